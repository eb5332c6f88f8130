/*
 * Lists courseware files in item_list_kejian rows, putting each map's filename value into
 * txt_kejian_name. The caller's list is held by reference, so getCount and getView see later
 * changes to it. When the list is empty, or a position past its size comes with no recycled view,
 * the row is the list_item_kong layout instead.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewKechengKeJianAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public ListviewKechengKeJianAdapter(Activity a,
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

		// With a position greater than size, a recycled view is returned untouched and only a
		// missing view is replaced by the empty layout.
		if (position > data.size()) {
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {
			if (data.size() == 0) {
				if (convertView == null)
					vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {
				// A recycled view is reused, so only txt_kejian_name is rewritten per row and
				// other fields keep what the view last showed.
				if (convertView == null)
					vi = inflater.inflate(R.layout.item_list_kejian, null);

				TextView txt_kejian_name = (TextView) vi
						.findViewById(R.id.txt_kejian_name);
				TextView txt_kejian_time = (TextView) vi
						.findViewById(R.id.txt_kejian_time);
				HashMap<String, String> song = new HashMap<String, String>();
				if (position > data.size()) {// 防越界
					vi = inflater.inflate(R.layout.list_item_kong, null);
				} else {
					song = data.get(position);
					// A map without filename passes null, which a TextView shows as empty text.
					txt_kejian_name
							.setText(song.get("filename"));
				}
			}
		}
		return vi;
	}
}
