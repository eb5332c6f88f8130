/*
 * Fills a ListView with one course row per map in the caller's list, writing the map's name, desc
 * and unit values into an item_list_kecheng row. The picture value goes through tools.chkimgurl
 * and is handed to an ImageLoader that the constructor builds from the application context. The
 * list is held by reference, so getCount and getView always read its current contents. An empty
 * list, or a position past its size with no recycled view, gives the list_item_kong layout
 * instead.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListviewKechengAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	/**
	 * Created once per adapter and shared by every row, so all pictures go through the same
	 * loader.
	 */
	public ImageLoader imageLoader;

	public ListviewKechengAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself rather than the row's map, so callers needing the data must
	 * index the list they passed in.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		// Past the list's size, a missing view becomes the empty layout and a recycled view is
		// returned as it is.
		if (position > data.size()) {// 防止数组越界
			if (convertView == null)
				vi = inflater.inflate(R.layout.list_item_kong, null);
		} else {// 数据为空
			if (data.size() == 0) {
				if (convertView == null)
					vi = inflater.inflate(R.layout.list_item_kong, null);
			} else {
				// A recycled view is reused, so every field set below is overwritten on each call
				// to show the current row.
				if (convertView == null)
					vi = inflater.inflate(R.layout.item_list_kecheng, null);

				TextView txt_ketang_name = (TextView) vi
						.findViewById(R.id.txt_ketang_name);
				TextView txt_jianjie = (TextView) vi
						.findViewById(R.id.txt_jianjie);
				TextView txt_zhangjie = (TextView) vi
						.findViewById(R.id.txt_zhangjie);
				ImageView img_shuming = (ImageView) vi
						.findViewById(R.id.img_shuming);

				// This map is replaced by the row's own map before any value is read.
				HashMap<String, String> song = new HashMap<String, String>();

				// 防止数据越界
				if (position > data.size()) {// 防越界
					vi = inflater.inflate(R.layout.list_item_kong, null);
				} else {
					// 设置值
					song = data.get(position);
					txt_ketang_name.setText(song.get("name"));
					txt_jianjie.setText(song.get("desc"));
					txt_zhangjie.setText(song.get("unit"));
					// The raw pic value is checked by tools.chkimgurl before the loader shows it
					// in img_shuming.
					String KEY_KC_IMG = song.get("pic");
					imageLoader
							.DisplayImage(tools.chkimgurl(KEY_KC_IMG),
									img_shuming);
				}
			}
		}
		return vi;
	}
}
