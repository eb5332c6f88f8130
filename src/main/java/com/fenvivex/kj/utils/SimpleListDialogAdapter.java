/*
 * Adapts a String array to a ListView, one row per string. Each row is a plain TextView with black
 * 16sp text and 16dp padding. A row's position is its array index, and it is also its item id.
 */
package com.fenvivex.kj.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * SimpleListDialog 的列表, 每行一段文字
 */
public class SimpleListDialogAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's array is kept by reference, so changing it later changes the rows; a null array
	 * makes getCount throw.
	 */
	private String[] mDatas;

	public SimpleListDialogAdapter(Context context, String[] datas) {
		mContext = context;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.length;
	}

	@Override
	public Object getItem(int position) {
		return mDatas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is assumed to be one of the TextViews made below; style is set
		// only on new views, while the text is set on every call.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(mContext);
			int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextSize(16);
			tv.setTextColor(Color.BLACK);
		}
		tv.setText(mDatas[position]);
		return tv;
	}
}
