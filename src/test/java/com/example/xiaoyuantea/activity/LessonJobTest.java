package com.example.xiaoyuantea.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenvivex.kj.JobTest;
import com.fenvivex.xiaoyuan_tea.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Base of the homework and interaction job tests: a lesson opened from the timetable, and list helpers. */
public abstract class LessonJobTest extends JobTest {

	/** Lesson (1: linked to chapter 1; 2: no chapter) opened with the extras the timetable row of MainActivity puts. */
	protected KeShiXiangActivity openLesson(String courseId) throws Exception {
		loggedIn("13800000001", "abc123", "1");
		Bundle b = new Bundle();
		b.putString("courseId", courseId);
		b.putString("courseName", "数据结构第" + courseId + "讲");
		b.putString("classroomId", "1");
		b.putString("key", "Main");
		b.putString("classroomname", "数据结构");
		b.putString("classroompic", "");
		b.putString("imgurl", "");
		b.putString("address", "教学楼A101");
		b.putString("headmaster", "王老师");
		b.putString("courseStart", "08:00");
		b.putString("courseEnd", "09:40");
		b.putString("level", "2");
		b.putString("hscore", "1");
		b.putString("zuoScore", "2");
		b.putString("sscore", "1");
		b.putString("qianScore", "1");
		b.putString("riqi", "2026-12-15");
		b.putString("ketime", "08:00--09:40");
		b.putString("unitname", courseId.equals("1") ? "第一章 线性表" : "");
		b.putString("unitId", courseId.equals("1") ? "1" : "");
		return open(KeShiXiangActivity.class, new Intent().putExtras(b));
	}

	/**
	 * Clicks a tab of the lesson (R.id.radiobutton_kecheng_*) and waits for its list to hold n rows. The list is
	 * taken from its page (field page_hudong, page_zuoye), shown or not: the tab buttons of activity_keshi_xiang
	 * are not in the order of the pages, so a tab's click ends on another page.
	 */
	protected ListView tab(KeShiXiangActivity a, int radio, String page, int list, final int n) throws Exception {
		click(a, radio);
		java.lang.reflect.Field f = KeShiXiangActivity.class.getDeclaredField(page);
		f.setAccessible(true);
		final ListView lv = (ListView) ((View) f.get(a)).findViewById(list);
		waitFor(n + " rows", () -> rows(lv) == n);
		return lv;
	}

	protected static int rows(ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	protected static void clickRow(ListView lv, int i) {
		lv.performItemClick(row(lv, i), i + lv.getHeaderViewsCount(), i);
		ShadowLooper.idleMainLooper();
	}

	/** Clicks a view (start, edit, delete) of the lesson's start/edit/delete dialog. */
	protected static void dialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Ticks question i in the question bank and waits for the list to show it ticked. */
	protected void tick(AddTiKuActivity t, final int i) throws Exception {
		final ListView lv = (ListView) t.findViewById(R.id.zrclistview);
		row(lv, i).findViewById(R.id.img1).performClick();
		waitFor("question " + i + " ticked", () -> rows(lv) > i
				&& shadowOf(((ImageView) row(lv, i).findViewById(R.id.img1)).getDrawable()).getCreatedFromResId() == R.drawable.icon_press);
	}

	/** The bank as the picking screen opens it, with its rows loaded. */
	protected AddTiKuActivity bank(Activity from, final int n) throws Exception {
		AddTiKuActivity t = next(from, AddTiKuActivity.class);
		final ListView lv = (ListView) t.findViewById(R.id.zrclistview);
		waitFor(n + " questions", () -> rows(lv) == n);
		return t;
	}

	/** Coming back to a screen (its onRestart). */
	protected static void back(Activity a) {
		new Instrumentation().callActivityOnRestart(a);
		ShadowLooper.idleMainLooper();
	}
}
