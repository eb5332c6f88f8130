/*
 * Fills a list with one text row per map, showing only its "table_tongzhi" value in
 * txt_tongzhi_title. A recycled row from the list view is reused, and item_list_tongzhi is
 * inflated only when none is passed; an empty list or a position past its end falls to the
 * list_item_kong placeholder.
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

public class ListviewTongzhiAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewTongzhiAdapter(Activity a,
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
		// Returns the position boxed as an Integer rather than the row map.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if ((position > data.size() || data.size() == 0)) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {
			if (convertView == null)
				vi = inflater.inflate(R.layout.item_list_tongzhi, null);
			TextView txt_ketang_name = (TextView) vi
					.findViewById(R.id.txt_tongzhi_title);
			HashMap<String, String> song = new HashMap<String, String>();
			if ((position > data.size() || data.size() == 0)) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {
				song = data.get(position);

				// A row without "table_tongzhi" passes null, which a TextView shows as empty text.
				txt_ketang_name.setText(song.get("table_tongzhi"));

			}
		}
		return vi;
	}
}
