/*
 * Tests the lesson screen's attendance tools: starting a location sign-in, listing a sign-in's
 * results and making up a student's status, and starting a gesture roll-call. The location tests
 * set the device fix through Robolectric's location manager. Every test reads what the screens
 * sent from the server's store, and seeded classroom scores show up in what is stored.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.kj.utils.MaterialLockView;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

/** J30 location sign-in, its results and make-up; J31 gesture roll-call. */
public class SignInTest extends LessonJobTest {

	@Test
	public void aLocationSignInIsSentWithTheDevicePositionAndPeriod() throws Exception {
		// Permission and a last known GPS fix are set before the screen opens so it has a position
		// to send; the next test leaves both out.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(116.4);
		fix.setLatitude(39.9);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		server.store.find("classrooms", "classroomId", "1").put("qianScore", "3"); // the classroom's score, shown checked
		KeShiXiangActivity a = openLesson("2");
		click(a, R.id.linear_kaikeqiandao);
		KechengQianXinzengActivity q = next(a, KechengQianXinzengActivity.class);
		// Idling the main looper lets the screen finish its startup work, including reading the
		// fix, before the period is chosen.
		ShadowLooper.idleMainLooper();
		click(q, R.id.radio_zhouqi_one);
		click(q, R.id.txt_queren);
		JSONObject s = server.store.find("signins", "courseId", "2");
		assertEquals("数据结构签到", s.getString("name"));
		assertEquals("3", s.getString("score"));
		// The coordinates are sent as given, longitude as qiandaoX and latitude as qiandaoY.
		assertEquals("116.4", s.getString("qiandaoX"));
		assertEquals("39.9", s.getString("qiandaoY"));
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The first period choice spans five minutes: 5 times 60000 ms, or 300000 ms, between
		// start and end.
		assertEquals(5 * 60000, f.parse(s.getString("end")).getTime() - f.parse(s.getString("start")).getTime());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertTrue(q.isFinishing());
	}

	@Test
	public void aLocationSignInWaitsForTheDevicePosition() throws Exception {
		KeShiXiangActivity a = openLesson("2");
		click(a, R.id.linear_kaikeqiandao);
		KechengQianXinzengActivity q = next(a, KechengQianXinzengActivity.class);
		click(q, R.id.txt_queren);
		// Without a fix nothing is stored, and the screen stays open with a toast asking to try
		// again.
		assertNull(server.store.find("signins", "courseId", "2"));
		assertEquals("正在定位，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(q.isFinishing());
	}

	@Test
	public void theResultsOfASignInAreShownByStatusAndAStatusCanBeMadeUp() throws Exception {
		KeShiXiangActivity a = openLesson("1");
		click(a, R.id.radiobutton_kecheng_qiandao);
		final ListView signIns = (ListView) a.findViewById(R.id.listview_banji_qiandao);
		waitFor("the sign-ins", () -> rows(signIns) == 1);
		tapRow(signIns, 0);
		KaikeqiandaoActivity k = next(a, KaikeqiandaoActivity.class);
		final ListView all = (ListView) k.findViewById(R.id.listview_kecheng_xueyuan);
		waitFor("the students of the sign-in", () -> rows(all) == 2);
		// The second student of this sign-in is shown as late.
		assertEquals("迟到", ((TextView) row(all, 1).findViewById(R.id.txt_hudong_zhuangtai)).getText().toString());

		click(k, R.id.txt_kecheng_buqian);
		Keshi_buqianActivity b = next(k, Keshi_buqianActivity.class);
		final ListView list = (ListView) b.findViewById(R.id.listview_buqian);
		waitFor("the students to make up", () -> rows(list) == 2);
		row(list, 1).findViewById(R.id.txt_zhuangtai).performClick();
		ShadowLooper.idleMainLooper();
		// The test expects the fourth entry of the status dialog, index 3, to be stored as level 4
		// and shown as present.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		waitFor("the make-up stored", () -> "4".equals(server.store.find("signrecords", "qId", "1", "studentId", "2").getString("level")));
		waitFor("the new status shown", () -> "在勤".equals(((TextView) row(list, 1).findViewById(R.id.txt_zhuangtai)).getText().toString()));
	}

	@Test
	public void aGestureRollCallNeedsAPatternAndSendsIt() throws Exception {
		// The classroom's gesture score is seeded so the stored roll-call carries it as its score.
		server.store.find("classrooms", "classroomId", "1").put("sscore", "3");
		KeShiXiangActivity a = openLesson("1");
		click(a, R.id.linear_shoushidiaoming);
		KechengQianXinShoushiActivity g = next(a, KechengQianXinShoushiActivity.class);
		click(g, R.id.txt_kaishi);
		// Starting before any pattern is drawn is refused.
		assertEquals("手势密码不能为空", ShadowToast.getTextOfLatestToast());

		MaterialLockView p = (MaterialLockView) g.findViewById(R.id.pattern);
		// Touch points are cell centres on a square grid sized by the view's shorter side, as in
		// the settings tests' draw helper.
		float cell = Math.min(p.getWidth(), p.getHeight()) / 3f;
		float x0 = (p.getWidth() - 3 * cell) / 2 + cell / 2, y0 = (p.getHeight() - 3 * cell) / 2 + cell / 2;
		// Each pair is row then column, counting from 0, and row times 3 plus column plus 1 gives
		// cells 1, 2, 3, 6, the passwd asserted below.
		int[][] path = { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 1, 2 } };
		for (int i = 0; i < path.length; i++) {
			// Unlike draw, the lift happens at the last cell itself instead of after a move there.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == path.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			p.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x0 + path[i][1] * cell, y0 + path[i][0] * cell, 0));
		}
		click(g, R.id.txt_kaishi);
		waitFor("the roll-call stored", () -> server.store.find("signins", "courseId", "1", "kind", "2") != null);
		JSONObject s = server.store.find("signins", "courseId", "1", "kind", "2");
		assertEquals("1236", s.getString("passwd"));
		assertEquals("数据结构点名", s.getString("name"));
		assertEquals("3", s.getString("score"));
		waitFor("the screen closed", () -> g.isFinishing());
	}
}
