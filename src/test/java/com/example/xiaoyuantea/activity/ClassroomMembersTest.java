/*
 * Checks classroom 1's members, its join requests and one member's record screen, against rows
 * seeded into the test server. signIn seeds lesson 1 sign-ins from pairs of student id and level,
 * and the students helper adds members or applicants. The expected counts therefore include the
 * seed's own rows. Approving a classroom request acts on the tap alone, with no dialog in between.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J22: a classroom's members, its join requests approved or refused, and one member's record. */
public class ClassroomMembersTest extends ClassroomJobTest {

	@Test
	public void approvedApplicantJoinsTheMembersAndAMembersRecordShowsScoresAndAttendance() throws Exception {
		// Each sign-in is worth 2 points. After the seed's +1 entry, one of student 1's records is
		// expected to add 2 and the other to take 2 off.
		signIn("第1讲签到", "1", "4");
		signIn("第1讲点名", "1", "1");
		KetangActivity k = classroom();
		assertEquals("课堂同学(2)", text(k, R.id.tv_tongxue));
		assertEquals("1", text(k, R.id.tv_daishenhe));
		click(k, R.id.txt_banji_xueyuan);
		KeTangChengYuanActivity2 c = next(k, KeTangChengYuanActivity2.class);
		final ListView members = (ListView) c.findViewById(R.id.listview_banji_chengyuan);
		waitFor("the members", () -> rows(members) == 2);
		assertEquals("等1人申请加入班级", text(c, R.id.txt_shuliang));
		assertEquals("95", text(row(members, 0), R.id.txt_hudong_fenzhi));

		click(c, R.id.linear_banji_shenhe);
		KeTangShenheActivity s = next(c, KeTangShenheActivity.class);
		final ListView pending = (ListView) s.findViewById(R.id.listview_banji_chengyuan_shenhe);
		waitFor("the join request", () -> rows(pending) == 1);
		assertEquals("王五", text(row(pending, 0), R.id.txt_chengyuan_name));
		row(pending, 0).findViewById(R.id.txt_tongyi).performClick();
		assertEquals("2", server.store.find("members", "kind", "classroom", "studentId", "3").getString("state"));
		assertTrue(s.isFinishing());
		back(c);
		// back restarts the members screen so it reloads and shows the approved student as a third
		// row.
		waitFor("the new member", () -> rows(members) == 3);

		pick(members, 0);
		KechengXueyuanXiangActivity x = next(c, KechengXueyuanXiangActivity.class);
		final ListView scores = (ListView) x.findViewById(R.id.listview_kecheng_xueyuan);
		waitFor("the score log", () -> rows(scores) == 3); // the seed's sign-in of lesson 1 first (+1)
		assertEquals("+2", text(row(scores, 1), R.id.fen));
		assertEquals("-2", text(row(scores, 2), R.id.fen));
		click(x, R.id.radiobutton_kecheng_kaoqin);
		// The attendance tab label carries the count: the seed's sign-in plus the two added ones
		// make 3.
		waitFor("the attendance tab", () -> "考勤(3)".equals(text(x, R.id.radiobutton_kecheng_kaoqin)));
		click(x, R.id.radiobutton_kecheng_hudong);
		final ListView answers = tab(x, R.id.listview_kecheng_hudong);
		waitFor("the interaction tab", () -> rows(answers) == 1); // the seed's interaction of lesson 1, answered
		assertEquals("已完成", text(row(answers, 0), R.id.txt_hudong_zhuangtai));
	}

	@Test
	public void aSignInTheMemberMissedShowsNoStatusOfAnotherRowWhenScrolledTo() throws Exception {
		for (int i = 1; i <= 14; i++) {
			// Fourteen sign-ins where both members have records, then one with none, give 16 rows
			// once the seed's is added.
			signIn("第" + i + "次签到", "1", "4", "2", "4");
		}
		signIn("未签的签到");
		KetangActivity k = classroom();
		click(k, R.id.txt_banji_xueyuan);
		KeTangChengYuanActivity2 c = next(k, KeTangChengYuanActivity2.class);
		final ListView members = (ListView) c.findViewById(R.id.listview_banji_chengyuan);
		waitFor("the members", () -> rows(members) == 2);
		pick(members, 0);
		KechengXueyuanXiangActivity x = next(c, KechengXueyuanXiangActivity.class);
		click(x, R.id.radiobutton_kecheng_kaoqin);
		final ListView attendance = tab(x, R.id.listview_banji_qiandao);
		waitFor("the attendance", () -> rows(attendance) == 16);
		for (int i = 0; i < 4; i++) { // a finger's scroll down the list
			attendance.scrollListBy(attendance.getHeight() / 2);
			ShadowLooper.idleMainLooper();
		}
		// Scrolling makes the list bind the last row into a reused view. The missed sign-in must
		// show an empty status, not one left over from an earlier row.
		View missed = row(attendance, 15);
		assertEquals("未签的签到", text(missed, R.id.txt_qiandao));
		assertEquals("", text(missed, R.id.qian_and_youxiao));
	}

	@Test
	public void refusingAClassroomJoinRequestRefusesItInThatClassroomOnly() throws Exception {
		KetangActivity k = classroom();
		click(k, R.id.tv_daishenhe);
		KeTangShenheActivity s = next(k, KeTangShenheActivity.class);
		final ListView pending = (ListView) s.findViewById(R.id.listview_banji_chengyuan_shenhe);
		waitFor("the join request", () -> rows(pending) == 1);
		row(pending, 0).findViewById(R.id.txt_jujue).performClick();
		assertEquals("3", server.store.find("members", "kind", "classroom", "studentId", "3").getString("state"));
		// The same student's class request, still at state 1, is expected untouched by the
		// classroom refusal.
		assertEquals("1", server.store.find("members", "kind", "class", "studentId", "3").getString("state"));
		assertEquals("已拒绝此成员申请", ShadowToast.getTextOfLatestToast());
		assertTrue(s.isFinishing());
	}

	@Test
	public void membersTheirAttendanceCountsAndJoinRequestsAreAllListedOnceScrolledTo() throws Exception {
		// Ten more members and ten more applicants give 12 member rows, 12 statistics rows and 11
		// pending requests once the seed's are counted.
		students("classroom", "2", 10);
		students("classroom", "1", 10);
		KetangActivity k = classroom();
		click(k, R.id.txt_banji_xueyuan);
		KeTangChengYuanActivity2 c = next(k, KeTangChengYuanActivity2.class);
		scrollForMore((ListView) c.findViewById(R.id.listview_banji_chengyuan), 12);
		click(c, R.id.txt_tongji);
		KetangTongjiActivity t = next(c, KetangTongjiActivity.class);
		scrollForMore((ListView) t.findViewById(R.id.listview_banji_gonggao), 12);
		click(c, R.id.linear_banji_shenhe);
		KeTangShenheActivity s = next(c, KeTangShenheActivity.class);
		scrollForMore((ListView) s.findViewById(R.id.listview_banji_chengyuan_shenhe), 11);
	}
}
