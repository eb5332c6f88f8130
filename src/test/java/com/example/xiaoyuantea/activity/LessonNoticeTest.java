/*
 * Posts a notice through lesson 1's publish shortcut and checks that the stored notice has type
 * "2" and is bound to courseId 1 and classroomId 1, whereas the classroom notice in NoticesTest is
 * stored with type "1".
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;

/** J35: post a notice for the lesson's students. */
public class LessonNoticeTest extends LessonJobTest {

	@Test
	public void aNoticePostedFromTheLessonIsALessonNoticeOfItsClassroom() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		click(a, R.id.linear_fabugonggao);
		final KetangTongzhiAddActivity add = next(a, KetangTongzhiAddActivity.class);
		type(add, R.id.edit_title, "下课后交作业");
		click(add, R.id.txt_fabu);
		// The store is searched by title only after the add screen finishes, since the post
		// completes asynchronously.
		waitFor("the notice posted", () -> add.isFinishing());
		JSONObject n = server.store.find("notices", "noticetitle", "下课后交作业");
		assertEquals("2", n.getString("type"));
		assertEquals("1", n.getString("courseId"));
		assertEquals("1", n.getString("classroomId"));
	}
}
