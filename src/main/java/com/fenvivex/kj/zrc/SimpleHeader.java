/*
 * A centred, padded TextView that ZrcListView shows as its pull-to-refresh header and SimpleFooter
 * reuses as its footer. It holds a grey 8dp oval that is drawn left of the text only while
 * setLoading(true) is in effect. setCircleColor changes the dot's colour.
 */
package com.fenvivex.kj.zrc;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.widget.TextView;

/**
 * ZrcListView 顶部的一行提示文字, 刷新时前面有个圆点
 */
public class SimpleHeader extends TextView {

	private final ShapeDrawable mCircle = new ShapeDrawable(new OvalShape());

	public SimpleHeader(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		int size = (int) (8 * density);
		// setCompoundDrawables uses the drawable's current bounds, so without this the dot would
		// have no size.
		mCircle.setBounds(0, 0, size, size);
		mCircle.getPaint().setColor(0xFF999999);
		setGravity(Gravity.CENTER);
		setCompoundDrawablePadding(size);
		int pad = (int) (12 * density);
		setPadding(pad, pad, pad, pad);
		setText("下拉刷新");
	}

	public void setCircleColor(int color) {
		mCircle.getPaint().setColor(color);
		// Redraws at once, because changing the paint alone does not schedule a redraw.
		invalidate();
	}

	/**
	 * Package-private; it is called by ZrcListView and SimpleFooter.
	 */
	void setLoading(boolean loading) {
		setCompoundDrawables(loading ? mCircle : null, null, null, null);
	}
}
