/*
 * Covers the settings screen reached from the home screen's side menu: a password change in a
 * dialog, feedback, logging out, and setting then using a gesture lock. settings() logs in, starts
 * the app, keeps the home screen in main and returns the settings screen. pref reads stored
 * preferences and gives empty text when a key is unset. draw turns a list of cells into touch
 * events on the lock view, entering a pattern the way a finger would.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenvivex.kj.JobTest;
import com.fenvivex.kj.activity.ShoushiActivity_jiesuo;
import com.fenvivex.kj.activity.ShoushiActivity_shezhi;
import com.fenvivex.kj.activity.ShoushiActivity_shezhi_sec;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J8: from the side menu's settings the teacher changes the password, sends feedback, sets a gesture lock and logs out. */
public class SettingsTest extends JobTest {

	private static String pref(String key) {
		return PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), key, "");
	}

	/**
	 * Set by settings() so that the log-out check can see the home screen close as well.
	 */
	private MainActivity main;

	private SettingActivity settings() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		main = (MainActivity) startApp();
		click(main, R.id.img_setting_geren);
		return next(main, SettingActivity.class);
	}

	/** Draws a pattern of cells 1-9 (row by row) on the lock view with the finger. */
	private static void draw(Activity a, int... cells) {
		View v = a.findViewById(R.id.pattern);
		// The grid is square, sized by the shorter side and centred. For a 300 by 450 view each
		// cell is 100 and the grid starts 75 down, so cell 6 (column 2, row 1, counting from 0) is
		// touched at x 250, y 225.
		float size = Math.min(v.getWidth(), v.getHeight()) / 3f;
		for (int i = 0; i < cells.length; i++) {
			float x = (v.getWidth() - size * 3) / 2 + size * ((cells[i] - 1) % 3 + 0.5f);
			float y = (v.getHeight() - size * 3) / 2 + size * ((cells[i] - 1) / 3 + 0.5f);
			// The first cell presses down and later cells slide, joining the cells into one
			// stroke, and the index serves as an increasing event time.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(0, i, action, x, y, 0));
			// Lifting at the last cell ends the stroke, and a one-cell pattern gets a press and a
			// lift at the same point.
			if (i == cells.length - 1) {
				v.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
	}

	@Test
	public void passwordFeedbackAndLogOut() throws Exception {
		SettingActivity s = settings();
		click(s, R.id.txt_setting_mima);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_jiumima)).setText("abc123");
		((EditText) d.findViewById(R.id.et_xinmima)).setText("abc");
		// A three-character password is refused first, and the dialog stays open for the corrected
		// one.
		d.findViewById(R.id.btn).performClick();
		assertEquals("密码必须由6-16位数字、字母组成", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.et_xinmima)).setText("xyz789");
		d.findViewById(R.id.btn).performClick();
		waitFor("the new password", () -> "xyz789".equals(pref(PreferenceConstants.PASSWORD)));
		assertEquals("xyz789", server.store.find("teachers", "teacherId", "1").getString("password"));

		click(s, R.id.txt_setting_fankui);
		YijianfankuiActivity f = next(s, YijianfankuiActivity.class);
		type(f, R.id.edit_feedback_xinxi, "希望增加导出成绩");
		click(f, R.id.txt_tijiao);
		assertTrue(f.isFinishing());
		assertEquals("希望增加导出成绩", server.store.find("feedback", "teacherId", "1").getString("content"));

		click(s, R.id.btn_setting_tuichu);
		next(s, LoginActivity.class);
		assertTrue(s.isFinishing());
		assertTrue(main.isFinishing());
		// pref gives empty text for a missing key, so the joined value is empty only when id,
		// log-in name and password have all been cleared.
		assertEquals("", pref(PreferenceConstants.UID) + pref(PreferenceConstants.LOGINNAME) + pref(PreferenceConstants.PASSWORD));
	}

	@Test
	public void gestureIsDrawnTwiceThenUnlocks() throws Exception {
		SettingActivity s = settings();
		click(s, R.id.txt_setting_shoushi);
		ShoushiActivity_shezhi first = next(s, ShoushiActivity_shezhi.class);
		draw(first, 1, 2, 3, 6, 9);
		ShoushiActivity_shezhi_sec sec = next(first, ShoushiActivity_shezhi_sec.class);
		draw(sec, 1, 4, 7);
		assertEquals("两次手势密码不一样", text(sec, R.id.tv_tishi));
		draw(sec, 1, 2, 3, 6, 9);
		// The pattern is stored as its cell numbers in drawing order.
		assertEquals("12369", pref(PreferenceConstants.SHOUSHI));

		ShoushiActivity_jiesuo lock = next(sec, ShoushiActivity_jiesuo.class);
		draw(lock, 1, 5, 9);
		// A wrong pattern keeps the lock screen open and shows the tip about locking after five
		// tries.
		assertEquals("输入5次锁定", text(lock, R.id.tv_tishi));
		draw(lock, 1, 2, 3, 6, 9);
		next(lock, MainActivity.class);
	}

	@Test
	public void feedbackThatCannotBeSentIsToldAndTheScreenStays() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		YijianfankuiActivity f = open(YijianfankuiActivity.class, new Intent());
		server.stop();
		type(f, R.id.edit_feedback_xinxi, "希望增加导出成绩");
		click(f, R.id.txt_tijiao);
		assertEquals("提交失败，网络通讯故障！", ShadowToast.getTextOfLatestToast());
		assertFalse(f.isFinishing());
	}
}
