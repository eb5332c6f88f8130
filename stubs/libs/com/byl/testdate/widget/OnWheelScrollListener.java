// Stand-in for the wheel widget's OnWheelScrollListener: told when a drag on a WheelView starts and ends.
package com.byl.testdate.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
