/*
 * Backs a list with one row per map in the given list, each row showing that map's "answers" value
 * in one text view. The inflater is fetched once in the constructor and reused by getView, which
 * recycles a passed-in row when there is one and otherwise inflates danxuanxiang_item.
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

public class DanxuanxiangAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;

	private LayoutInflater inflater = null;

	public DanxuanxiangAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return data.size();
	}

	/**
	 * Returns the boxed position, not the map, so callers must read the row data from the list
	 * themselves.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (position <= data.size() && data.size() != 0) {

			if (convertView == null)
				vi = inflater.inflate(R.layout.danxuanxiang_item, null);

			TextView text_name = (TextView) vi.findViewById(R.id.text_name);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				// A map without an "answers" key yields null, which the TextView shows as empty
				// text.
				text_name.setText(data.get(position).get("answers"));
			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else if (convertView == null) {
			// With an empty list a placeholder row is inflated only when no view was passed in to
			// recycle.
			vi = inflater.inflate(R.layout.list_item_kong, null);
		}

		return vi;
	}
}
