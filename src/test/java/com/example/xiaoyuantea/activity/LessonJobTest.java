package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.kj.JobTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Base of the lesson (keshi) job tests: a lesson opened as a row of MainActivity's timetable opens it. */
public abstract class LessonJobTest extends JobTest {

	protected ActivityController<KeShiXiangActivity> lesson;

	/** Opens the lesson with the extras that MainActivity's timetable row puts (its course/lists row). */
	protected KeShiXiangActivity openLesson(String courseId) {
		loggedIn("13800000001", "abc123", "1");
		JSONObject l = server.store.find("lessons", "courseId", courseId);
		JSONObject k = server.store.find("classrooms", "classroomId", l.getString("classroomId"));
		Bundle b = new Bundle();
		for (String f : new String[] { "courseId", "courseName", "classroomId", "address", "courseStart", "courseEnd", "level", "unitname", "unitId" }) {
			b.putString(f, l.getString(f));
		}
		for (String f : new String[] { "classroomname", "hscore", "zuoScore", "sscore", "qianScore" }) {
			b.putString(f, k.getString(f));
		}
		b.putString("key", "Main");
		b.putString("imgurl", server.store.url(k.getString("classroompic")));
		b.putString("headmaster", "王老师");
		b.putString("riqi", l.getString("courseStart").substring(0, 10));
		b.putString("ketime", l.getString("courseStart") + "--" + l.getString("courseEnd"));
		lesson = Robolectric.buildActivity(KeShiXiangActivity.class, new Intent().putExtras(b)).setup();
		return lesson.get();
	}

	protected static int rows(ListView l) {
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** Taps row i of a list as a finger does. */
	protected static void tapRow(ListView l, int i) {
		l.performItemClick(row(l, i), i + l.getHeaderViewsCount(), i);
	}
}
