/*
 * Adds lessons to classroom 1 through its lesson list and its menu, then checks the records the
 * test server stores. Choices are made in wheel popups. choose sets each named wheel to an item
 * index and presses the popup's set button, so each popup must be the latest one shown when choose
 * is called. First-wheel item 0 adds one lesson and item 1 a series; the series form then asks for
 * a weekday and an end.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.byl.testdate.widget.WheelView;
import com.fenvivex.xiaoyuan_tea.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J21: a classroom's lessons, and adding one lesson or a series of them, linked to a course. */
public class ClassroomLessonsTest extends ClassJobTest {

	/** The popup the screen showed last: each wheel set to its item, then its set button. */
	private static void choose(int[] wheels, int... items) {
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < wheels.length; i++) {
			((WheelView) pop.findViewById(wheels[i])).setCurrentItem(items[i]);
		}
		// Pressing set and idling lets the screen read the wheels and fill its fields before the
		// next step runs.
		pop.findViewById(R.id.set).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void times(XinzengkeshiActivity x) {
		click(x, R.id.relayout_shangke_time);
		// Items are wheel positions, not clock values: the start's 8 and 0 are expected stored as
		// 09:00, and the end's 9 and 3 as 10:45.
		choose(new int[] { R.id.shi, R.id.fen }, 8, 0);
		click(x, R.id.relayout_xiake_time);
		choose(new int[] { R.id.shi, R.id.fen }, 9, 3);
	}

	@Test
	public void aSingleLessonLinkedToACourseJoinsTheClassroomsLessons() throws Exception {
		KetangActivity k = classroom();
		click(k, R.id.btn_keshi);
		KetangKeshibiaoActivity list = next(k, KetangKeshibiaoActivity.class);
		final ListView lv = (ListView) list.findViewById(R.id.listview_banji_gonggao);
		waitFor("the lessons", () -> rows(lv) == 2);
		assertEquals("数据结构的课时", text(list, R.id.txt_keshi));
		assertEquals("数据结构第1讲", text(row(lv, 0), R.id.txt_ketang_name));
		// Lesson times show a leading space before each time and a double dash between them.
		assertEquals(" 08:00-- 09:40", text(row(lv, 0), R.id.tv_shijian));

		click(list, R.id.img_gonggao_add);
		choose(new int[] { R.id.wheel }, 0);
		XinzengkeshiActivity x = next(list, XinzengkeshiActivity.class);
		type(x, R.id.txt_name, "习题课");
		type(x, R.id.txt_jiaoshi, "教学楼C301");
		click(x, R.id.relayout_time);
		januaryThirtyFirstThenFebruary(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 2030);
		// An empty wheel array only presses set, keeping the day the helper picked. Moving from
		// the 31st into February is expected to give that month's last day.
		choose(new int[0]);
		assertEquals("2030-2-28", text(x, R.id.txt_time));
		times(x);
		click(x, R.id.layout_guanlian);
		GuanlianActivity g = next(x, GuanlianActivity.class);
		final ListView mine = (ListView) g.findViewById(R.id.list_wode);
		waitFor("the courses", () -> mine.getAdapter().getCount() == 1);
		pick(mine, 0);
		assertEquals("数据结构", text(x, R.id.txt_guanlian_kecheng));
		click(x, R.id.txt_banji_tijiao);

		JSONObject l = server.store.find("lessons", "courseName", "习题课");
		assertEquals("2030-02-28 09:00:00", l.getString("courseStart"));
		assertEquals("2030-02-28 10:45:00", l.getString("courseEnd"));
		assertEquals("教学楼C301", l.getString("address"));
		close(x);
		// The receivers helper is expected to count none for the add screen once it is closed.
		assertEquals(0, receivers(XinzengkeshiActivity.class));
		back(list);
		waitFor("the new lesson", () -> rows(lv) == 3);
	}

	@Test
	public void aSeriesAddedInAClassroomOpenedFromItsClassFallsOnThePickedWeekdayEveryOtherWeek() throws Exception {
		BanjiXiangqingActivity h = classHome();
		click(h, R.id.txt_banli);
		KetangActivity k = next(h, KetangActivity.class);
		click(k, R.id.img_gengduo);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_kecheng).performClick();
		choose(new int[] { R.id.wheel }, 1);
		XinzengkeshiActivity x = next(k, XinzengkeshiActivity.class);
		type(x, R.id.txt_name, "实验课");
		type(x, R.id.txt_jiaoshi, "实验楼101");
		click(x, R.id.relayout_week);
		// Weekday item 2 is expected to land on Wednesday, and end item 3 to give exactly two
		// lessons 14 days apart.
		choose(new int[] { R.id.wheel }, 2);
		click(x, R.id.relayout_jiezhi_time);
		choose(new int[] { R.id.wheel }, 3);
		times(x);
		click(x, R.id.txt_banji_tijiao);

		List<JSONObject> ls = server.store.where("lessons", "courseName", "实验课");
		assertEquals(2, ls.size());
		assertEquals("1", ls.get(0).getString("classroomId"));
		Calendar a = Calendar.getInstance(), b = Calendar.getInstance();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		a.setTime(f.parse(ls.get(0).getString("courseStart")));
		b.setTime(f.parse(ls.get(1).getString("courseStart")));
		assertEquals(Calendar.WEDNESDAY, a.get(Calendar.DAY_OF_WEEK));
		// Fourteen days in milliseconds is 14 × 24 × 3600 × 1000 = 1,209,600,000, so the lessons
		// fall every other week.
		assertEquals(14L * 24 * 3600 * 1000, b.getTimeInMillis() - a.getTimeInMillis());
		assertEquals("09:00:00", ls.get(0).getString("courseStart").substring(11));
	}

	@Test
	public void moreLessonsThanAPageAreAllListedOnceScrolledTo() throws Exception {
		// Nine more lessons plus the seed's two make the 11 rows that are scrolled to.
		for (int i = 1; i <= 9; i++) {
			TimetableTest.lesson(server.store, "第" + i + "次课", "2026-12-1" + i, "08:00", "09:40");
		}
		KetangActivity k = classroom();
		click(k, R.id.btn_keshi);
		KetangKeshibiaoActivity list = next(k, KetangKeshibiaoActivity.class);
		scrollForMore((ListView) list.findViewById(R.id.listview_banji_gonggao), 11);
	}
}
