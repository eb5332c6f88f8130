/*
 * Checks the class panel for teacher 1. The seed's class row shows its name, member count and
 * pending count. A new class with a name, a college picked from the college list and a picture is
 * created, stored by the fake server and added to the panel list.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J13: the teacher's classes on the class panel; a new class with a picture and a college. */
public class ClassListTest extends ClassJobTest {

	@Test
	public void newClassWithPictureAndCollegeIsStoredAndListed() throws Exception {
		MainActivity main = classPanel(1);
		ListView list = (ListView) main.findViewById(R.id.listview_banji);
		assertEquals("计算机2401班", text(row(list, 0), R.id.classname));
		// The seed class has 2 members and 1 member waiting for approval.
		assertEquals("班级成员(2)", text(row(list, 0), R.id.membernumber));
		assertEquals("1", text(row(list, 0), R.id.daishen));

		click(main, R.id.img_banji_tianjia);
		BanjiTianjiaActivity t = next(main, BanjiTianjiaActivity.class);
		type(t, R.id.edit_banji_name, "软件2402班");
		click(t, R.id.relayout_geren_name);
		CollegeListActivity c = next(t, CollegeListActivity.class);
		ListView colleges = (ListView) c.findViewById(R.id.lv_college);
		waitRows(colleges, 2);
		// Index 1 of the two colleges is 外国语学院, and its name is written back into the form.
		colleges.performItemClick(null, 1, 1);
		later(10);
		assertEquals("外国语学院", text(t, R.id.txt_xueyuan_name));

		click(t, R.id.img_touxiang);
		// The picture comes from the test base helper; its stored URL is checked below.
		pickPicture(t);

		click(t, R.id.txt_kecheng_shengcheng);
		waitFor("the class to be created", () -> t.isFinishing());
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
		JSONObject made = server.store.find("classes", "classname", "软件2402班");
		assertEquals("外国语学院", made.getString("xueyuan"));
		// The picture must have been uploaded to the fake server, whose stored files are served
		// under /files/.
		assertTrue(made.getString("classpic").startsWith(server.baseUrl() + "/files/"));

		back(main);
		// Returning to the main screen reloads the panel, and the new class comes second.
		waitRows(list, 2);
		assertEquals("软件2402班", text(row(list, 1), R.id.classname));
		// The invite code shown is the one the server generated for the new class.
		assertEquals(made.getString("yaoqingcode"), text(row(list, 1), R.id.yaoqingcode));
	}
}
