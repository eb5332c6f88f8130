/*
 * Fills a list with one row per member map, showing the "studentName" and "major" values, a
 * picture from "studentPic" and a gender icon. getView reuses a recycled row when the list view
 * passes one and inflates item_list_quanbuchengyuan only otherwise. Each call then looks up the
 * row's child views again and fills them from data at that position.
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

import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewQuanbuChengyuanAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	/**
	 * Stays null until the first filled row, since getView assigns a new ImageLoaderST for each
	 * row it binds and the constructor makes none.
	 */
	private ImageLoaderST imageLoader;

	public ListviewQuanbuChengyuanAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the row map.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if ((position > data.size() || data.size() == 0)) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_quanbuchengyuan, null);
			TextView txt_chengyuan_name = (TextView) vi
					.findViewById(R.id.txt_chengyuan_name);
			TextView txt_hudong_zhuangtai = (TextView) vi
					.findViewById(R.id.txt_hudong_zhuangtai);
			ImageView img_sex = (ImageView)vi.findViewById(R.id.img_sex);
			CircularImage img_tougxiang = (CircularImage) vi
					.findViewById(R.id.img_tougxiang);
			TextView txt_chengyuan_zhuanye = (TextView)vi.findViewById(R.id.txt_chengyuan_zhuanye);
			// The txt_hudong_zhuangtai label is hidden in every row this adapter fills.
			txt_hudong_zhuangtai.setVisibility(View.GONE);
			HashMap<String, String> song = new HashMap<String, String>();
			if ((position > data.size() || data.size() == 0)) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {
				song = data.get(position);
				txt_chengyuan_name.setText(song.get("studentName"));
				txt_chengyuan_zhuanye.setText(song.get("major"));
				imageLoader = new ImageLoaderST(activity);
				// toString is called on the "studentPic" value, so a row without that key throws
				// NullPointerException before the gender icon is set.
				imageLoader.DisplayImage(
						tools.chkimgurl(song.get("studentPic").toString()),
						img_tougxiang);
				// "1" picks nan1 and "2" picks nv1; any other value clears the image,
				// and a missing gender throws.
				String gender =  song.get("gender");
				if(gender.equals("1")){
					img_sex.setImageResource(R.drawable.nan1);
				}else if(gender.equals("2")){
					img_sex.setImageResource(R.drawable.nv1);
				}else{
					img_sex.setImageDrawable(null);
				}
			}
		}
		return vi;
	}
}
