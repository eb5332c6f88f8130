/*
 * Builds list rows from a list of string maps in one of two modes, chosen by the type string given
 * to the constructor. getView reads the map at the row's position and fills the item_list_hudong
 * layout. In "课时" mode it shows the title, a time window, a state taken from isstart and a
 * tijiao/shenpi count. In "学员" mode it shows the title, the ct time, a lottery score and a status
 * label with a coloured background. An empty list yields the list_item_kong placeholder row
 * instead.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewBanjiHudongAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Mode string that getView compares with equals on every row. A value matching neither mode
	 * leaves the row's text as inflated or recycled, and a null value throws NullPointerException.
	 */
	String type;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewBanjiHudongAdapter(Activity a,
			ArrayList<HashMap<String, String>> d,String type) {
		this.activity = a;
		this.type = type;
		this.data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Reads the size of the shared list on each call, so the row count follows whatever the owner
	 * of the list has put in it.
	 */
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the index itself rather than the row map, so callers must look the map up in their
	 * own list.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// The real row layout is used only when the list has at least one entry. An empty list
		// falls through to the placeholder branch below.
		if (position <= data.size() && data.size() != 0) {
			// A recycled row is reused as it is, and every field set below is overwritten for the
			// new position.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.item_list_hudong, null);
			}
			TextView txt_zuoye = (TextView) vi
					.findViewById(R.id.txt_zuoye);
			TextView txt_hudong_zhuangtai = (TextView) vi
					.findViewById(R.id.txt_hudong_zhuangtai);
			TextView txt_hudong_time = (TextView) vi
					.findViewById(R.id.txt_hudong_time);
			TextView txt_hudong_status = (TextView) vi
					.findViewById(R.id.txt_hudong_status);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				// Both branches read keys straight from the row map, so each mode relies on its
				// own set of keys being present.
				if(type.equals("课时")){
					// equals on song.get throws NullPointerException when isstart is absent.
					// Values other than 0, 1 or 2 clear the status text.
					if(song.get("isstart").equals("0")){
						txt_hudong_status.setText("未开始");
					}else if(song.get("isstart").equals("1")){
						txt_hudong_status.setText("已开始");
					}else if(song.get("isstart").equals("2")){
						txt_hudong_status.setText("已结束");
					}else{
						txt_hudong_status.setText("");
					}
					
					txt_zuoye.setText(song.get("title"));
					// Only the part of endtime from index 11 onward is kept, so endtime must be at
					// least 11 characters long. For example, a 16-character value leaves its last
					// 5 characters.
					txt_hudong_time.setText("有效时间:("
							+ song.get("starttime")+"-"+
							song.get("endtime").substring(11, song.get("endtime").length()) + ")");
					// Joins the two counts with a slash, so values 3 and 5 show as "3/5".
					txt_hudong_zhuangtai.setText(song.get("tijiao")+"/"+song.get("shenpi"));
					txt_hudong_zhuangtai.setBackgroundResource(R.drawable.loginbackground);
				}else if(type.equals("学员")){
					txt_zuoye.setText(song.get("title"));
					txt_hudong_time.setText("有效时间:("
							+ song.get("ct") + ")");
					// Appends the unit to lottery, so "8" shows as "8分".
					txt_hudong_status.setText(song.get("lottery")+"分");
					String zhuangtai = song.get("status").toString();
					Log.i("lzy", "状态："+zhuangtai);
					// Unlisted status codes clear the text and the background.
					if(zhuangtai.equals("-1")){
						txt_hudong_zhuangtai.setText("未提交");
						txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_lan);
					}else if(zhuangtai.equals("1")){
						txt_hudong_zhuangtai.setText("已完成");
						txt_hudong_zhuangtai.setBackgroundResource(R.drawable.loginbackground);
					}else if(zhuangtai.equals("2")){
						txt_hudong_zhuangtai.setText("已审阅");
						txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_red);
					}else if(zhuangtai.equals("4")){
						txt_hudong_zhuangtai.setText("未完成");
						txt_hudong_zhuangtai.setBackgroundResource(R.drawable.background_hui);
					}else{
						txt_hudong_zhuangtai.setText("");
						txt_hudong_zhuangtai.setBackgroundResource(0);
					}
				}
				
			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else {
			// With no recycled view the placeholder is inflated. Otherwise the recycled view is
			// returned unchanged.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		}
		return vi;
	}
}
