/*
 * Shows regular-score records in item_list_pingshifen rows: each map's name, addtime and score
 * fill three text fields, and its type picks the background of the score field. The background is
 * set on every bind, so a recycled row does not keep the previous row's colour. The caller's list
 * is held by reference; an empty list, or a position past its size with no recycled view, gives
 * the list_item_kong layout.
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

public class ListviewKechengPingshifenAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewKechengPingshifenAdapter(Activity a,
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
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		if (position > data.size()) {// 防止数组越界
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {// 数据为空
			if (data.size() == 0) {
				if (convertView == null)
					vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {
				if (convertView == null)
					vi = inflater.inflate(R.layout.item_list_pingshifen, null);

				// Bound to the txt_pingshi_zhuangtai id, this field receives the record's name.
				TextView txt_title = (TextView) vi
						.findViewById(R.id.txt_pingshi_zhuangtai);
				TextView fen = (TextView) vi
						.findViewById(R.id.fen);
				TextView time = (TextView) vi
						.findViewById(R.id.time);
				
				// Replaced by the row's own map before any value is read.
				HashMap<String, String> song = new HashMap<String, String>();

				// 防止数据越界
				if (position > data.size()) {// 防越界
					vi = inflater.inflate(R.layout.list_item_kong, null);
				} else {
					// 设置值
					song = data.get(position);
					
					// "type" must be present or equals throws; 1 and 2 pick the two backgrounds,
					// and any other value clears the background.
					if(song.get("type").equals("1")){
						fen.setBackgroundResource(R.drawable.loginbackground);
					}else if(song.get("type").equals("2")){
						fen.setBackgroundResource(R.drawable.loginbackground2);
					}else{
						fen.setBackgroundResource(0);
					}
					txt_title
					.setText(song.get("name"));
					time
					.setText(song.get("addtime"));
					// The score is shown as given with no unit, e.g. 90 shows as 90.
					fen
					.setText(song.get("score"));
					
				}
			}
		}
		return vi;
	}
}
