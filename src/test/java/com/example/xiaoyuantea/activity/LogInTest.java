/*
 * Starts the app with no stored login and takes the log-in screen through its checks: an empty
 * phone, an empty password, a wrong password, the show-password toggle and finally the right
 * password. Success is checked three ways: the log-in screen finishes, the home screen's side menu
 * shows the phone, and the stored UID is "1".
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;

import com.fenvivex.kj.JobTest;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J2: with nothing stored the start opens the log-in; empty fields and a wrong password are told; the right one opens the home screen. */
public class LogInTest extends JobTest {

	@Test
	public void loginChecksFieldsAndPasswordThenOpensHome() throws Exception {
		// With nothing stored, startApp must land on LoginActivity, or the cast throws.
		LoginActivity login = (LoginActivity) startApp();
		click(login, R.id.button_denglu);
		// The phone is checked before the password, so a click with both fields empty reports only
		// the phone.
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_phone, "13800000001");
		click(login, R.id.button_denglu);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		type(login, R.id.et_pwd, "abc124");
		click(login, R.id.button_denglu);
		// The wrong-password refusal comes back from the server, so it is waited for and not
		// asserted at once.
		waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		click(login, R.id.iv_pwd);
		// Tapping iv_pwd switches the field to HideReturnsTransformationMethod, which shows the
		// password in clear.
		assertTrue(((EditText) login.findViewById(R.id.et_pwd)).getTransformationMethod() instanceof HideReturnsTransformationMethod);

		type(login, R.id.et_pwd, "abc123");
		click(login, R.id.button_denglu);
		waitFor("the home screen", () -> login.isFinishing());
		MainActivity main = next(login, MainActivity.class);
		assertEquals("13800000001", text(main, R.id.cehua_tv_mobile));
		assertEquals("1", PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), PreferenceConstants.UID, ""));
	}
}
