package com.example.xiaoyuantea.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.kj.JobTest;
import com.fenvivex.xiaoyuan_tea.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Base of the lesson (keshi) job tests: a lesson is opened from its row in MainActivity's timetable. */
public abstract class LessonJobTest extends JobTest {

	/** Moves the lesson to today, starts the app and taps the lesson's row in the timetable of the day. */
	protected KeShiXiangActivity openLesson(String courseId) throws Exception {
		JSONObject l = server.store.find("lessons", "courseId", courseId);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		l.put("courseStart", today + l.getString("courseStart").substring(10));
		l.put("courseEnd", today + l.getString("courseEnd").substring(10));
		final String name = l.getString("courseName");
		loggedIn("13800000001", "abc123", "1");
		Activity m = startApp();
		final ListView list = (ListView) m.findViewById(R.id.listview_keshibiao);
		waitFor("the lesson in the timetable", () -> find(list, name) >= 0);
		tapRow(list, find(list, name));
		return next(m, KeShiXiangActivity.class);
	}

	private static int find(ListView list, String name) {
		for (int i = 0; i < rows(list); i++) {
			if (name.equals(((TextView) row(list, i).findViewById(R.id.txt_keshi_name)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	/** Comes back to a screen after the one it started has closed. */
	protected static void backTo(Activity a) {
		new Instrumentation().callActivityOnRestart(a);
	}

	protected static int rows(ListView l) {
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** Taps row i of a list as a finger does. */
	protected static void tapRow(ListView l, int i) {
		l.performItemClick(row(l, i), i + l.getHeaderViewsCount(), i);
	}
}
