/*
 * Opens classroom 1 from the classroom panel and checks its home and basics screens, an edit saved
 * to the test server, and dissolving it. Dissolving goes through a popup menu item and then a
 * dialog whose negative button confirms. Success closes the screen, removes the classroom and its
 * members, and sets MainActivity.isketang. A server refusal leaves both the screen and the flag as
 * they were. The static flag is reset first in each dissolve test, so every test starts from false
 * whatever an earlier one left.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J20: a classroom's home, its basics and grading rules, editing them, and dissolving the classroom. */
public class ClassroomHomeTest extends ClassroomJobTest {

	@Test
	public void editedBasicsAndRulesShowOnTheBasicsScreen() throws Exception {
		KetangActivity k = classroom();
		assertEquals("数据结构", text(k, R.id.txt_ketang_name));
		assertEquals("学分: 3", text(k, R.id.txt_xuefen));
		assertEquals("2", text(k, R.id.tv_keshi));
		assertEquals("2", text(k, R.id.tv_zhangjie));
		click(k, R.id.linearlayout_ketang_jichu);
		KetangJichuXinxiActivity j = next(k, KetangJichuXinxiActivity.class);
		assertEquals("K20001", text(j, R.id.txt_yaoqingma));
		assertEquals("数据结构", text(j, R.id.txt_guanlian_kecheng));
		assertEquals("2分", text(j, R.id.absenteeism));

		click(j, R.id.txt_kecheng_bianji);
		KetangBianjiActivity e = next(j, KetangBianjiActivity.class);
		assertEquals("数据结构", text(e, R.id.edit_name));
		assertEquals("2", text(e, R.id.edit_que));
		type(e, R.id.edit_name, "数据结构与算法");
		type(e, R.id.edit_que, "0"); // a score of 0 is kept
		// The end date is typed without zero padding and expected back zero-padded in the store;
		// the address, which is not edited, must be kept.
		type(e, R.id.edit_jiezhi_time, "2027-1-30");
		click(e, R.id.txt_kecheng_shengcheng);
		waitFor("the edit to be saved", () -> e.isFinishing());
		JSONObject c = server.store.find("classrooms", "classroomId", "1");
		assertEquals("2027-01-30", c.getString("classroomend"));
		assertEquals("教学楼A101", c.getString("address"));
		// Back on the basics screen, the name and absence score show the edit, while the late
		// score keeps its seeded value.
		back(j);
		assertEquals("数据结构与算法", text(j, R.id.txt_name));
		assertEquals("0分", text(j, R.id.absenteeism));
		assertEquals("1分", text(j, R.id.late));
	}

	@Test
	public void aConfirmedDissolveRemovesTheClassroom() throws Exception {
		MainActivity.isketang = false;
		KetangActivity k = classroom();
		click(k, R.id.img_gengduo);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_guanbi).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling once lets the dialog's click run before the waits start polling.
		ShadowLooper.idleMainLooper();
		waitFor("the classroom's screen to close", () -> k.isFinishing());
		waitFor("the classroom to go", () -> server.store.find("classrooms", "classroomId", "1") == null);
		assertTrue(MainActivity.isketang);
		assertNull(server.store.find("members", "kind", "classroom"));
	}

	@Test
	public void aDissolveTheServerRefusesKeepsTheClassroomOpen() throws Exception {
		MainActivity.isketang = false;
		KetangActivity k = classroom();
		server.store.table("classrooms").remove(server.store.find("classrooms", "classroomId", "1")); // dissolved meanwhile on the web portal
		click(k, R.id.img_gengduo);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_guanbi).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The failure toast is the only sign of the server's refusal, so it is awaited before the
		// screen and the flag are checked.
		waitFor("the refusal", () -> "提交失败，网络通讯故障！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(k.isFinishing());
		assertFalse(MainActivity.isketang);
	}
}
