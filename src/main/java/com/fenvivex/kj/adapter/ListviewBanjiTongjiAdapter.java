/*
 * Shows one attendance summary row per student, taken from a list of string maps. getView numbers
 * the rows from 1 and copies the student name and five attendance counts (zaiqin, queqin, qingjia,
 * chidao, zaotui) into the item_list_banjitongji layout. When the list is empty, the
 * list_item_kong placeholder is returned instead.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewBanjiTongjiAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewBanjiTongjiAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		this.activity = a;
		this.data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Row count is the current size of the shared list.
	 */
	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// The row layout is used only when the list is non-empty. A recycled row keeps its views,
		// and each field is rewritten below.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null) {
				vi = inflater.inflate(R.layout.item_list_banjitongji, null);
			}
			TextView txt_xuhao = (TextView) vi.findViewById(R.id.txt_xuhao);
			TextView txt_keshi = (TextView) vi.findViewById(R.id.txt_keshi);
			TextView txt_zaiqin = (TextView) vi
					.findViewById(R.id.txt_zaiqin);
			TextView txt_queqin = (TextView) vi.findViewById(R.id.txt_queqin);
			TextView txt_qingjia = (TextView) vi.findViewById(R.id.txt_qingjia);
			TextView txt_chidao = (TextView) vi.findViewById(R.id.txt_chidao);
			TextView txt_zaotui = (TextView) vi.findViewById(R.id.txt_zaotui);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				// The serial number is the position plus one, so position 0 shows "1". The number
				// follows list order, not any key in the map.
				txt_xuhao.setText((position+1)+"");
				// The field named txt_keshi holds the student name here.
				txt_keshi.setText(song.get("studentname"));
				txt_zaiqin.setText(song.get("zaiqin"));
				txt_queqin.setText(song
						.get("queqin"));
				txt_qingjia.setText(song
						.get("qingjia"));
				txt_chidao.setText(song.get("chidao"));
				txt_zaotui.setText(song.get("zaotui"));
			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else {
			// For an empty list, a recycled view is returned as it is. A placeholder is inflated
			// only when there is nothing to recycle.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		}
		return vi;
	}
}
