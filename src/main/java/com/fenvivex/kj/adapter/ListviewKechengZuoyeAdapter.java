/*
 * Binds a list of records to rows showing each record's title value in the name view of the row
 * layout. getCount gives the list size, while getItem and getItemId return the position. getView
 * returns a placeholder row for an out-of-range position or an empty list; otherwise it reuses or
 * inflates the row and sets the title from the map at that position.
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

public class ListviewKechengZuoyeAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public ListviewKechengZuoyeAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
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
		// Past the list size or on an empty list, the placeholder layout is inflated only when
		// convertView is null, and a given recycled view comes back unchanged.
		if(position > data.size() || data.size() == 0){
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
			return vi;
		}
		if (convertView == null)
			vi = inflater.inflate(R.layout.item_chengyuanlistview_zuoye, null);
		TextView txt_fenxiang_name = (TextView) vi.findViewById(R.id.txt_fenxiang_name);
		TextView txt_time = (TextView) vi.findViewById(R.id.txt_time);
		TextView txt_hudong_zhuangtai = (TextView) vi.findViewById(R.id.txt_hudong_zhuangtai);
		HashMap<String, String> item = new HashMap<String, String>();
		if(position > data.size() || data.size() == 0){
			vi = inflater.inflate(R.layout.list_item_kong, null);
			return vi;
		}
			item = data.get(position);
			txt_fenxiang_name.setText(item.get("title"));
		return vi;
	}
}
