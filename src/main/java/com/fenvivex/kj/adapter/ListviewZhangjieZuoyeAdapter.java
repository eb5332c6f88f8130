/*
 * Fills a list with one question row per map, showing its "title" and a type label in title2
 * chosen by the "type" value. getView reuses a recycled row when one is passed and inflates
 * item_chengyuanlistview_zuoye2 only otherwise; an empty list or a position past its end gets the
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

public class ListviewZhangjieZuoyeAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewZhangjieZuoyeAdapter(Activity a,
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
		// Returns the position boxed as an Integer, not the row map.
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
				vi = inflater.inflate(R.layout.item_chengyuanlistview_zuoye2,
						null);
			TextView txt_fenxiang_name = (TextView) vi
					.findViewById(R.id.txt_fenxiang_name);
			TextView txt_time = (TextView) vi.findViewById(R.id.txt_time);
			TextView title = (TextView) vi.findViewById(R.id.title2);
			HashMap<String, String> song = new HashMap<String, String>();

			if ((position > data.size() || data.size() == 0)) {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {
				song = data.get(position);
				// The title is set before the type check, so a row with no type has already shown
				// its title when the exception is thrown.
				txt_fenxiang_name.setText(song.get("title"));
				// "1" labels a multiple-choice question and "2" a short-answer one. Any other type
				// clears title2, and a missing type throws NullPointerException.
				String zhuangtai = song.get("type");
				if (zhuangtai.equals("1")) {
					title.setText("选择题");
				} else if (zhuangtai.equals("2")) {
					title.setText("简答题");
				} else {
					// Clearing keeps a recycled row from showing the previous question's type.
					title.setText("");
				}
			}

		}
		return vi;
	}
}
