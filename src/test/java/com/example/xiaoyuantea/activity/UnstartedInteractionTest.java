/*
 * Runs the homework flow for an unstarted interaction of course 1. A record is seeded in the
 * server's store, its row on lesson 1's interaction tab is tapped, and then the dialog's start,
 * edit or delete button is pressed, with the screen reached and the stored record both checked.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;

/** J40: an interaction not started yet, started, edited or deleted from the lesson's interaction tab. */
public class UnstartedInteractionTest extends ZuoyeJobTest {

	/**
	 * Seeds interaction 8, a single question (subjectId 2) with score 1 and limit 5, then waits
	 * for two rows and taps the second.
	 */
	private ListView interaction(KeShiXiangActivity a) throws Exception {
		server.store.insert("interactions", null, JSON.parseObject("{\"zyId\":\"8\",\"courseId\":\"1\",\"subjectId\":\"2\","
				+ "\"title\":\"简述单链表与顺序表的区别\",\"score\":\"1\",\"qixian\":\"5\",\"isstart\":\"0\","
				+ "\"starttime\":\"2026-12-15 10:00:00\",\"endtime\":\"2026-12-15 10:05:00\"}"));
		ListView lv = tab(a, R.id.radiobutton_kecheng_hudong, R.id.listview_kecheng_hudong, 2);
		clickRow(lv, 1);
		return lv;
	}

	@Test
	public void startingOpensItsAnswers() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		interaction(a);
		dialog(R.id.iv_start);
		waitFor("the interaction started", () -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("1", server.store.find("interactions", "zyId", "8").getString("isstart"));
		HudongKeshiActivity k = next(a, HudongKeshiActivity.class);
		assertEquals("简述单链表与顺序表的区别", text(k, R.id.txt_name));
	}

	@Test
	public void editingSavesItsNewScore() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		interaction(a);
		dialog(R.id.iv_edit);
		HudongBianji b = next(a, HudongBianji.class);
		// The type label comes from question 2, since the seeded record has no type field.
		assertEquals("简答题", text(b, R.id.txt_leixing));
		assertEquals("5", text(b, R.id.edit_qixian));
		type(b, R.id.edit_fenzhi, "3");
		click(b, R.id.txt_fabu);
		waitFor("the interaction saved", b::isFinishing);
		assertEquals("3", server.store.find("interactions", "zyId", "8").getString("score"));
		// Only the score may change; the question the interaction points at must stay 2.
		assertEquals("2", server.store.find("interactions", "zyId", "8").getString("subjectId"));
	}

	@Test
	public void deletingRemovesIt() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		final ListView lv = interaction(a);
		dialog(R.id.iv_delete);
		// Waits for the list to shrink from two rows to one, then checks that the record is gone
		// from the store.
		waitFor("the row removed", () -> rows(lv) == 1);
		assertNull(server.store.find("interactions", "zyId", "8"));
	}
}
