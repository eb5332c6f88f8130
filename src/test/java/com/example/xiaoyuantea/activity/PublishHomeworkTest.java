/*
 * Drives a lesson's homework publishing through its screens and checks the result in the server's
 * store and in the lesson's homework tab. A lesson is opened, the publish screen follows, and
 * questions ticked in the bank come back as numbered rows, then are sent as a comma-joined id
 * list. The other tests cover refusals: no questions picked, a lesson with no chapter, and a bank
 * whose chapters cannot load.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J36: publishing a lesson's homework with questions picked from the bank. */
public class PublishHomeworkTest extends ZuoyeJobTest {

	@Test
	public void questionsPickedInTheBankArePublishedAndListed() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		final ListView zuoye = tab(a, R.id.radiobutton_kecheng_zuoye, R.id.listview_kecheng_zuoye, 1);
		click(a, R.id.linear_fabuzuoye);
		KechengZuoyeFabuActivity f = next(a, KechengZuoyeFabuActivity.class);
		// A new homework starts with a score of 2 before anything is typed.
		assertEquals("2", text(f, R.id.edit_zuoye_score));
		click(f, R.id.txt_xuanti);
		AddTiKuActivity t = bank(f, 3);
		tick(t, 0);
		tick(t, 1);
		click(t, R.id.btn_queren);
		ListView timu = (ListView) f.findViewById(R.id.listview_zuoye_fabu);
		// Two ticks give two rows, and each row's text carries its position, so the second is
		// prefixed with 2.
		assertEquals(2, rows(timu));
		assertEquals("2 .简述单链表与顺序表的区别（简答题）", ((TextView) row(timu, 1).findViewById(R.id.txt_kecheng_zuoye_fabu)).getText().toString());
		type(f, R.id.edit_zuoye_title, "线性表练习");
		type(f, R.id.edit_zuoye_qixian, "20");
		click(f, R.id.txt_fabu);
		waitFor("the homework published", f::isFinishing);
		JSONObject z = server.store.find("homework", "title", "线性表练习");
		assertEquals("1", z.getString("courseId"));
		// The ticked questions are stored as their ids joined by commas in tick order, here 1 then
		// 2.
		assertEquals("1,2", z.getString("subjects"));
		// isstart 0 is what the tab shows as not started in the row checked at the end.
		assertEquals("0", z.getString("isstart"));
		backTo(a);
		// The tab already held one homework, so after returning it must list two, with the new one
		// second.
		waitFor("the homework tab", () -> rows(zuoye) == 2);
		assertEquals("线性表练习", ((TextView) row(zuoye, 1).findViewById(R.id.txt_fenxiang_name)).getText().toString());
		assertEquals("未开始", ((TextView) row(zuoye, 1).findViewById(R.id.txt_hudong_status)).getText().toString());
	}

	@Test
	public void withoutQuestionsNothingIsPublished() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		click(a, R.id.linear_fabuzuoye);
		KechengZuoyeFabuActivity f = next(a, KechengZuoyeFabuActivity.class);
		type(f, R.id.edit_zuoye_title, "线性表练习");
		type(f, R.id.edit_zuoye_qixian, "20");
		click(f, R.id.txt_fabu);
		assertEquals("请选择题目", ShadowToast.getTextOfLatestToast());
		// Only the homework the store started with remains, so the refused publish added no row.
		assertEquals(1, server.store.table("homework").size());
	}

	@Test
	public void aLessonWithoutChapterCannotGetHomeworkOrInteractions() throws Exception {
		// Lesson 2 has no linked chapter, so the homework entry refuses with a toast and the
		// interaction entry starts no screen.
		KeShiXiangActivity a = openLesson("2");
		click(a, R.id.linear_fabuzuoye);
		assertEquals("请先关联章节", ShadowToast.getTextOfLatestToast());
		click(a, R.id.linear_keshihudong);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void aBankQuestionShowsAllItsOptions() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		click(a, R.id.linear_fabuzuoye);
		KechengZuoyeFabuActivity f = next(a, KechengZuoyeFabuActivity.class);
		click(f, R.id.txt_xuanti);
		AddTiKuActivity t = bank(f, 3);
		clickRow((ListView) t.findViewById(R.id.zrclistview), 2);
		KechengZuoyechaxunActivity c = next(t, KechengZuoyechaxunActivity.class);
		assertEquals("下列结构中属于线性表的是", text(c, R.id.title));
		assertEquals("栈", text(c, R.id.txt_E));
		// The third bank question has six options, so the E and F rows must both be visible as
		// well as the first four.
		assertEquals(View.VISIBLE, c.findViewById(R.id.linear_zuoye_e).getVisibility());
		assertEquals(View.VISIBLE, c.findViewById(R.id.linear_zuoye_f).getVisibility());
		assertTrue(text(c, R.id.txt_F).equals("B树"));
	}

	@Test
	public void theChapterPickerDoesNotOpenWithoutChapters() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		click(a, R.id.linear_fabuzuoye);
		KechengZuoyeFabuActivity f = next(a, KechengZuoyeFabuActivity.class);
		// Stopping the server before the bank opens makes its chapter request fail, which the
		// toast below reports.
		server.stop();
		click(f, R.id.txt_xuanti);
		AddTiKuActivity t = next(f, AddTiKuActivity.class);
		waitFor("the chapters not loaded", () -> "网络通讯故障！".equals(ShadowToast.getTextOfLatestToast()));
		click(t, R.id.relayout_fankui);
		// With no chapters loaded, tapping the chapter selector must open no popup.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}
}
