/*
 * Shows assignments in item_kechenglist_zuoye rows, writing each map's title into
 * txt_fenxiang_name. The caller's list is held by reference, so getCount and getView read its
 * current contents. An empty list, or a position past its size with no recycled view, gives the
 * list_item_kong layout instead.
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

public class ListviewKechengThreeZuoyeAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewKechengThreeZuoyeAdapter(Activity a,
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
				// A recycled view is reused, so only the title is rewritten per row.
				if (convertView == null)
					vi = inflater.inflate(R.layout.item_kechenglist_zuoye, null);

				TextView txt_fenxiang_name = (TextView) vi
						.findViewById(R.id.txt_fenxiang_name);
				TextView txt_time = (TextView) vi
						.findViewById(R.id.txt_time);
				TextView txt_hudong_zhuangtai = (TextView) vi
						.findViewById(R.id.txt_hudong_zhuangtai);
				
				HashMap<String, String> song = new HashMap<String, String>();

				// 防止数据越界
				if (position > data.size()) {// 防越界
					vi = inflater.inflate(R.layout.list_item_kong, null);
				} else {
					// 设置值
					song = data.get(position);
					// Only the title is written; the time and status fields keep what was inflated
					// or what the recycled view last showed.
					txt_fenxiang_name.setText(song.get("title"));
				}
			}
		}
		return vi;
	}
}
