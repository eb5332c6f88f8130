/*
 * Turns a list of student maps into class-member rows showing name, major with student number,
 * avatar and a gender icon. getView reuses a passed-in item_list_banjichengyuan row or inflates
 * one, then binds the map at the given position. The avatar is loaded through a fresh
 * ImageLoaderST on each bind. An empty list yields the recycled view or a list_item_kong row, and
 * getItem and getItemId both return the position.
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

public class ListviewBanjiChengyuanAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private ImageLoaderST imageLoader;

	public ListviewBanjiChengyuanAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return i;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// For size 0 the outer else branch runs and no map is read.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null) {
				vi = inflater.inflate(R.layout.item_list_banjichengyuan, null);
			}
			TextView txt_chengyuan_name = (TextView) vi
					.findViewById(R.id.txt_chengyuan_name);
			ImageView img_sex = (ImageView) vi.findViewById(R.id.img_sex);
			CircularImage img_tougxiang = (CircularImage) vi
					.findViewById(R.id.img_tougxiang);
			TextView txt_chengyuan_zhuanye = (TextView) vi
					.findViewById(R.id.txt_chengyuan_zhuanye);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				txt_chengyuan_name.setText(song.get("studentName"));
				// The "zhuanye" key must be present, because equals is called on its value.
				String zhuanye=song.get("zhuanye");
				// The literal text "null" drops the major and shows only the number, e.g.
				// "(2019001)"; otherwise it reads like "数学(2019001)".
				if(zhuanye.equals("null")){
					txt_chengyuan_zhuanye
					.setText("(" + song.get("xuehao") + ")");
				}else{
					txt_chengyuan_zhuanye
					.setText(song.get("zhuanye") + "(" + song.get("xuehao") + ")");
				}
				
				// Each bind builds a new ImageLoaderST and overwrites the field, so the field
				// holds only the loader from the latest row. The picture string passes through
				// tools.chkimgurl before loading.
				imageLoader = new ImageLoaderST(activity);
				imageLoader.DisplayImage(
						tools.chkimgurl(song.get("studentPic").toString()),
						img_tougxiang);
				String gender = song.get("gender");
				// "1" selects nan1 and "2" selects nv1. Anything else clears the drawable so a
				// recycled row does not keep the previous student's icon.
				if (gender.equals("1")) {
					img_sex.setImageResource(R.drawable.nan1);
				} else if (gender.equals("2")) {
					img_sex.setImageResource(R.drawable.nv1);
				} else {
					img_sex.setImageDrawable(null);
				}
			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else {
			vi = convertView;
			if (convertView == null) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		}
		return vi;
	}
}
