/*
 * Data and recycling are the same as in ProvinceAdapter; only row creation changes, adding
 * single-line text on top of the base styling.
 */
package com.fenvivex.kj.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import java.util.List;

/**
 * 省份网格, 名字居中
 */
public class ProvinceGvAdapter extends ProvinceAdapter {

	public ProvinceGvAdapter(Context context, List<Province> list) {
		super(context, list);
	}

	@Override
	protected TextView newRow() {
		TextView tv = super.newRow();
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine(true);
		return tv;
	}
}
