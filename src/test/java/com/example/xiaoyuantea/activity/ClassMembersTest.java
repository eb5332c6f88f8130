/*
 * Drives the class member screens from the class home through its join requests and checks each
 * outcome in the test server's members table. The state helper reads a student's record for class
 * group 1: approving is expected to set it to "2" and refusing to "3". Approving goes through a
 * confirmation dialog, but refusing acts on the tap alone. So only the approval test presses a
 * dialog button and lets time pass before reading the store.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J15: a class's members and its join requests, approved or refused. */
public class ClassMembersTest extends ClassJobTest {

	/**
	 * Reads the state of the class-kind membership of group 1 for that student. Because find
	 * returns null when nothing matches, an absent record fails with a null pointer here rather
	 * than with an assertion.
	 */
	private String state(String studentId) {
		return server.store.find("members", "kind", "class", "groupId", "1", "studentId", studentId).getString("state");
	}

	@Test
	public void membersThenApprovedRequestJoinsTheClass() throws Exception {
		BanjiXiangqingActivity h = classHome();
		click(h, R.id.txt_banji_xueyuan);
		BanjiChengYuanActivity m = next(h, BanjiChengYuanActivity.class);
		ListView members = (ListView) m.findViewById(R.id.listview_banji_chengyuan);
		waitRows(members, 2);
		assertEquals("李四", text(row(members, 1), R.id.txt_chengyuan_name));
		assertEquals("王五", text(m, R.id.txt_name));
		// The pending count line is checked before the request screen opens; that screen's one row
		// is student 3, the student whose state the approval changes.
		assertEquals("等1人申请加入班级", text(m, R.id.txt_shuliang));

		click(m, R.id.linear_banji_shenhe);
		BanjiShenheActivity s = next(m, BanjiShenheActivity.class);
		ListView pending = (ListView) s.findViewById(R.id.listview_banji_chengyuan_shenhe);
		waitRows(pending, 1);
		assertEquals("软件工程(2024003)", text(row(pending, 0), R.id.txt_chengyuan_zhuanye));
		row(pending, 0).findViewById(R.id.txt_tongyi).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The approval is only sent after the dialog's positive button, so later(10) gives it time
		// before the store is read.
		later(10);
		assertEquals("2", state("3"));
		assertEquals("已同意此成员申请", ShadowToast.getTextOfLatestToast());
		assertTrue(s.isFinishing());
		back(h);
		assertEquals("班级同学(3)", text(h, R.id.banji_number_text));
	}

	@Test
	public void requestRefusedFromTheHomeBadgeStaysOut() throws Exception {
		BanjiXiangqingActivity h = classHome();
		click(h, R.id.tv_daishenhe);
		BanjiShenheActivity s = next(h, BanjiShenheActivity.class);
		ListView pending = (ListView) s.findViewById(R.id.listview_banji_chengyuan_shenhe);
		waitRows(pending, 1);
		row(pending, 0).findViewById(R.id.txt_jujue).performClick();
		assertEquals("3", state("3"));
		assertEquals("已拒绝此成员申请", ShadowToast.getTextOfLatestToast());
		assertTrue(s.isFinishing());
	}

	@Test
	public void aRefusalTheServerDoesNotTakeIsToldAndTheRequestStaysShown() throws Exception {
		BanjiXiangqingActivity h = classHome();
		click(h, R.id.tv_daishenhe);
		BanjiShenheActivity s = next(h, BanjiShenheActivity.class);
		ListView pending = (ListView) s.findViewById(R.id.listview_banji_chengyuan_shenhe);
		waitRows(pending, 1);
		server.store.find("members", "kind", "class", "groupId", "1", "studentId", "3").put("state", "2"); // approved meanwhile on the web portal
		row(pending, 0).findViewById(R.id.txt_jujue).performClick();
		// With the record already at state 2, the server is expected to reject the refusal. The
		// screen must then show the network failure toast and stay open, so the request is still
		// shown.
		assertEquals("提交失败，网络通讯故障！", ShadowToast.getTextOfLatestToast());
		assertFalse(s.isFinishing());
	}
}
