/*
 * Binds a list of unit records to rows that show each unit's unitname and unitct values in two
 * text views. getItem and getItemId return the row position. getView returns a placeholder row for
 * an out-of-range position or an empty list; otherwise it reuses or inflates the unit row and
 * fills both texts from the map at that position.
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

public class ListviewKechengZhangjieAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewKechengZhangjieAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		if(position > data.size() || data.size() == 0){
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
			return vi;
		}
		if (convertView == null)
			vi = inflater.inflate(R.layout.item_list_kecheng_zhangjie, null);
		TextView txt_title = (TextView) vi.findViewById(R.id.txt_keshi);
		TextView txt_kecheng_time = (TextView) vi.findViewById(R.id.txt_kecheng_time);
		HashMap<String, String> item = new HashMap<String, String>();
		if(position > data.size() || data.size() == 0){
			vi = inflater.inflate(R.layout.list_item_kong, null);
			return vi;
		}
			item = data.get(position);
			// Both values are shown as raw strings, and a key absent from the map yields null from
			// HashMap.get, which setText shows as empty text.
			txt_title.setText(item.get("unitname"));
			txt_kecheng_time.setText(item.get("unitct"));
		return vi;
	}
}
