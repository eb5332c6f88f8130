/*
 * Shows up to ten students as grid cells, each with a name and round picture from its map's
 * "studentName" and "studentPic". The constructor picks the backing list once: with more than ten
 * entries the first ten are copied into data_ten and only those are shown, otherwise the caller's
 * list is used directly. getView binds each cell and builds an ImageLoaderST for it.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GridBanjiGonggaoAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private ArrayList<HashMap<String, String>> data_ten = new ArrayList<HashMap<String, String>>();
	private LayoutInflater inflater = null;
	ImageLoaderST loder;

	public GridBanjiGonggaoAdapter(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// show at most the first ten entries
		if (d.size() > 10) {
			for (int i = 0; i < 10; i++) {
				data_ten.add(d.get(i));
			}
			data = data_ten;
		}else{
			data = d;
		}
		System.out.println("data_ten的长度------"+data_ten.size());

	}

	@Override
	public int getCount() {
		return data.size();
	}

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
				vi = inflater.inflate(R.layout.item_grid_banjigonggao, null);

			CircularImage pic_gridview_item = (CircularImage) vi
					.findViewById(R.id.pic_gridview_item);
			TextView name_gridview_item = (TextView) vi
					.findViewById(R.id.name_gridview_item);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				 // A fresh loader is built from the activity for every bound cell; the field keeps
				 // only the last one.
				 loder = new ImageLoaderST(activity);

				name_gridview_item
						.setText(song.get("studentName"));
				loder.DisplayImage(
						tools.chkimgurl(song.get("studentPic")),
						pic_gridview_item);
			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else if (convertView == null) {
			vi = inflater.inflate(R.layout.list_item_kong, null);
		}

		return vi;
	}
}
