/*
 * A Scroller that ignores the requested duration and always animates over 600 ms.
 * initViewPagerScroll puts it into the pager's private field by reflection; if that fails it only
 * logs, and the default scroller stays.
 */
package com.fenvivex.kj.tools;

import android.content.Context;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 让 ViewPager 翻页慢一些
 */
public class ViewPagerScroller extends Scroller {

	private static final int DURATION = 600;

	public ViewPagerScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}

	/** 把自己放进 ViewPager 的 mScroller 字段 */
	public void initViewPagerScroll(CustomViewPager viewPager) {
		try {
			// The field is looked up on ViewPager itself because getDeclaredField does not search
			// superclasses.
			Field field = android.support.v4.view.ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
