/*
 * Opens the classroom panel and checks its seeded row. It then creates a classroom with a cover
 * and a linked system course, and checks the stored record and the panel's new first row.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;

/** J19: the classroom panel lists the teacher's classrooms; a new one is made with a linked course and rules. */
public class ClassroomsTest extends ClassroomJobTest {

	@Test
	public void createdClassroomWithItsCourseAndRulesShowsAtTheTopOfThePanel() throws Exception {
		MainActivity m = ketangPanel();
		final ListView lv = (ListView) m.findViewById(R.id.listview_ketang);
		View r = row(lv, 0);
		assertEquals("数据结构", text(r, R.id.classname));
		assertEquals("K20001", text(r, R.id.yaoqingcode));
		assertEquals("1", text(r, R.id.daishen));
		assertEquals("班级成员(2)", text(r, R.id.membernumber));

		click(m, R.id.img_ketang_tianjia);
		KeTangTianjiaActivity t = next(m, KeTangTianjiaActivity.class);
		type(t, R.id.edit_name, "操作系统");
		type(t, R.id.edit_begin_time, "2026-9-1");
		type(t, R.id.edit_jiezhi_time, "2027-1-20");
		type(t, R.id.edit_address, "教学楼B201");
		type(t, R.id.edit_xuefen, "4");
		// These last two fields are expected to be stored as queScore and qianScore.
		type(t, R.id.edit_que, "3");
		type(t, R.id.edit_qiandao, "2");
		click(t, R.id.img_touxiang);
		pickPicture(t);
		click(t, R.id.txt_guanlian_kecheng);
		GuanlianActivity g = next(t, GuanlianActivity.class);
		final ListView sys = (ListView) g.findViewById(R.id.list_xitong);
		// The course offered for linking is in the system list, while the mine tab's label is
		// checked to show its own count of 1.
		waitFor("the courses to link", () -> sys.getAdapter().getCount() == 1);
		assertEquals("我的课程(1)", text(g, R.id.tv_wode));
		pick(sys, 0);
		assertEquals("创新思维", text(t, R.id.txt_guanlian_kecheng));
		click(t, R.id.txt_kecheng_shengcheng);
		waitFor("the classroom to be made", () -> t.isFinishing());

		JSONObject c = server.store.find("classrooms", "classroomname", "操作系统");
		assertEquals("2", c.getString("curriculumId"));
		assertEquals("2026-09-01", c.getString("classroomstart"));
		assertEquals("3", c.getString("queScore"));
		assertEquals("2", c.getString("qianScore"));
		// The cover goes through the upload, so the stored picture is expected to be a path under
		// the server's files.
		assertTrue(c.getString("classroompic").contains("/files/"));
		back(m);
		// After back reloads the panel, the new classroom is expected first, ahead of the seeded
		// one.
		waitFor("the new classroom on top", () -> rows(lv) == 2 && "操作系统".equals(text(row(lv, 0), R.id.classname)));
		assertEquals(c.getString("yaoqingcode"), text(row(lv, 0), R.id.yaoqingcode));
		assertEquals("教室：教学楼B201", text(row(lv, 0), R.id.didian));
	}
}
