package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;

import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J16: one member's classrooms, and removing the member (opened from the home's grid, which now hands on the class). */
public class ClassMemberDetailTest extends ClassJobTest {

	@Test
	public void memberFromTheHomeGridShowsClassroomsAndIsRemoved() throws Exception {
		BanjiXiangqingActivity h = classHome();
		GridView grid = (GridView) h.findViewById(R.id.grid_xiang);
		grid.performItemClick(null, 0, 0);
		BanjiChengXiangqingActivity d = next(h, BanjiChengXiangqingActivity.class);
		ListView rooms = (ListView) d.findViewById(R.id.listview_banji_chengyuan_xiang);
		waitRows(rooms, 1);
		assertEquals("姓名: 张三", text(d, R.id.txt_name));
		assertEquals("数据结构", text(row(rooms, 0), R.id.txt_name));
		assertEquals("平时分: 95", text(row(rooms, 0), R.id.txt_pingshifen));
		assertEquals("学院课堂(1)", text(d, R.id.txt_shuliang));

		click(d, R.id.img_gengduo);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the member to be removed", () -> server.store.find("members", "kind", "class", "studentId", "1") == null);
		h.onRestart();
		assertEquals("班级同学(1)", text(h, R.id.banji_number_text));
	}
}
