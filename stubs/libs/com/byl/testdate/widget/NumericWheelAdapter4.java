// Stand-in for the wheel widget's NumericWheelAdapter4: whole minutes, "1分钟" for the first index up.
package com.byl.testdate.widget;

public class NumericWheelAdapter4 implements WheelAdapter {
	private final int minValue, maxValue;

	public NumericWheelAdapter4(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		return index >= 0 && index < getItemsCount() ? (minValue + index + 1) + "分钟" : null;
	}

	@Override
	public int getMaximumLength() {
		return String.valueOf(maxValue + 1).length() + 2;
	}
}
