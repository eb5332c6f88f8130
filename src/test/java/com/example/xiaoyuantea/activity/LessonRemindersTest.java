/*
 * Opens the lesson switch list from the home screen and switches the first lesson's reminder off
 * and then on. Each tap is confirmed by its toast, followed by the server's tixing field for
 * lesson 1: "2" with drawable anniu1 after switching off, and "1" after switching on. openLesson
 * is not used, so the dates are not moved and the row shows the stored start time.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.kj.JobTest;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J12: the teacher's lessons, each with a reminder switch that the server keeps. */
public class LessonRemindersTest extends JobTest {

	@Test
	public void aLessonsReminderIsSwitchedOffThenOnAgain() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		Activity m = startApp();
		click(m, R.id.img_kecheng_kaiguan);
		KeshiKaiguanActivity k = next(m, KeshiKaiguanActivity.class);
		final ListView list = (ListView) k.findViewById(R.id.listview_kaiguan);
		// The adapter count is read directly, so unlike rows() a missing adapter is not treated as
		// zero.
		waitFor("the lessons", () -> list.getAdapter().getCount() == 2);
		final View r = row(list, 0);
		assertEquals("数据结构第1讲", ((TextView) r.findViewById(R.id.tv_kecheng)).getText().toString());
		assertEquals("2026-12-15 08:00", ((TextView) r.findViewById(R.id.txt_keshi_tixing)).getText().toString());
		final ImageView toggle = (ImageView) r.findViewById(R.id.cb_toggle);
		// getCreatedFromResId tells which drawable the toggle shows; anniu is the one displayed
		// while the reminder is on.
		assertEquals(R.drawable.anniu, shadowOf(toggle.getDrawable()).getCreatedFromResId());

		toggle.performClick();
		waitFor("the reminder off", () -> "课时提醒已关闭".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", server.store.find("lessons", "courseId", "1").getString("tixing"));
		// The icon changes only after the server has answered, which is why the toast is awaited
		// first.
		assertEquals(R.drawable.anniu1, shadowOf(toggle.getDrawable()).getCreatedFromResId());

		toggle.performClick();
		waitFor("the reminder on", () -> "课时提醒已开始".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", server.store.find("lessons", "courseId", "1").getString("tixing"));
	}
}
