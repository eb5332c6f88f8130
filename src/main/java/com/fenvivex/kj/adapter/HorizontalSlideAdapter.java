package com.fenvivex.kj.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;

/**
 * HorizontalSlideDeleteListView 的适配器: 每行是一个可以横向滑出删除按钮的 HorizontalScrollView.
 * 有一行滑开时 mLockOnTouch 为 true, mScrollView 是这一行, 下一次触摸先把它滑回去
 */
public abstract class HorizontalSlideAdapter extends BaseAdapter {

	public boolean mLockOnTouch = false;
	public View mScrollView;

	/** Gravity.RIGHT 滑到最右 (露出删除按钮), 其它滑回行首 */
	public void scrollView(View view, int gravity) {
		if (!(view instanceof HorizontalScrollView)) {
			return;
		}
		HorizontalScrollView scrollView = (HorizontalScrollView) view;
		if (gravity == Gravity.RIGHT) {
			scrollView.fullScroll(View.FOCUS_RIGHT);
		} else {
			scrollView.smoothScrollTo(0, 0);
		}
	}
}
