/*
 * Reaches the leave requests of lesson 1 through the banner on its sign-in tab, then checks
 * approval, pull-to-refresh and paging. leaves() only navigates, while openLeaves() also waits for
 * the two stored requests. The paging test calls leaves() because it has first added nine more
 * requests and expects 11 rows.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;

/** J32: a lesson's leave requests, approved or refused by the teacher. */
public class LeaveRequestsTest extends LessonJobTest {

	/** The leave requests of lesson 1, opened by the banner of its sign-in tab. */
	private QjsqActivity leaves() throws Exception {
		KeShiXiangActivity k = openLesson("1");
		click(k, R.id.radiobutton_kecheng_qiandao);
		// The banner stays GONE when there are no pending requests, so the test waits for it to
		// become VISIBLE before tapping it.
		waitFor("the leave banner", () -> k.findViewById(R.id.shenqing_qingjia_R).getVisibility() == View.VISIBLE);
		click(k, R.id.shenqing_qingjia_R);
		return next(k, QjsqActivity.class);
	}

	/** The leave requests of lesson 1, its two requests listed. */
	private QjsqActivity openLeaves() throws Exception {
		QjsqActivity a = leaves();
		final ListView list = (ListView) a.findViewById(R.id.qjsq_listView);
		waitFor("the leave requests", () -> rows(list) == 2);
		return a;
	}

	@Test
	public void approvingALeaveRequestRecordsItForThatLesson() throws Exception {
		QjsqActivity a = openLeaves();
		ListView list = (ListView) a.findViewById(R.id.qjsq_listView);
		assertEquals("张三", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
		// Approving row 0 sets the state of leaveId 1 to "1", leaves leaveId 2 at "0", and closes
		// the screen.
		row(list, 0).findViewById(R.id.tongyiButton).performClick();
		assertEquals("1", server.store.find("leaves", "leaveId", "1").getString("state"));
		assertEquals("0", server.store.find("leaves", "leaveId", "2").getString("state"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void pullingToRefreshShowsTheFirstPageAgain() throws Exception {
		QjsqActivity a = openLeaves();
		final ListView list = (ListView) a.findViewById(R.id.qjsq_listView);
		a.refresh_qiandao();
		// later(100) lets time pass before polling, so the wait sees the list produced by the
		// refresh and not the one already shown.
		later(100);
		waitFor("the refreshed list", () -> rows(list) == 2 && list.getVisibility() == View.VISIBLE);
	}

	@Test
	public void moreLeaveRequestsThanAPageAreAllListedOnceScrolledTo() throws Exception {
		// Nine clones of request 1 are inserted, each as its own object; with the two stored
		// requests this makes 2 + 9 = 11 rows, which scrollForMore must reach.
		for (int i = 0; i < 9; i++) {
			server.store.insert("leaves", "leaveId", (JSONObject) server.store.find("leaves", "leaveId", "1").clone());
		}
		QjsqActivity a = leaves();
		scrollForMore((ListView) a.findViewById(R.id.qjsq_listView), 11);
	}
}
