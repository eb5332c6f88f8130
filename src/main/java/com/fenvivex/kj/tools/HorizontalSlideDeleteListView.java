/*
 * ListView that works with a HorizontalSlideAdapter to block touches while a row's slide is
 * locked. While the adapter's mLockOnTouch is set, down and move events are swallowed; on the
 * first of them, the open row held in mScrollView is scrolled back and then cleared. The up event
 * clears the lock and passes on to the list.
 */
package com.fenvivex.kj.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenvivex.kj.adapter.HorizontalSlideAdapter;

@SuppressLint("ClickableViewAccessibility")
public class HorizontalSlideDeleteListView extends ListView {

	private HorizontalSlideAdapter mAdapter;

	public HorizontalSlideDeleteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// setAdapter must have run before the first touch, because mAdapter is only assigned
		// there.
		if (mAdapter.mLockOnTouch) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN
					|| ev.getAction() == MotionEvent.ACTION_MOVE) {
				if (mAdapter.mScrollView != null) {
					mAdapter.scrollView(mAdapter.mScrollView,
							Gravity.CENTER);
					mAdapter.mScrollView = null;
				}
				// Returning true consumes the event, so neither the list nor its rows see it.
				return true;
			} else if (ev.getAction() == MotionEvent.ACTION_UP) {
				mAdapter.mLockOnTouch = false;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	/**
	 * 保存适配器,用于控制滑动锁定
	 * 
	 * @param adapter
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The cast throws ClassCastException for any adapter that is not a HorizontalSlideAdapter.
		mAdapter = (HorizontalSlideAdapter) adapter;
		super.setAdapter(adapter);
	}

}
