/*
 * Backs a ListView with item_huizhi rows, one per map in the caller's list, which it holds by
 * reference. getView inflates the row or reuses a recycled one and looks up the row's map, and
 * each row shows the layout's own content. An empty list, or a position past its size with no
 * recycled view, gives the list_item_kong layout instead.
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

public class ListviewKechengHuizhiAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewKechengHuizhiAdapter(Activity a,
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
	 * Returns the position rather than the map at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Past the list's size, a recycled view is returned unchanged and only a missing view
		// becomes the empty layout.
		if (position > data.size()) {// 防止数组越界
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {// 数据为空
			if (data.size() == 0) {
				if (convertView == null)
					vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {
				// A recycled view is reused as it is, without inflating again.
				if (convertView == null)
					vi = inflater.inflate(R.layout.item_huizhi, null);

				TextView txt_ziyuan = (TextView) vi
						.findViewById(R.id.txt_ziyuan);

				HashMap<String, String> song = new HashMap<String, String>();

				// 防止数据越界
				if (position > data.size()) {// 防越界
					vi = inflater.inflate(R.layout.list_item_kong, null);
				} else {
					song = data.get(position);
				}
			}
		}
		return vi;
	}
}
