/*
 * Checks the screens of one class member, opened by tapping the first face in the class home's
 * grid. They are the member's classrooms with their scores, that member's record in one classroom
 * on a score tab and a sign-in tab, and removal of the member. A second test stops the server
 * first and expects the classroom count to read 0.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J16: one member's classrooms and record in one of them, and removing the member (opened from the home's
 * grid, which now hands on the class: removing sent classId=null before).
 */
public class ClassMemberDetailTest extends ClassJobTest {

	@Test
	public void memberFromTheHomeGridShowsClassroomsAndRecordThenIsRemoved() throws Exception {
		// Adds a second sign-in of lesson 1 for student "1", so each tab of the record lists two
		// rows.
		signIn("1", "2026-12-15 08:00:00", new String[] { "1", "4" });
		BanjiXiangqingActivity h = classHome();
		GridView grid = (GridView) h.findViewById(R.id.grid_xiang);
		// Grid index 0 is 张三, student "1".
		grid.performItemClick(null, 0, 0);
		BanjiChengXiangqingActivity d = next(h, BanjiChengXiangqingActivity.class);
		ListView rooms = (ListView) d.findViewById(R.id.listview_banji_chengyuan_xiang);
		waitRows(rooms, 1);
		assertEquals("姓名: 张三", text(d, R.id.txt_name));
		assertEquals("数据结构", text(row(rooms, 0), R.id.txt_name));
		assertEquals("平时分: 95", text(row(rooms, 0), R.id.txt_pingshifen));
		assertEquals("学院课堂(1)", text(d, R.id.txt_shuliang));

		pick(rooms, 0);
		BanjiXueyuanXiangActivity r = next(d, BanjiXueyuanXiangActivity.class);
		assertEquals("平时分(95)", text(r, R.id.radiobutton_kecheng_pingshifen));
		ListView scores = tab(r, R.id.listview_kecheng_xueyuan);
		waitRows(scores, 2); // the seed's sign-in of lesson 1 first
		assertEquals("签到1 在勤", text(row(scores, 1), R.id.txt_pingshi_zhuangtai));
		((RadioButton) r.findViewById(R.id.radiobutton_kecheng_kaoqin)).performClick();
		ListView calls = tab(r, R.id.listview_banji_qiandao);
		waitRows(calls, 2);
		assertEquals("在勤", text(row(calls, 1), R.id.qian_and_youxiao));
		assertEquals("考勤(3)", text(r, R.id.radiobutton_kecheng_kaoqin));

		click(d, R.id.img_gengduo);
		// The positive button confirms removal; the screen closes only after the server has
		// answered.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the member to be removed", () -> d.isFinishing()); // once the server has answered
		assertNull(server.store.find("members", "kind", "class", "studentId", "1"));
		back(h);
		// Back in the class home, the member count drops from 2 to 1.
		assertEquals("班级同学(1)", text(h, R.id.banji_number_text));
	}

	/** When the member's classrooms cannot be loaded, the count shows 0, not "null". */
	@Test
	public void classroomCountOfAMemberWhoseListFailsIsZero() throws Exception {
		BanjiXiangqingActivity h = classHome();
		// Stopping the server before the member screen opens makes the classroom list request
		// fail.
		server.stop();
		((GridView) h.findViewById(R.id.grid_xiang)).performItemClick(null, 0, 0);
		BanjiChengXiangqingActivity d = next(h, BanjiChengXiangqingActivity.class);
		// Waits for any count to appear, then requires it to be 0.
		waitFor("the count", () -> text(d, R.id.txt_shuliang).startsWith("学院课堂("));
		assertEquals("学院课堂(0)", text(d, R.id.txt_shuliang));
	}
}
