/*
 * Lists students with an avatar, gender icon, major and xuehao, and an attendance label. Tapping
 * the label sends a broadcast instead of changing data here. getView binds each map in the shared
 * list to an item_listview_buqian row. It loads the studentPic image through an ImageLoaderST
 * created with the adapter. It maps level codes 1 to 5 to attendance words. The broadcast carries
 * the row's studentId, and the listener is replaced on every bind, so a recycled row always
 * reports its current student.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class ListviewBuqianAdapter extends BaseAdapter{
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	
	/**
	 * One loader per adapter, built from the activity in the constructor and used for every row's
	 * avatar.
	 */
	private ImageLoaderST imageLoader;

	public ListviewBuqianAdapter(Activity a,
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
		// The row layout is used only when the list is non-empty, and a recycled row is rebound in
		// place.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null) {
				vi = inflater.inflate(R.layout.item_listview_buqian, null);
			}
			TextView text_name = (TextView) vi
					.findViewById(R.id.text_name);
			TextView text_zhuanye = (TextView) vi
					.findViewById(R.id.text_zhuanye);
			ImageView img_sex = (ImageView) vi.findViewById(R.id.img_sex);
			CircularImage img_tougxiang = (CircularImage) vi
					.findViewById(R.id.img_tougxiang);
			TextView txt_zhuangtai = (TextView) vi.findViewById(R.id.txt_zhuangtai);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				// Declared final so the click listener captures the id of the row as it was bound.
				final String stuid = song.get("studentId");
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
				text_name.setText(song.get("studentName"));
				// A missing major or xuehao appears as the text "null" through string
				// concatenation, for example "null(123)".
				text_zhuanye.setText(song
						.get("major")
						+ "("+song.get("xuehao")+")");
				String userface = song.get("studentPic");
				// The picture value goes through tools.chkimgurl before the loader displays it in
				// the circular view.
				imageLoader.DisplayImage(tools.chkimgurl(userface),
						img_tougxiang);
				//判断用户在勤状态
				if ("1".equals(song.get("level"))) {
					// The constant-first equals tolerates a missing level. Codes outside 1 to 5
					// clear the label text.
					txt_zhuangtai.setText("缺勤");
				} else if ("2".equals(song.get("level"))) {
					txt_zhuangtai.setText("请假");
				} else if ("3".equals(song.get("level"))) {
					txt_zhuangtai.setText("迟到");
				} else if ("4".equals(song.get("level"))) {
					txt_zhuangtai.setText("在勤");
				} else if ("5".equals(song.get("level"))) {
					txt_zhuangtai.setText("早退");
				} else {
					txt_zhuangtai.setText("");
				}
				// setOnClickListener replaces any earlier listener, so a recycled label never
				// keeps the previous row's student id.
				txt_zhuangtai.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The adapter changes nothing itself. A receiver registered for action
						// "com.fenvivex.hurong" must read mudi and stuid.
						Intent intent2 = new Intent();
						intent2.putExtra("mudi", "changeStatus");
						intent2.putExtra("stuid", stuid);
						intent2.setAction("com.fenvivex.hurong");
						activity.sendBroadcast(intent2);
					}
				});
			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else {
			// For an empty list, the placeholder is inflated only when no view is recycled.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		}
		return vi;
	}
}
