/*
 * Binds a list of file records to rows that show each record's filename value in a single text
 * view. getCount gives the list size, while getItem and getItemId return the position itself.
 * getView returns a placeholder row for an out-of-range position or an empty list; otherwise it
 * reuses or inflates the file row and sets its text from the map at that position.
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

public class ListviewKechengZLAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;

	public ListviewKechengZLAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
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
		// Past the end or on an empty list, the placeholder layout is inflated only when no
		// recycled view is given, and a given one is returned unchanged.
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
			item = data.get(position);
			txt_ziliao_name.setText(item.get("filename"));
		return vi;
	}
}
