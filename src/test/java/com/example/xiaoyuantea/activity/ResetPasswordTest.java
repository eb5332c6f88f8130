/*
 * Resets a password through the three recovery screens, from phone to SMS code to new password,
 * and checks the stored password and which screens stay open.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenvivex.kj.JobTest;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J4: a forgotten password is reset with an SMS code, and the screens close back to the log-in. */
public class ResetPasswordTest extends JobTest {

	@Test
	public void codeThenNewPasswordResetsItAndReturnsToLogIn() throws Exception {
		LoginActivity login = (LoginActivity) startApp();
		click(login, R.id.txt_zhaohui);
		ZhaoMiMaActivity one = next(login, ZhaoMiMaActivity.class);
		type(one, R.id.et_phone, "13800000001");
		click(one, R.id.btn_zhao_queren);
		final ZhaoMiMaTwoActivity two = next(one, ZhaoMiMaTwoActivity.class);
		// The phone typed in step one is shown with the country prefix.
		assertEquals("中国(86)  13800000001", text(two, R.id.tv_phone));
		waitFor("the countdown", () -> text(two, R.id.login_yzm).startsWith("等待"));
		type(two, R.id.et_verifycode, "000000");
		click(two, R.id.btn_zhao_two_next);
		// A wrong code is refused first, so the right one, read from the store's sent codes, has
		// to be typed over it.
		waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(two, R.id.et_verifycode, server.store.sms.get("13800000001"));
		click(two, R.id.btn_zhao_two_next);
		waitFor("the password step", () -> shadowOf(two).peekNextStartedActivity() != null);

		final ZhaoMiMaThreeActivity three = next(two, ZhaoMiMaThreeActivity.class);
		type(three, R.id.et_pwd, "new123");
		click(three, R.id.btn_zhaohui_three_tijiao);
		waitFor("the screens to close", () -> three.isFinishing());
		// Once the new password is saved every recovery screen closes, while the log-in screen
		// that started them stays open.
		assertTrue(one.isFinishing() && two.isFinishing());
		assertFalse(login.isFinishing());
		assertEquals("new123", server.store.find("teachers", "mobile", "13800000001").getString("password"));
	}
}
