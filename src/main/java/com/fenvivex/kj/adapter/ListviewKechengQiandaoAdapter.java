/*
 * Binds sign-in sessions to item_list_qiandao rows, writing each map's name, its start and end
 * times, and two counts into three text fields. The caller's list is held by reference, so
 * getCount and getView read its current contents. An empty list, or a position past its size with
 * no recycled view, gives the list_item_kong layout instead.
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

public class ListviewKechengQiandaoAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewKechengQiandaoAdapter(Activity a,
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

		// Past the list's size, a missing view becomes the empty layout and a recycled one is
		// returned unchanged.
		if (position > data.size()) {// 防止数组越界
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {// 数据为空
			if (data.size() == 0) {
				if (convertView == null)
					vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {
				if (convertView == null)
					vi = inflater.inflate(R.layout.item_list_qiandao, null);

				TextView txt_title = (TextView) vi
						.findViewById(R.id.txt_qiandao);
				TextView txt_time = (TextView) vi
						.findViewById(R.id.txt_time);
				TextView qian_and_youxiao = (TextView) vi
						.findViewById(R.id.qian_and_youxiao);
				HashMap<String, String> song = new HashMap<String, String>();

				// 防止数据越界
				if (position > data.size()) {// 防越界
					vi = inflater.inflate(R.layout.list_item_kong, null);
				} else {
					// 设置值
					song = data.get(position);

					txt_title
							.setText(song.get("name"));
					// Joins start and end inside the label, e.g. A and B give 有效时间(A--B); a
					// missing key appears as null.
					txt_time
							.setText("有效时间("+ song.get("start")+"--"+song.get("end")+")");
					// Shows zcounts over yqian, e.g. 30 and 28 give 30/28.
					qian_and_youxiao
							.setText(song.get("zcounts")+"/"+song.get("yqian"));
				
					
				}
			}
		}
		return vi;
	}
}
