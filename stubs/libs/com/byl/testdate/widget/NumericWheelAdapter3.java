// Stand-in for the wheel widget's NumericWheelAdapter3: the labels of a picker chosen by xuanze, which
// the screens set (also after building the adapter, so it is read when an item is drawn):
// 1 new homework item, 3 and 4 the way to add lessons, 5 an attendance status. Other values show numbers.
package com.byl.testdate.widget;

public class NumericWheelAdapter3 implements WheelAdapter {
	public static int xuanze;
	private static final String[] ZUOYE = { "新增作业题1", "新增作业题2", "新增作业题3", "新增作业题4", "新增作业题5" };
	private static final String[] KESHI = { "单个课时", "批量课时" };
	private static final String[] ZHUANGTAI = { "在勤", "缺勤", "请假", "迟到", "早退" };
	private final int minValue, maxValue;

	public NumericWheelAdapter3(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	private static String[] labels() {
		switch (xuanze) {
		case 1:
			return ZUOYE;
		case 3:
		case 4:
			return KESHI;
		case 5:
			return ZHUANGTAI;
		default:
			return null;
		}
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		String[] labels = labels();
		int value = minValue + index;
		return labels != null && value < labels.length ? labels[value] : String.valueOf(value);
	}

	@Override
	public int getMaximumLength() {
		int max = String.valueOf(maxValue).length();
		String[] labels = labels();
		if (labels != null) {
			for (String s : labels) {
				max = Math.max(max, s.length());
			}
		}
		return max;
	}
}
