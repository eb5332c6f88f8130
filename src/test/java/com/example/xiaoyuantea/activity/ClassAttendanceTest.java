/*
 * Checks two class screens for the seed's class. The roll-call screen lists a day's sign-in
 * records by status, and changing the status wheel re-queries the list. The weekly count screen
 * gives each student's absent and late totals. Each test first adds a lesson dated today with its
 * sign-in records; the second adds ten more absent students to show that scrolling loads every
 * row, and checks the date picker.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.byl.testdate.widget.WheelView;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J18: the class's roll-call of a day by status, and its attendance counts of the week. */
public class ClassAttendanceTest extends ClassJobTest {

	/** A lesson today, where 张三 was absent and 李四 late (what the student app records). */
	private void todaysLesson() {
		// Cloned so the seed's lesson 1 stays unchanged; the copy becomes lesson 9, with start and
		// end on today's date.
		JSONObject l = (JSONObject) server.store.find("lessons", "courseId", "1").clone();
		l.put("courseId", "9");
		l.put("courseName", "数据结构第9讲");
		l.put("courseStart", tools.getDay() + " 08:00:00");
		l.put("courseEnd", tools.getDay() + " 09:40:00");
		server.store.table("lessons").add(l);
		server.store.table("signrecords").clear(); // the seed's, of 2026-12-15, fall in some weeks only
		// One sign-in for lesson 9 with a record each for students "1" and "2".
		signIn("9", tools.getDay() + " 08:00:00", new String[] { "1", "1" }, new String[] { "2", "3" });
	}

	/** The screen's own status field (the rows above it have views of the same id). */
	private static TextView statusOf(BanjiChakanActivity c) {
		// Looks only at direct children of the content view's root; if none has the status id,
		// getChildAt returns null and the call throws.
		ViewGroup root = (ViewGroup) ((ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0;; i++) {
			if (root.getChildAt(i).getId() == R.id.txt_zhuangtai) {
				return (TextView) root.getChildAt(i);
			}
		}
	}

	@Test
	public void rollCallByStatusThenWeekCounts() throws Exception {
		todaysLesson();
		BanjiXiangqingActivity h = classHome();
		click(h, R.id.txt_chakan);
		BanjiChakanActivity c = next(h, BanjiChakanActivity.class);
		ListView calls = (ListView) c.findViewById(R.id.listview_banji_gonggao);
		// By default only one record is shown, 张三's absence.
		waitRows(calls, 1);
		View r = row(calls, 0);
		assertEquals("数据结构第9讲", text(r, R.id.txt_keshi));
		assertEquals("张三", text(r, R.id.txt_xuesheng));
		assertEquals("缺勤", text(r, R.id.txt_zhuangtai));

		TextView status = statusOf(c);
		status.performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) pop.getContentView().findViewById(R.id.wheel)).setCurrentItem(3);
		pop.getContentView().findViewById(R.id.set).performClick();
		assertEquals("迟到", status.getText().toString());
		click(c, R.id.txt_queding);
		// After the confirm, the list is queried again and holds only 李四's late record.
		waitFor("李四's late arrival", () -> rows(calls) == 1 && text(row(calls, 0), R.id.txt_xuesheng).equals("李四"));

		click(h, R.id.txt_tongji);
		BanjiTongjiActivity t = next(h, BanjiTongjiActivity.class);
		ListView counts = (ListView) t.findViewById(R.id.listview_banji_gonggao);
		waitRows(counts, 2);
		// Count rows follow the student order: 张三 has 1 absence and 0 late arrivals, and 李四 has 1
		// late arrival.
		assertEquals("张三", text(row(counts, 0), R.id.txt_keshi));
		assertEquals("1", text(row(counts, 0), R.id.txt_queqin));
		assertEquals("0", text(row(counts, 0), R.id.txt_chidao));
		assertEquals("1", text(row(counts, 1), R.id.txt_chidao));
	}

	@Test
	public void rollCallAndWeekCountsAreAllListedOnceScrolledToAndTheDayWheelKeepsToItsMonth() throws Exception {
		todaysLesson();
		List<String> ids = students("class", "2", 10);
		String[][] absent = new String[10][];
		for (int i = 0; i < 10; i++) {
			// Each of the ten new students gets an absent record, using the same level as 张三's.
			absent[i] = new String[] { ids.get(i), "1" };
		}
		signIn("9", tools.getDay() + " 08:00:00", absent);
		BanjiXiangqingActivity h = classHome();
		click(h, R.id.txt_chakan);
		BanjiChakanActivity c = next(h, BanjiChakanActivity.class);
		// 11 rows are the ten new absences plus 张三's; scrolling must load past the first page.
		scrollForMore((ListView) c.findViewById(R.id.listview_banji_gonggao), 11);
		click(c, R.id.txt_timeshai);
		View pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		januaryThirtyFirstThenFebruary(pick, 2030);
		pick.findViewById(R.id.set).performClick();
		// The expected day 28 is the last of that month, so the day picked before the month
		// changed must be brought back into it.
		assertEquals("2030-2-28", text(c, R.id.txt_timeshai));

		click(h, R.id.txt_tongji);
		BanjiTongjiActivity t = next(h, BanjiTongjiActivity.class);
		// 12 rows: the ten new students, 张三 and 李四, each listed once.
		scrollForMore((ListView) t.findViewById(R.id.listview_banji_gonggao), 12);
	}
}
