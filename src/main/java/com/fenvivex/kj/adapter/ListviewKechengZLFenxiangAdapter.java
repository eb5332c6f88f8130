/*
 * Binds a list of shared-item records to rows showing each record's shareName value, using the
 * same row layout and text view id as the filename adapter in this package. getItem and getItemId
 * return the position, not the record. getView returns a placeholder for an out-of-range position
 * or empty list; otherwise it reuses or inflates the row and sets its text.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewKechengZLFenxiangAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public ListviewKechengZLFenxiangAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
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
			vi = inflater.inflate(R.layout.item_list_ziliao, null);
		TextView txt_ziliao_name = (TextView) vi.findViewById(R.id.txt_kejian_name);
		HashMap<String, String> item = new HashMap<String, String>();
		Log.d("-----------------------", position+"******************");
		if(position > data.size() || data.size() == 0){
			vi = inflater.inflate(R.layout.list_item_kong, null);
			return vi;
		}
			// A ListView asks only for positions below getCount, which is the list size here, so
			// this index stays in range for its calls.
			item = data.get(position);
			txt_ziliao_name.setText(item.get("shareName"));
		return vi;
	}
}
