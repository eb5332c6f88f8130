/*
 * Sends a broadcast with a message to the logged-in home screen and checks that the screen shows
 * it in a toast.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenvivex.kj.JobTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J9: the home screen shows a message pushed to it as its broadcast. */
public class PushTest extends JobTest {

	@Test
	public void pushedMessageIsShown() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		MainActivity main = (MainActivity) startApp();
		main.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.KEY_MESSAGE, "明天第一节停课"));
		// Idling the main looper delivers the broadcast before the toast is read, and the expected
		// text wraps the message with a prefix and a newline.
		ShadowLooper.idleMainLooper();
		assertEquals("message : 明天第一节停课\n", ShadowToast.getTextOfLatestToast());
	}
}
