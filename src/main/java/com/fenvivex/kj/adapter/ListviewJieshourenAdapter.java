/*
 * Shows selectable recipient rows, one per student map, in the item_listview_jieshouren layout.
 * Each row has a tick image, gender icon, name, major and xuehao, and an avatar. The tick image
 * depends only on the check value held in each map, so whoever owns the list controls selection.
 * The avatar is loaded through an ImageLoaderST created with the adapter. An empty list gives the
 * list_item_kong placeholder.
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

import com.example.xiaoyuantea.activity.KetangTongzhiAddJieshourenActivity;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewJieshourenAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	
	/**
	 * One loader shared by all rows, built from the activity in the constructor.
	 */
	private ImageLoaderST imageLoader;

	public ListviewJieshourenAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		imageLoader = new ImageLoaderST(a);
		this.activity = a;
		this.data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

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
		// The row layout is used only for a non-empty list, and a recycled row is rebound in
		// place.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null) {
				vi = inflater.inflate(R.layout.item_listview_jieshouren, null);
			}
			TextView text_name = (TextView) vi
					.findViewById(R.id.text_name);
			TextView text_zhuanye = (TextView) vi
					.findViewById(R.id.text_zhuanye);
			ImageView cb_check = (ImageView) vi.findViewById(R.id.cb_check);
			ImageView img_sex = (ImageView) vi.findViewById(R.id.img_sex);
			CircularImage img_tougxiang = (CircularImage) vi
					.findViewById(R.id.img_tougxiang);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				String gender = song.get("gender");
				// gender.equals throws NullPointerException when gender is missing. Values other
				// than 1 or 2 clear the icon.
				if(gender.equals("1")){
					img_sex.setImageResource(R.drawable.nan1);
				}else if(gender.equals("2")){
					img_sex.setImageResource(R.drawable.nv1);
				}else{
					img_sex.setImageDrawable(null);
				}
				// Logs the check value to standard output on each bind.
				System.out.println("adaptKT_CHECK" + song.get("check"));
				// The value is trimmed first, so " 1 " counts as selected and every other value
				// shows the unselected image. A missing check throws NullPointerException on trim.
				if ("1".equals(song.get("check").trim())) {
					cb_check.setImageResource(R.drawable.xuanzhong);
				} else {
					cb_check.setImageResource(R.drawable.weixuanzhong2);
				}
				text_name.setText(song.get("studentName"));
				// The major is read through the KT_ZHUANYE constant of
				// KetangTongzhiAddJieshourenActivity instead of a literal key. A missing value
				// shows as "null".
				text_zhuanye.setText(song
						.get(KetangTongzhiAddJieshourenActivity.KT_ZHUANYE)
						+ "("+song.get("xuehao")+")");
				String userface = song.get("studentPic");
				// The picture value goes through tools.chkimgurl before the loader displays it in
				// the circular view.
				imageLoader.DisplayImage(tools.chkimgurl(userface),
						img_tougxiang);
			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else {
			if (convertView == null) {
				// For an empty list, the placeholder is inflated only when no view is recycled.
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		}
		return vi;
	}
}
