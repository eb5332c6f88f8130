/*
 * Adds nothing to ViewPager; it is the type that ViewPagerScroller.initViewPagerScroll accepts.
 */
package com.fenvivex.kj.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 主页的 ViewPager, 翻页速度由 ViewPagerScroller 设置
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
