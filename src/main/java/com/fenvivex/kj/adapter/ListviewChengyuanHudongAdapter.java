/*
 * Fills item_list_hudong rows with a title and a start–end time range taken from each map in a
 * list. An empty list gives the list_item_kong placeholder row.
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

public class ListviewChengyuanHudongAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewChengyuanHudongAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		this.activity = a;
		this.data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Row count is the current size of the shared list.
	 */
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
		// The row layout is used only for a non-empty list, and a recycled row is reused with its
		// text replaced.
		if (position <= data.size() && data.size() != 0) {
			if (convertView == null) {
				vi = inflater.inflate(R.layout.item_list_hudong, null);
			}
			TextView txt_zuoye = (TextView) vi
					.findViewById(R.id.txt_zuoye);
			TextView txt_hudong_time = (TextView) vi
					.findViewById(R.id.txt_hudong_time);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				txt_zuoye.setText(song.get("title"));
				// Start and end are joined with a double dash, so "A" and "B" show as "(A--B)". A
				// missing key shows as "null".
				txt_hudong_time.setText("(" + song.get("starttime")
						+ "--" + song.get("endtime") + ")");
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
