/*
 * Checks that lesson "2" refuses homework until a chapter is linked, that picking the second
 * chapter in the chapter screen stores that chapter on the lesson in the fake server and closes
 * the screen, and that the lesson screen then shows the linked chapter.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J29: link a lesson to a chapter of its course; until then homework is refused. */
public class ChapterLinkTest extends LessonJobTest {

	@Test
	public void linkingAChapterStoresItAndUnlocksTheLesson() throws Exception {
		KeShiXiangActivity a = openLesson("2");
		assertEquals("请选择关联章节", text(a, R.id.guanlianzhangjie));
		click(a, R.id.linear_fabuzuoye);
		// Publishing homework with no chapter linked only shows a toast, and no new screen opens.
		assertEquals("请先关联章节", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		click(a, R.id.linear_guanlian);
		GuanlianZhangjieActivity g = next(a, GuanlianZhangjieActivity.class);
		final ListView units = (ListView) g.findViewById(R.id.listview_banji_gonggao);
		// The chapter list loads from the fake server, so the test waits until at least two rows
		// exist before tapping row 1.
		waitFor("the chapters", () -> rows(units) >= 2);
		tapRow(units, 1);
		// Row 1 is expected to be stored as unitId "2" with its name, looked up by the lesson's
		// courseId.
		assertEquals("2", server.store.find("lessons", "courseId", "2").getString("unitId"));
		assertEquals("第二章 树", server.store.find("lessons", "courseId", "2").getString("unitname"));
		assertTrue(g.isFinishing());
		backTo(a);
		assertEquals("关联章节： 第二章 树", text(a, R.id.guanlianzhangjie));
	}
}
