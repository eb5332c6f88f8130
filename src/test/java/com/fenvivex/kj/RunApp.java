package com.fenvivex.kj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivex.kj.activity.Appstart;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StandinServer;

/**
 * Runs the program as a phone would: the stand-in server on this machine, the app's settings pointed at it, then
 * the launcher (Appstart) under Robolectric, starting each screen the app asks for and printing the screen reached
 * with its texts. -Dmobile= and -Dpassword= start it as a teacher who has used the app before on this phone.
 * Not a test: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		StandinServer server = StandinServer.start();
		Context c = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		PreferenceUtils.setPrefString(c, PreferenceConstants.BASE_API_URL, server.baseUrl());
		PreferenceUtils.setPrefString(c, PreferenceConstants.BASE_API_URL_B, server.baseUrl() + "/");
		PreferenceUtils.setPrefString(c, PreferenceConstants.BASE_IMG_URL, server.baseUrl() + "/");
		String mobile = System.getProperty("mobile", "");
		if (mobile.length() > 0) {
			PreferenceUtils.setPrefString(c, PreferenceConstants.LOGINNAME, mobile);
			PreferenceUtils.setPrefString(c, PreferenceConstants.PASSWORD, System.getProperty("password", ""));
			PreferenceUtils.setPrefString(c, PreferenceConstants.UID, server.store.find("teachers", "mobile", mobile).getString("teacherId"));
			PreferenceUtils.setPrefString(c, PreferenceConstants.APP_VERSION,
					c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName);
		}
		Activity screen = Robolectric.buildActivity(Appstart.class).setup().get();
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
				i = 0;
			}
		}
		System.out.println("screen reached: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
		server.stop();
	}

	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
