package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvivex.kj.JobTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J9: the home screen registers the teacher's push tag and shows a pushed message. */
public class PushTest extends JobTest {

	@Test
	public void tagIsRegisteredAndPushedMessageShown() throws Exception {
		loggedIn("13800000001", "abc123", "1");
		MainActivity main = (MainActivity) startApp();
		ShadowLooper.idleMainLooper();
		boolean tagged = false;
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("JPush")) {
			tagged |= l.msg.equals("Set tag and alias success");
		}
		assertTrue(tagged);

		main.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.KEY_MESSAGE, "明天第一节停课"));
		ShadowLooper.idleMainLooper();
		assertEquals("message : 明天第一节停课\n", ShadowToast.getTextOfLatestToast());
	}
}
