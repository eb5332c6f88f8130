/*
 * getTime must run before the getters, which otherwise return empty strings.
 */
package com.fenvivex.kj.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 本周的起止日期, 周一到周日 (yyyy-MM-dd)
 */
public class WeekTime {

	private String startTime = "";
	private String endTime = "";

	public void getTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		// 周日算一周的最后一天
		int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		c.add(Calendar.DAY_OF_MONTH, -back);
		startTime = format.format(c.getTime());
		c.add(Calendar.DAY_OF_MONTH, 6);
		endTime = format.format(c.getTime());
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
