/*
 * Lists notices from a list of string maps, filling each row with the title, summary and date from
 * the tit, content and adddate keys. As in the classroom list, a failed position test or empty
 * data yields the list_item_kong placeholder layout.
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

public class tongzhi_list_LazyAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	public tongzhi_list_LazyAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One loader is built from the application context when the adapter is constructed.
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// getItem returns the position as an Integer, not the row's map.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi;
		// Valid positions with non-empty data fill a notice row; a recycled convertView is reused
		// whatever layout it came from.
		if (position <= data.size() && data.size() != 0) {
			vi = convertView;
			if (convertView == null)
				vi = inflater.inflate(R.layout.tongzhi_list_item, null);

			TextView title = (TextView) vi.findViewById(R.id.newslist_item_title); // title
			TextView zhaiyao = (TextView) vi.findViewById(R.id.newslist_item_zhaiyao);
			TextView datatime = (TextView) vi
					.findViewById(R.id.newslist_item_zuozhe);
			TextView datatime_scsj = (TextView) vi
					.findViewById(R.id.newslist_item_datatime);

			HashMap<String, String> song = new HashMap<String, String>();

			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);

				// Setting all values in listview
				title.setText(song.get("tit"));
				// The adddate text goes to the newslist_item_datatime view.
				datatime_scsj.setText(song.get("adddate"));
				zhaiyao.setText(song.get("content"));
			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else {
			// empty placeholder row
			vi = convertView;
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		}
		return vi;
	}
}
