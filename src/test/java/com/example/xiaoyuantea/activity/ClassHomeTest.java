package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J14: a class's home, its info, editing it and dissolving it. */
public class ClassHomeTest extends ClassJobTest {

	/** Also the college slip: saving without picking the college again kept it (it was sent as ""). */
	@Test
	public void homeThenInfoThenEditedNameIsStoredWithTheCollegeKept() throws Exception {
		BanjiXiangqingActivity h = classHome();
		assertEquals("计算机2401班", text(h, R.id.classname_xiang));
		assertEquals("班级同学(2)", text(h, R.id.banji_number_text));
		assertEquals("1", text(h, R.id.tv_daishenhe));
		assertEquals(2, ((GridView) h.findViewById(R.id.grid_xiang)).getAdapter().getCount());

		click(h, R.id.linearlayout_banji);
		BanjiXiangqingTwoActivity info = next(h, BanjiXiangqingTwoActivity.class);
		assertEquals("信息学院", text(info, R.id.txt_xueyuan_name));
		assertEquals("B10001", text(info, R.id.txt_yaoqingma));
		click(info, R.id.txt_kecheng_bianji);
		BanjiBianjiActivity e = next(info, BanjiBianjiActivity.class);
		type(e, R.id.edit_banji_name, "计算机2401班(一)");
		click(e, R.id.img_touxiang);
		cropPicture(e, Activity.RESULT_CANCELED, new Intent()); // the crop left without a picture
		click(e, R.id.txt_kecheng_shengcheng);
		waitFor("the edit to be saved", () -> e.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		JSONObject c = server.store.find("classes", "classId", "1");
		assertEquals("计算机2401班(一)", c.getString("classname"));
		assertEquals("信息学院", c.getString("xueyuan"));
		close(e);
		assertEquals(0, receivers(BanjiBianjiActivity.class));
	}

	/** The class's own classroom opens with the id its sub-screens use (KetangActivity read it under another key). */
	@Test
	public void classroomOfTheClassHandsItsIdOn() throws Exception {
		BanjiXiangqingActivity h = classHome();
		click(h, R.id.txt_banli);
		KetangActivity k = next(h, KetangActivity.class);
		click(k, R.id.btn_keshi);
		assertEquals("1", shadowOf(k).getNextStartedActivity().getSerializableExtra("KEY_KT_CRID"));
	}

	@Test
	public void dissolvedClassLeavesTheList() throws Exception {
		MainActivity main = classPanel(1);
		BanjiXiangqingActivity h = classHome(main);
		click(h, R.id.img_gengduo);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "确认"
		waitFor("the class to be dissolved", () -> h.isFinishing()); // once the server has answered
		assertNull(server.store.find("classes", "classId", "1"));
		assertNull(server.store.find("members", "kind", "class", "groupId", "1"));
		back(main);
		waitRows((ListView) main.findViewById(R.id.listview_banji), 0);
	}

	/** A dissolve that does not reach the server was told as done and closed the home before its answer. */
	@Test
	public void dissolveThatFailsIsToldAndTheHomeStays() throws Exception {
		BanjiXiangqingActivity h = classHome();
		server.stop();
		click(h, R.id.img_gengduo);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "确认"
		waitFor("the failure to be told", () -> "提交失败，网络通讯故障！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(h.isFinishing());
	}
}
