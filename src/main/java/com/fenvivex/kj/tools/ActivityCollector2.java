/*
 * This class has its own Group, so finishAll ends only the pages added through ActivityCollector2,
 * not those in the other collectors.
 */
package com.fenvivex.kj.tools;

import android.app.Activity;

/**
 * 一组页面, finishAll 时一起关闭 (见 ActivityCollector)
 */
public class ActivityCollector2 {

	private static final ActivityCollector.Group group = new ActivityCollector.Group();

	public static void addActivity(Activity activity) {
		group.addActivity(activity);
	}

	public static void finishAll() {
		group.finishAll();
	}
}
