/*
 * Drives an unstarted homework through lesson 1's homework tab. Each test seeds one homework in
 * the server's store, taps its row and presses one button of the dialog that opens. It then checks
 * both the screen reached and the record the server holds afterwards.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;

/** J37: a homework not started yet, started, edited or deleted from the lesson's homework tab. */
public class UnstartedHomeworkTest extends ZuoyeJobTest {

	/**
	 * Seeds homework 9: not started, questions 1 and 3, time limit 15. It waits for the tab to
	 * list two rows and taps index 1, the second row, which the tests take as homework 9; the
	 * delete test expects one row left.
	 */
	private ListView homework(KeShiXiangActivity a) throws Exception {
		server.store.insert("homework", null, JSON.parseObject("{\"zyId\":\"9\",\"courseId\":\"1\",\"title\":\"树的练习\","
				+ "\"score\":\"2\",\"qixian\":\"15\",\"isstart\":\"0\",\"starttime\":\"2026-12-15 10:00:00\","
				+ "\"endtime\":\"2026-12-15 10:15:00\",\"subjects\":\"1,3\"}"));
		ListView lv = tab(a, R.id.radiobutton_kecheng_zuoye, R.id.listview_kecheng_zuoye, 2);
		clickRow(lv, 1);
		return lv;
	}

	@Test
	public void startingOpensItsSubmissionsWithItsQuestions() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		homework(a);
		dialog(R.id.iv_start);
		// The next screen may be started only after the click returns, so wait for it before
		// reading the store, whose isstart must have turned from 0 to 1.
		waitFor("the homework started", () -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("1", server.store.find("homework", "zyId", "9").getString("isstart"));
		ZuoyeKeshiActivity k = next(a, ZuoyeKeshiActivity.class);
		assertEquals("树的练习", text(k, R.id.txt_name));
		click(k, R.id.lineary_zuoye);
		ZuoyeXiangqing x = next(k, ZuoyeXiangqing.class);
		assertEquals("分值：2分", text(x, R.id.txt_fenzhi));
		ListView timu = (ListView) x.findViewById(R.id.listview_timu);
		// There are two rows, one per id in the seeded subjects "1,3". Row index 1 shows the
		// number 2, its position plus one.
		assertEquals(2, rows(timu));
		assertEquals("2. 下列结构中属于线性表的是", ((TextView) row(timu, 1).findViewById(R.id.txt_timu)).getText().toString());
	}

	@Test
	public void editingSavesItsNewTitleAndTimeLimit() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		homework(a);
		dialog(R.id.iv_edit);
		KechengZuoyeBianjiActivity b = next(a, KechengZuoyeBianjiActivity.class);
		assertEquals("树的练习", text(b, R.id.edit_zuoye_title));
		assertEquals("15", text(b, R.id.edit_zuoye_qixian));
		assertEquals(2, rows((ListView) b.findViewById(R.id.listview_zuoye_fabu)));
		type(b, R.id.edit_zuoye_title, "线性表练习");
		type(b, R.id.edit_zuoye_qixian, "25");
		click(b, R.id.txt_fabu);
		waitFor("the homework saved", b::isFinishing);
		assertEquals("线性表练习", server.store.find("homework", "zyId", "9").getString("title"));
		assertEquals("25", server.store.find("homework", "zyId", "9").getString("qixian"));
		// Saving the edit must leave the question list as it was.
		assertEquals("1,3", server.store.find("homework", "zyId", "9").getString("subjects"));
	}

	@Test
	public void deletingRemovesIt() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		final ListView lv = homework(a);
		dialog(R.id.iv_delete);
		waitFor("the row removed", () -> rows(lv) == 1);
		assertNull(server.store.find("homework", "zyId", "9"));
	}
}
