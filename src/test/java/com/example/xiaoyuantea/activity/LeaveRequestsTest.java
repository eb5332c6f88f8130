package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.kj.JobTest;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;

/** J32: a lesson's leave requests, approved or refused by the teacher. */
public class LeaveRequestsTest extends JobTest {

	private QjsqActivity openLeaves() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		final QjsqActivity a = open(QjsqActivity.class, new Intent().putExtra("courseId", "1"));
		final ListView list = (ListView) a.findViewById(R.id.qjsq_listView);
		waitFor("the leave requests", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
		return a;
	}

	@Test
	public void approvingALeaveRequestRecordsItForThatLesson() throws Exception {
		QjsqActivity a = openLeaves();
		ListView list = (ListView) a.findViewById(R.id.qjsq_listView);
		assertEquals("张三", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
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
		later(100);
		waitFor("the refreshed list", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2
				&& list.getVisibility() == android.view.View.VISIBLE);
	}
}
