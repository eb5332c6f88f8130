/*
 * Drives the lesson screen. The checks cover lesson 1's members with their attendance filter, its
 * sign-ins and the leave banner, its shares, and its enlarged classroom picture. For lesson 2 they
 * cover the more menu's classroom jump and delete, a delete the server refuses, and a hidden
 * banner when there are no sign-ins. Each test starts from openLesson, which moves the lesson's
 * dates to today before the app starts. The local text helper is an overload that reads a TextView
 * under a row or banner View rather than an activity.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J28: a lesson's tabs (members by attendance, sign-ins, shares), its leave banner, delete and jump to classroom. */
public class LessonDetailTest extends LessonJobTest {

	/**
	 * A missing id gives null from findViewById and then a NullPointerException, which fails the
	 * test.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void tabsShowMembersSignInsSharesAndTheBannerOpensTheLeaveRequests() throws Exception {
		final KeShiXiangActivity a = openLesson("1");
		final ListView members = (ListView) a.findViewById(R.id.listview_kecheng_xueyuan);
		waitFor("the members", () -> rows(members) == 2);
		assertEquals("张三", text(row(members, 0), R.id.txt_chengyuan_name));
		assertEquals("迟到", text(row(members, 1), R.id.txt_zhuangtai));
		// The present filter narrows the members from 2 to 1 and drops the late member that was
		// row 1.
		click(a, R.id.tv_xueyuan_zaiqin);
		waitFor("the present members", () -> rows(members) == 1);
		assertEquals("在勤", text(row(members, 0), R.id.txt_zhuangtai));

		click(a, R.id.radiobutton_kecheng_qiandao);
		final ListView signIns = (ListView) a.findViewById(R.id.listview_banji_qiandao);
		waitFor("the sign-ins", () -> rows(signIns) == 1);
		assertEquals("数据结构签到", text(row(signIns, 0), R.id.txt_qiandao));
		assertEquals("2/2", text(row(signIns, 0), R.id.qian_and_youxiao));
		View banner = a.findViewById(R.id.shenqing_qingjia_R);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The name and count views are joined so that one assertion checks the banner's whole
		// sentence.
		assertEquals("张三等2人发起请假申请", text(banner, R.id.name_text) + text(banner, R.id.person_num));
		banner.performClick();
		QjsqActivity q = next(a, QjsqActivity.class);
		final ListView leaves = (ListView) q.findViewById(R.id.qjsq_listView);
		waitFor("the lesson's leave requests", () -> rows(leaves) == 2);

		// The tabs are switched on the lesson activity a while the leave screen q is still open.
		click(a, R.id.radiobutton_kecheng_fenxiang);
		final ListView shares = (ListView) a.findViewById(R.id.listview_kecheng_fenxiang);
		waitFor("the shares", () -> rows(shares) == 2);
		assertEquals("线性表笔记", text(row(shares, 0), R.id.txt_fenxiang_name));
		// Shares keep their list order, with the pending one first and the reviewed one second.
		assertEquals("待审核", text(row(shares, 0), R.id.txt_hudong_zhuangtai));
		assertEquals("已审核", text(row(shares, 1), R.id.txt_hudong_zhuangtai));
	}

	@Test
	public void theMoreMenuJumpsToTheClassroomAndDeletesTheLesson() throws Exception {
		KeShiXiangActivity a = openLesson("2");
		click(a, R.id.img_gengduo);
		// The menu is a popup window, so its items are reached through the application shadow's
		// latest popup and not through the activity's views.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_guanlian).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(KetangActivity.class.getName(), i.getComponent().getClassName());
		// Lesson 2 links to classroom 1, which is passed under KEY_KT_CLASSROOMID.
		assertEquals("1", i.getExtras().get("KEY_KT_CLASSROOMID"));

		click(a, R.id.img_gengduo);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_guanbi).performClick();
		// Here BUTTON_NEGATIVE is what leads to the delete, as the wait on the store below shows.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The delete completes later, so the store is polled until find returns null for courseId
		// 2.
		waitFor("the lesson deleted", () -> server.store.find("lessons", "courseId", "2") == null);
		waitFor("the screen closed", () -> a.isFinishing());
	}

	@Test
	public void aLessonGoneFromTheServerIsNotToldDeletedAndTheScreenStays() throws Exception {
		KeShiXiangActivity a = openLesson("2");
		// Removing the row straight from the store makes the delete request fail: the
		// network-failure toast is expected and the screen must not finish.
		server.store.table("lessons").remove(server.store.find("lessons", "courseId", "2"));
		click(a, R.id.img_gengduo);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_guanbi).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("the refusal told", () -> "提交失败，网络通讯故障！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
	}

	@Test
	public void theLeaveBannerStaysHiddenWithoutPendingRequests() throws Exception {
		KeShiXiangActivity a = openLesson("2");
		click(a, R.id.radiobutton_kecheng_qiandao);
		// The empty-state image is a sibling of the sign-in list and is found through the list's
		// parent.
		final View empty = ((View) a.findViewById(R.id.listview_banji_qiandao).getParent()).findViewById(R.id.wujilu_img);
		waitFor("no sign-ins", () -> empty.getVisibility() == View.VISIBLE);
		// Lesson 2 has no sign-ins, and the banner must be GONE, not merely INVISIBLE.
		assertEquals(View.GONE, a.findViewById(R.id.shenqing_qingjia_R).getVisibility());
	}

	@Test
	public void tappingThePictureEnlargesTheClassroomPicture() throws Exception {
		// The picture path is set on classroom 1 before the lesson opens, so it is present when
		// the screen loads.
		server.store.find("classrooms", "classroomId", "1").put("classroompic", "/files/ketang1.png");
		KeShiXiangActivity a = openLesson("1");
		click(a, R.id.img_shuming);
		// The dialog's image view carries the full address as its tag: the server base URL
		// followed by the stored path.
		assertEquals(server.baseUrl() + "/files/ketang1.png",
				ShadowDialog.getLatestDialog().findViewById(R.id.iv_view_img).getTag());
	}
}
