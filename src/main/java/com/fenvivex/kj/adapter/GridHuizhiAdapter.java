/*
 * Fills grid cells with each student's "studentName" and a round picture from "studentPic", using
 * the xiang_gridview_huizhi_item layout. A single ImageLoaderST made in the constructor serves
 * every cell, and the picture address goes through tools.chkimgurl first. An empty list yields a
 * placeholder row.
 */
package com.fenvivex.kj.adapter;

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

public class GridHuizhiAdapter extends BaseAdapter {
	LayoutInflater inflater = null;
	Context context;
	ImageLoaderST imageLoader;
	ArrayList<HashMap<String, String>> data;
	private Context newsObject;

	public GridHuizhiAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		this.context = context;
		imageLoader = new ImageLoaderST(context);
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the map for the position, so the position must lie between 0 and getCount() - 1.
		return data.get(position);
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
				vi = inflater.inflate(R.layout.xiang_gridview_huizhi_item, null);

			TextView name_gridview_item = (TextView) vi
					.findViewById(R.id.name_gridview_item);
			CircularImage pic_gridview_item = (CircularImage) vi
					.findViewById(R.id.pic_gridview_item);
			HashMap<String, String> song = new HashMap<String, String>();
			if (position <= data.size() && data.size() != 0) {
				song = data.get(position);
				name_gridview_item.setText(song.get("studentName"));
				// Rebinding sets both name and picture, so a recycled cell shows nothing from its
				// previous position.
				imageLoader.DisplayImage(
						tools.chkimgurl(song.get("studentPic")),
						pic_gridview_item);
			} else {
				vi = inflater.inflate(R.layout.list_item_kong, null);
			}
		} else if (convertView == null) {
			// The placeholder is inflated only when no view was passed in; a recycled one is
			// returned unchanged.
			vi = inflater.inflate(R.layout.list_item_kong, null);
		}

		return vi;
	}
}
