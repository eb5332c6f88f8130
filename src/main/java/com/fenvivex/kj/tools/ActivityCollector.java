/*
 * A static list of pages whose finishAll closes them all at once. The package-private Group holds
 * the list and is reused by the numbered collectors.
 */
package com.fenvivex.kj.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组页面, finishAll 时一起关闭. ActivityCollector1..4 是另外几组
 */
public class ActivityCollector {

	private static final Group group = new Group();

	public static void addActivity(Activity activity) {
		group.addActivity(activity);
	}

	public static void finishAll() {
		group.finishAll();
	}

	static class Group {
		private final List<Activity> activities = new ArrayList<Activity>();

		void addActivity(Activity activity) {
			activities.add(activity);
		}

		void finishAll() {
			// Pages that are already finishing are skipped. The list is cleared afterwards, so
			// added pages stay referenced until finishAll runs.
			for (Activity activity : activities) {
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
			activities.clear();
		}
	}
}
