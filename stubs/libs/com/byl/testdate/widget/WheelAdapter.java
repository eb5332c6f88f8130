// Stand-in for the wheel widget's WheelAdapter: the items a WheelView shows.
package com.byl.testdate.widget;

public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
