/*
 * Checks the launch path from Appstart. With no stored app version it goes to the intro, whose
 * last page starts Appstart again, which then logs in with the stored account. With a stored
 * password the server rejects, it lands on the log-in screen instead.
 */
package com.fenvivex.kj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.example.xiaoyuantea.activity.LoginActivity;
import com.example.xiaoyuantea.activity.MainActivity;
import com.example.xiaoyuantea.activity.YindaoActivity;
import com.fenvivex.kj.JobTest;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J1: the start seeds the settings, shows the intro on the first run, then logs in with what is stored. */
public class StartTest extends JobTest {

	/**
	 * Reads a stored setting, giving "" when it is absent.
	 */
	private static String pref(String key) {
		return PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), key, "");
	}

	@Test
	public void firstRunShowsIntroThenLogsInWithStoredAccount() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		Appstart start = open(Appstart.class, new Intent());
		// Runs Appstart's delayed step, after which it has started its next screen.
		later(1000);
		YindaoActivity intro = next(start, YindaoActivity.class);
		assertTrue(start.isFinishing());
		click(intro, R.id.imageview_dian_three);
		click(intro, R.id.imageview_kaishi);
		// Leaving the intro stores the app's version, so the second Appstart skips the intro.
		assertEquals("1.0", pref(PreferenceConstants.APP_VERSION));
		assertTrue(intro.isFinishing());

		final Appstart again = next(intro, Appstart.class);
		later(1000);
		waitFor("the log-in", () -> org.robolectric.Shadows.shadowOf(again).peekNextStartedActivity() != null);
		MainActivity main = next(again, MainActivity.class);
		assertEquals("王老师", text(main, R.id.cehua_tv_username));
		assertEquals("信息学院", pref(PreferenceConstants.COLLEGENAME));
		close(main);
		// Destroying MainActivity must leave no receiver declared inside it registered.
		assertEquals(0, receivers(MainActivity.class));
	}

	@Test
	public void storedPasswordNoLongerGoodLeadsToLogin() throws Exception {
		loggedIn("13800000001", "old000", "1");
		Activity a = startApp();
		assertTrue(a instanceof LoginActivity);
		// A failed log-in clears the stored teacher id.
		assertEquals("", pref(PreferenceConstants.UID));
	}
}
