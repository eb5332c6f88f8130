/*
 * Lists units by each map's "unitname" and marks the row whose name equals the name given to the
 * constructor with the xuanzhong image, every other row getting weixuanzhong2. The selected name
 * is compared on every bind, and rows come from item_list_guanlianzhagjie or the recycled view,
 * with a placeholder for an empty list.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GuanlianZhangjieAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Name of the selected unit; it must not be null, since getView calls equals on it.
	 */
	String unitname = "";

	private LayoutInflater inflater = null;

	public GuanlianZhangjieAdapter(Activity a,
			ArrayList<HashMap<String, String>> d, String unitname) {
		activity = a;
		data = d;
		this.unitname = unitname;
		System.out.println("unitname---------------------=" + unitname);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (position <= data.size() && data.size() != 0) {

			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_guanlianzhagjie, null);

			TextView txt_title = (TextView) vi
					.findViewById(R.id.txt_gonggao_title);
			ImageView txt_gonggao_time = (ImageView) vi.findViewById(R.id.txt_gonggao_time);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				// mark the currently selected unit
				if (unitname.equals(song.get("unitname"))) {
					txt_gonggao_time
					.setImageResource(R.drawable.xuanzhong);
				}else{
					txt_gonggao_time
					.setImageResource(R.drawable.weixuanzhong2);
				}
				txt_title.setText(song.get("unitname"));

			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else if (convertView == null) {
			vi = inflater.inflate(R.layout.list_item_kong, null);
		}

		return vi;
	}
}
