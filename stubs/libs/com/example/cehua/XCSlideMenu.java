// Stand-in for the XCSlideMenu side menu: a HorizontalScrollView whose only child, a horizontal
// LinearLayout, holds the menu view (0.8 of the screen width) then the content view (the full width).
// The menu starts hidden; it is shown by scrolling to the left edge and hidden by scrolling past it.
package com.example.cehua;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class XCSlideMenu extends HorizontalScrollView {
	private int menuWidth;
	private boolean isOpen;

	public XCSlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int screen = MeasureSpec.getSize(widthMeasureSpec);
		if (screen == 0) {
			screen = getResources().getDisplayMetrics().widthPixels;
		}
		if (getChildCount() > 0 && ((ViewGroup) getChildAt(0)).getChildCount() >= 2) {
			ViewGroup inner = (ViewGroup) getChildAt(0);
			menuWidth = (int) (screen * 0.8f);
			inner.getChildAt(0).getLayoutParams().width = menuWidth;
			inner.getChildAt(1).getLayoutParams().width = screen;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) { // a later layout pass (a list filled) leaves the menu where it is
			scrollTo(isOpen ? 0 : menuWidth, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() != MotionEvent.ACTION_UP) {
			return super.onTouchEvent(ev);
		}
		// End the drag without a fling, then settle open or closed.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
		isOpen = getScrollX() < menuWidth / 2;
		scrollTo(isOpen ? 0 : menuWidth, 0);
		return true;
	}

	/** Hides the menu. */
	public void slideInMenu() {
		isOpen = false;
		scrollTo(menuWidth, 0);
	}

	/** Shows the menu if it is hidden, else hides it. */
	public void switchMenu() {
		isOpen = !isOpen;
		scrollTo(isOpen ? 0 : menuWidth, 0);
	}
}
