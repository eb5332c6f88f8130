/*
 * Tests the home screen's timetable: the list for today, a day picked on the wheels or tapped in
 * the calendar, the week view, and the four panels the radio buttons switch between. lesson() adds
 * lessons to teacher 1's classroom in the store, and rows() counts data rows without header or
 * footer views. The last tests cover each panel's empty state with the server stopped, the refresh
 * flags on restart, and a day clamped when the month changes.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.byl.testdate.widget.WheelView;
import com.fenvivex.kj.JobTest;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

import java.text.SimpleDateFormat;
import java.util.Date;

/** J10 day timetable and panels, J11 week timetable (MainActivity is named as the launcher names it). */
public class TimetableTest extends JobTest {

	/**
	 * Formatted like the date part of courseStart, so it can match stored lessons with startsWith
	 * and date new ones.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/** A lesson of teacher 1's classroom. */
	static String lesson(Store st, String name, String day, String from, String to) {
		// Times are stored as the day plus the time and :00 seconds, and the id returned is read
		// from the row that insert gives back.
		JSONObject l = new JSONObject();
		for (String[] kv : new String[][] { { "classroomId", "1" }, { "courseName", name }, { "address", "教学楼B202" },
				{ "courseStart", day + " " + from + ":00" }, { "courseEnd", day + " " + to + ":00" }, { "status", "1" },
				{ "level", "1" }, { "unitId", "" }, { "unitname", "" }, { "tixing", "1" } }) {
			l.put(kv[0], kv[1]);
		}
		return st.insert("lessons", "courseId", l).getString("courseId");
	}

	static int rows(ListView lv) {
		// Adapter counts include header and footer views, so they are subtracted: 3 items with one
		// header give 2 rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	static String name(ListView lv, int i) {
		return ((TextView) row(lv, i).findViewById(R.id.txt_keshi_name)).getText().toString();
	}

	/** Picks a day on the date wheels that tv_date opens. */
	static void pick(Activity m, int y, int mo, int d) {
		click(m, R.id.tv_date);
		View pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) pick.findViewById(R.id.year)).setCurrentItem(y - 2000);
		((WheelView) pick.findViewById(R.id.month)).setCurrentItem(mo - 1);
		((WheelView) pick.findViewById(R.id.day)).setCurrentItem(d - 1);
		pick.findViewById(R.id.set).performClick();
	}

	@Test
	public void theDayShownListsItsLessonsAndAPickedDayItsOwn() throws Exception {
		// Seeded lessons on the current day are removed first so that only the one added below is
		// listed.
		server.store.table("lessons").removeIf(l -> l.getString("courseStart").startsWith(TODAY));
		String id = lesson(server.store, "今天的课", TODAY, "07:00", "08:40");
		lesson(server.store, "六月的课", "2030-06-12", "10:00", "11:40");
		lesson(server.store, "第二天的课", "2030-06-13", "14:00", "15:40");
		loggedIn("13800000001", "abc123", "1");
		final Activity m = startApp();
		final ListView list = (ListView) m.findViewById(R.id.listview_keshibiao);
		waitFor("today's lessons", () -> rows(list) == 1);
		assertEquals(TODAY, text(m, R.id.tv_date));
		assertEquals("今天的课", name(list, 0));
		assertEquals("07:00至08:40", ((TextView) row(list, 0).findViewById(R.id.txt_keshi_time)).getText().toString());

		// The list joins the two times with a word, while the intent joins them with two dashes.
		list.performItemClick(row(list, 0), 1, 0);
		Intent i = shadowOf(m).getNextStartedActivity();
		assertEquals("com.example.xiaoyuantea.activity.KeShiXiangActivity", i.getComponent().getClassName());
		assertEquals(id, i.getStringExtra("courseId"));
		assertEquals("07:00--08:40", i.getStringExtra("ketime"));
		assertEquals(TODAY, i.getStringExtra("riqi"));

		pick(m, 2030, 6, 12);
		waitFor("the lessons of the picked day", () -> rows(list) == 1 && name(list, 0).equals("六月的课"));
		// A picked day is shown without zero padding, unlike a day tapped in the calendar below.
		assertEquals("2030-6-12", text(m, R.id.tv_date));

		// Calendar days are found by their tag, which is the day in yyyy-MM-dd form.
		m.findViewById(R.id.calendarView).findViewWithTag("2030-06-13").performClick();
		waitFor("the lessons of the tapped day", () -> rows(list) == 1 && name(list, 0).equals("第二天的课"));
		assertEquals("2030-06-13", text(m, R.id.tv_date));
	}

	@Test
	public void theWeekOfThePickedDayListsItsLessons() throws Exception {
		lesson(server.store, "周一的课", "2030-06-10", "08:00", "09:40");
		lesson(server.store, "周日的课", "2030-06-16", "10:00", "11:40");
		lesson(server.store, "下周的课", "2030-06-17", "08:00", "09:40");
		loggedIn("13800000001", "abc123", "1");
		Activity m = startApp();
		pick(m, 2030, 6, 12);
		click(m, R.id.img_kecheng_zhouqibiao);
		ZhouqibiaoActivity z = next(m, ZhouqibiaoActivity.class);
		final ListView list = (ListView) z.findViewById(R.id.listview_zhouqibiao);
		// The week runs Monday to Sunday around the picked day, as the header range checks, so the
		// lesson on the next Monday is left out and two rows remain.
		waitFor("the lessons of the week", () -> rows(list) == 2);
		assertEquals("2030-06-10至2030-06-16", text(z, R.id.txt_zhouqibiao_riqi));
		assertEquals("周一的课", name(list, 0));
		assertEquals("周日的课", name(list, 1));
		assertEquals("2030-06-16至2030-06-16", ((TextView) row(list, 1).findViewById(R.id.txt_keshi_riqi)).getText().toString());
	}

	@Test
	public void eachPanelShowsItsOwnListOrItsOwnEmptyState() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		final Activity m = startApp();
		server.stop(); // every list fails now: each panel must show its own "no records" view
		int[][] panels = { { R.id.radiobutton_kecheng, R.id.kecheng, R.id.listview_kecheng },
				{ R.id.radiobutton_ketang, R.id.ketang, R.id.listview_ketang },
				{ R.id.radiobutton_banji, R.id.banji, R.id.listview_banji },
				{ R.id.radiobutton_keshibiao, R.id.keshibiao, R.id.listview_keshibiao } };
		for (final int[] p : panels) {
			click(m, p[0]);
			for (int[] o : panels) {
				// Arrays are compared by reference, so only the clicked panel must be visible and
				// the other three gone.
				assertEquals(o == p ? View.VISIBLE : View.GONE, m.findViewById(o[1]).getVisibility());
			}
			final View panel = m.findViewById(p[1]);
			// Both views are looked up inside the clicked panel, so each panel's own empty-state
			// image is the one checked.
			waitFor("the empty state of its own panel", () -> panel.findViewById(R.id.wujilu_img).getVisibility() == View.VISIBLE
					&& panel.findViewById(p[2]).getVisibility() == View.GONE);
		}
	}

	@Test
	public void comingBackWithFlagsForPanelsNeverOpenedRefreshesNothing() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		Activity m = startApp();
		String[] flags = { "iskecheng", "isketang", "isdelete", "isclass", "isbanji" };
		for (String f : flags) {
			// setBoolean with a null target works only on static fields, and getField finds only
			// public ones.
			m.getClass().getField(f).setBoolean(null, true);
		}
		new Instrumentation().callActivityOnRestart(m);
		for (String f : flags) {
			// All five flags must be cleared even though none of their panels was ever opened.
			assertFalse(m.getClass().getField(f).getBoolean(null));
		}
	}

	@Test
	public void aDayPastTheEndOfTheNewlyPickedMonthBecomesItsLastDay() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		Activity m = startApp();
		click(m, R.id.tv_date);
		View pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		januaryThirtyFirstThenFebruary(pick, 2030);
		pick.findViewById(R.id.set).performClick();
		// The day wheel held 31 and February has 28 days in that year, so the shown day becomes
		// its last one.
		assertEquals("2030-2-28", text(m, R.id.tv_date));
	}
}
