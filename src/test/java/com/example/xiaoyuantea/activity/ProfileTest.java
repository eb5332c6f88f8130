/*
 * Exercises the teacher's profile: editing the name, photo and college; changing the phone over
 * three screens with SMS codes; and loading the profile with the server stopped. profile() opens
 * GerenActivity from the home screen's avatar and waits for the stored name, so that later taps
 * act on a loaded screen. Results are checked in the teachers table of the server store, and the
 * photo also in the app preferences. The phone change reads each code from the store's sms map,
 * keyed by phone number. When it ends, every screen from the home screen on must be finishing.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvivex.kj.JobTest;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J6: the teacher edits name, photo and college in the profile; the home screen's side menu shows the new name.
 * J7: the phone number is changed with SMS codes to the old and the new phone, then the teacher logs in again.
 */
public class ProfileTest extends JobTest {

	/**
	 * Waits for the teacher's name from the server, so the profile has loaded before any row is
	 * tapped.
	 */
	private GerenActivity profile(MainActivity main) throws Exception {
		click(main, R.id.img_geren_touxiang);
		final GerenActivity geren = next(main, GerenActivity.class);
		waitFor("the profile", () -> "王老师".equals(text(geren, R.id.txt_geren_name)));
		return geren;
	}

	/**
	 * Depth-first search that returns the first ListView in a view tree, or null when there is
	 * none.
	 */
	private static ListView list(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		// The instanceof test sits in the loop condition, so a plain View skips the loop and
		// returns null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = list(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	@Test
	public void nameAndPhotoAndCollegeAreSaved() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		final MainActivity main = (MainActivity) startApp();
		final GerenActivity geren = profile(main);

		click(geren, R.id.relayout_geren_name);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_value)).setText("王明");
		d.findViewById(R.id.btn).performClick();
		// The new name must reach the side menu of the home screen, which stays alive behind the
		// profile.
		waitFor("the side menu", () -> "王明".equals(text(main, R.id.cehua_tv_username)));
		assertEquals("王明", server.store.find("teachers", "teacherId", "1").getString("username"));

		click(geren, R.id.img_geren_touxiang);
		// The photo dialog's list is found by searching its decor view; item 1 is the choice that
		// starts an ACTION_PICK, as the next assertion checks.
		list(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
		Intent pick = shadowOf(geren).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returning the picked image Uri makes the profile start a crop request, which is taken
		// next.
		shadowOf(geren).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(geren).getNextStartedActivityForResult().intent;
		// A cancelled crop must not end the flow; the later OK result carries a 120x120 bitmap
		// under the data extra.
		shadowOf(geren).receiveResult(crop, Activity.RESULT_CANCELED, new Intent()); // left first without a picture
		shadowOf(geren).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
		// userpic must begin with the base URL plus /files/, which marks the uploaded file.
		waitFor("the new photo", () -> server.store.find("teachers", "teacherId", "1").getString("userpic").startsWith(server.baseUrl() + "/files/"));
		String pic = server.store.find("teachers", "teacherId", "1").getString("userpic");
		// The same URL must be saved under USERPIC in the preferences, matching the server value.
		waitFor("the stored photo", () -> pic.equals(PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), PreferenceConstants.USERPIC, "")));

		click(geren, R.id.relayout_geren_xueyuan);
		CollegeListSetActivity colleges = next(geren, CollegeListSetActivity.class);
		final ListView lv = (ListView) colleges.findViewById(R.id.lv_college);
		// The adapter is null-checked inside the wait, since polling can start before the colleges
		// load.
		waitFor("the colleges", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		// Position 1 of the two colleges is chosen, and its name is asserted once the screen
		// finishes.
		lv.performItemClick(null, 1, 1);
		waitFor("the college to be set", () -> colleges.isFinishing());
		assertEquals("外国语学院", server.store.find("teachers", "teacherId", "1").getString("collegeName"));
	}

	@Test
	public void phoneIsChangedWithCodesToOldAndNewPhone() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		MainActivity main = (MainActivity) startApp();
		GerenActivity geren = profile(main);
		click(geren, R.id.relayout_geren_phone);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();

		final GaihaomaActivity old = next(geren, GaihaomaActivity.class);
		click(old, R.id.login_yzm);
		// The code is read only after the store's sms map has the old phone's key; reading earlier
		// would type null.
		waitFor("the code to the old phone", () -> server.store.sms.containsKey("13800000001"));
		type(old, R.id.et_verifycode, server.store.sms.get("13800000001"));
		click(old, R.id.btn_gaihaoma_next);
		// peekNextStartedActivity leaves the started intent queued for the next() call that
		// follows.
		waitFor("the next step", () -> shadowOf(old).peekNextStartedActivity() != null);

		GaihaomaTwoActivity two = next(old, GaihaomaTwoActivity.class);
		type(two, R.id.edit_mima, "13700000007");
		click(two, R.id.btn_gaihaoma_two_next);
		final GaihaomaThreeActivity three = next(two, GaihaomaThreeActivity.class);
		click(three, R.id.login_yzm);
		waitFor("the code to the new phone", () -> server.store.sms.containsKey("13700000007"));
		type(three, R.id.et_verifycode, server.store.sms.get("13700000007"));
		click(three, R.id.btn_gaihaoma_three_tijiao);
		waitFor("the done screen", () -> shadowOf(three).peekNextStartedActivity() != null);
		// The stored mobile is checked once the success screen has been started.
		assertEquals("13700000007", server.store.find("teachers", "teacherId", "1").getString("mobile"));

		GaihaomaChenggongActivity done = next(three, GaihaomaChenggongActivity.class);
		click(done, R.id.btn_gaimima_chenggong_deng);
		next(done, LoginActivity.class);
		// After the done screen leads back to log-in, all six screens must be finishing, the home
		// screen included.
		for (Activity a : new Activity[] { main, geren, old, two, three, done }) {
			assertTrue(a.getClass().getSimpleName() + " left open", a.isFinishing());
		}
	}

	@Test
	public void aNetworkFailureOnShowingTheProfileKeepsTheTeacherLoggedIn() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		// Stopping the server makes the profile's load fail, which must produce the
		// network-failure toast.
		server.stop();
		GerenActivity geren = open(GerenActivity.class, new Intent());
		waitFor("the failure", () -> "网络通讯故障！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(geren.isFinishing());
		// The stored UID stays "1", so a failed load does not log the teacher out.
		assertEquals("1", PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), PreferenceConstants.UID, ""));
	}
}
