package com.fenvivex.kj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.byl.testdate.widget.WheelView;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandinServer;

/** Base of the job tests: the stand-in server on a free port, the app pointed at it, and ways to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

	protected StandinServer server;
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void startServer() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a screen missing from the manifest fails, as on a phone
		phoneApps();
		server = StandinServer.start();
		String base = server.baseUrl();
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), PreferenceConstants.BASE_API_URL, base);
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), PreferenceConstants.BASE_API_URL_B, base + "/");
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), PreferenceConstants.BASE_IMG_URL, base + "/");
	}

	/** The phone's own apps that the app hands pictures and files to: gallery, camera, crop and a file viewer. */
	private static void phoneApps() throws Exception {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		String[][] apps = { { Intent.ACTION_PICK, "image/*" }, { MediaStore.ACTION_IMAGE_CAPTURE, null },
				{ "com.android.camera.action.CROP", "image/*" }, { Intent.ACTION_VIEW, "*/*" } };
		for (int i = 0; i < apps.length; i++) {
			ComponentName app = new ComponentName("phone.apps", "phone.apps.App" + i);
			pm.addActivityIfNotPresent(app);
			IntentFilter f = new IntentFilter(apps[i][0]);
			f.addCategory(Intent.CATEGORY_DEFAULT);
			if (apps[i][1] != null) {
				f.addDataType(apps[i][1]);
			}
			pm.addIntentFilterForActivity(app, f);
		}
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Stores what a log-in of this teacher stores, as LoginActivity does. */
	protected void loggedIn(String mobile, String password, String teacherId) {
		android.content.Context c = RuntimeEnvironment.getApplication();
		PreferenceUtils.setPrefString(c, PreferenceConstants.LOGINNAME, mobile);
		PreferenceUtils.setPrefString(c, PreferenceConstants.PASSWORD, password);
		PreferenceUtils.setPrefString(c, PreferenceConstants.UID, teacherId);
	}

	/**
	 * Starts the program as its launcher does (Appstart) with the intro already seen, and follows it to the
	 * screen it opens next (MainActivity when the stored log-in is good, else LoginActivity).
	 */
	protected Activity startApp() throws Exception {
		android.content.Context c = RuntimeEnvironment.getApplication();
		PreferenceUtils.setPrefString(c, PreferenceConstants.APP_VERSION,
				c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName);
		final Activity start = open(Class.forName("com.fenvivex.kj.activity.Appstart").asSubclass(Activity.class), new Intent());
		later(1000);
		waitFor("the screen after the start", () -> shadowOf(start).peekNextStartedActivity() != null);
		Intent i = shadowOf(start).getNextStartedActivity();
		return open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
	}

	/** Opens a screen as the app opens it. */
	protected <T extends Activity> T open(Class<T> cls, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		opened.add(c);
		return c.get();
	}

	/** Opens the screen that the given one started last, and checks its class. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), i);
		if (!cls.getName().equals(i.getComponent().getClassName())) {
			fail("started " + i.getComponent().getClassName() + ", not " + cls.getName());
		}
		return open(cls, i);
	}

	/** Leaves a screen as the system ends it: paused, stopped and destroyed. */
	protected void close(Activity a) {
		for (ActivityController<?> c : opened) {
			if (c.get() == a) {
				c.pause().stop().destroy();
			}
		}
	}

	/** How many broadcast receivers of the screen's class are still registered. */
	protected static int receivers(Class<? extends Activity> screen) {
		int n = 0;
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.getBroadcastReceiver().getClass().getEnclosingClass() == screen) {
				n++;
			}
		}
		return n;
	}

	/** Waits (bounded) until the condition holds, letting the main looper run posted work. */
	protected void waitFor(String what, Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (cond.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}

	/** Scrolls a list to its last row as a finger does, until it holds n rows: the pages after the first loaded. */
	protected void scrollForMore(final ListView lv, final int n) throws Exception {
		waitFor(n + " rows once scrolled to the end", () -> {
			lv.setSelection(lv.getCount() - lv.getFooterViewsCount() - 1);
			return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == n;
		});
	}

	/** On a popup's date wheels: the 31st of January of year y, then a tap on the month below, February. */
	protected static void januaryThirtyFirstThenFebruary(View pop, int y) throws Exception {
		((WheelView) pop.findViewById(R.id.year)).setCurrentItem(y - 2000);
		WheelView month = (WheelView) pop.findViewById(R.id.month);
		month.setCurrentItem(0);
		((WheelView) pop.findViewById(R.id.day)).setCurrentItem(30);
		Field row = WheelView.class.getDeclaredField("itemHeight");
		row.setAccessible(true);
		float y1 = month.getHeight() / 2f + row.getInt(month);
		month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y1, 0));
		month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y1, 0));
	}

	/** Lets delayed main-looper work (the start screen's timer, for one) run. */
	protected void later(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view to click", v);
		assertOnScreen(a.getResources().getResourceEntryName(id), v);
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The view of row position (headers not counted) of a list as its screen lays it out on the phone's window
	 * (robolectric.properties: 720x1280), scrolled to as a user would; a row that the screen cuts or hides fails.
	 */
	protected static View row(ListView lv, int position) {
		int p = position + lv.getHeaderViewsCount();
		long end = System.currentTimeMillis() + 3000; // the app fills its lists on worker threads
		View v;
		do {
			ShadowLooper.idleMainLooper();
			if (p < lv.getFirstVisiblePosition() || p > lv.getLastVisiblePosition()) {
				lv.setSelection(p);
				ShadowLooper.idleMainLooper();
			}
			v = lv.getChildAt(p - lv.getFirstVisiblePosition());
			if (v != null && onScreen(v)) {
				return v;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		} while (System.currentTimeMillis() < end);
		assertNotNull("no row " + position + " on screen", v);
		assertOnScreen("row " + position, v);
		return v;
	}

	/** Fails unless the view shows whole in its window, once scrolled to as a user would. */
	private static void assertOnScreen(String what, View v) {
		assertTrue(what + " is not on screen", onScreen(v));
	}

	private static boolean onScreen(View v) {
		settle(v.getRootView());
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		ShadowLooper.idleMainLooper();
		Rect r = new Rect();
		return v.isShown() && v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight()
				&& v.getHeight() > 0;
	}

	/** Runs a pager's slide to its end, as the phone's frames would (Robolectric draws none). */
	private static void settle(View v) {
		if (v instanceof ViewPager) {
			ViewPager p = (ViewPager) v;
			if (p.getScrollX() != p.getCurrentItem() * (p.getWidth() + p.getPageMargin())) {
				ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
				p.computeScroll();
				ShadowLooper.idleMainLooper();
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			settle(((ViewGroup) v).getChildAt(i));
		}
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
