/*
 * Binds a list of share entries to item_list_fenxiang rows, writing each map's shareName and
 * addtime values into two text fields and hiding the status field. The caller's list is held by
 * reference, so changes to it show on the next getCount and getView calls. An empty list, or a
 * position past its size with no recycled view, yields the list_item_kong layout.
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

public class ListviewKechengFenxiangAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewKechengFenxiangAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position, not the map, so callers read row data from their own list.
	 */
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
				// A recycled row is reused, so the title and time are rewritten on every call.
				if (convertView == null)
					vi = inflater.inflate(R.layout.item_list_fenxiang, null);

				TextView txt_title = (TextView) vi
						.findViewById(R.id.txt_fenxiang_name);
				TextView txt_fenxiang_time = (TextView) vi
						.findViewById(R.id.txt_fenxiang_time);
				TextView txt_hudong_zhuangtai = (TextView) vi
						.findViewById(R.id.txt_hudong_zhuangtai);

				HashMap<String, String> song = new HashMap<String, String>();

				// 防止数据越界
				if (position > data.size()) {// 防越界
					vi = inflater.inflate(R.layout.list_item_kong, null);
				} else {
					// 设置值
					song = data.get(position);

					txt_title
							.setText(song.get("shareName"));
					txt_fenxiang_time
							.setText(song.get("addtime"));
					// The row layout's status field is hidden on every share row, including reused
					// ones.
					txt_hudong_zhuangtai.setVisibility(View.GONE);
				}
			}
		}
		return vi;
	}
}
