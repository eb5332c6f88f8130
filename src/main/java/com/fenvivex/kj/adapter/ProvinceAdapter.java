/*
 * Shows a List of Province in a list widget, one TextView per row holding the region name. The
 * adapter keeps the caller's list by reference, so later changes to it appear only after
 * notifyDataSetChanged. getView reuses the recycled view when the widget passes one and otherwise
 * calls newRow, so a subclass restyles rows by overriding newRow alone.
 */
package com.fenvivex.kj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 地区/学校/学院列表, 每行一个名字
 */
public class ProvinceAdapter extends BaseAdapter {

	protected Context mContext;
	private List<Province> list;

	public ProvinceAdapter(Context context, List<Province> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because every row this adapter makes comes from newRow, which returns a
		// TextView.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = newRow();
		}
		tv.setText(list.get(position).getRegion_name());
		return tv;
	}

	protected TextView newRow() {
		TextView tv = new TextView(mContext);
		// Padding is 12dp in pixels; for example, density 2.0 gives 24 px.
		int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setTextSize(16);
		tv.setTextColor(Color.BLACK);
		return tv;
	}
}
