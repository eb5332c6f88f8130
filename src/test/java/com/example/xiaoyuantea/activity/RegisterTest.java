/*
 * Walks a new teacher through the three registration screens and checks the teacher row written to
 * the server's store. smsStep fills in phone and name on the first screen and returns the SMS code
 * screen, after which a test either finishes registration or is refused for a phone already
 * registered.
 */
package com.example.xiaoyuantea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.fenvivex.kj.JobTest;
import com.fenvivex.xiaoyuan_tea.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J3: phone and name, the SMS code, a password; the new teacher, who has no school yet, is sent to choose one (J5). */
public class RegisterTest extends JobTest {

	private RegisterTwoActivity smsStep(String phone) throws Exception {
		LoginActivity login = (LoginActivity) startApp();
		click(login, R.id.txt_zhuce);
		RegisterActivity one = next(login, RegisterActivity.class);
		type(one, R.id.login_user_edit, phone);
		type(one, R.id.login_username_edit, "赵老师");
		click(one, R.id.btn_login_zhuce);
		return next(one, RegisterTwoActivity.class);
	}

	@Test
	public void registeringCreatesTheTeacherAndLeadsToChoosingASchool() throws Exception {
		final RegisterTwoActivity two = smsStep("13900000009");
		// The code is typed only once the button shows its countdown, which marks that the code
		// request has gone out.
		waitFor("the countdown", () -> text(two, R.id.login_yzm).startsWith("等待"));
		type(two, R.id.et_verifycode, "000000");
		click(two, R.id.btn_tijiao);
		waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The right code is read from the store's record of codes sent to that phone.
		type(two, R.id.et_verifycode, server.store.sms.get("13900000009"));
		click(two, R.id.btn_tijiao);
		waitFor("the password step", () -> org.robolectric.Shadows.shadowOf(two).peekNextStartedActivity() != null);

		final RegisterThreeActivity three = next(two, RegisterThreeActivity.class);
		type(three, R.id.et_pwd, "abc");
		click(three, R.id.btn_zhucethree_tijiao);
		// A three-character password breaks the length and character rule and is refused before
		// anything is sent.
		assertEquals("密码必须由6-16位数字、字母组成", ShadowToast.getTextOfLatestToast());
		type(three, R.id.et_pwd, "pass99");
		click(three, R.id.btn_zhucethree_tijiao);
		waitFor("the home screen", () -> three.isFinishing());
		// Finishing registration also closes the code screen, not only the password screen.
		assertTrue(two.isFinishing());
		JSONObject t = server.store.find("teachers", "mobile", "13900000009");
		assertEquals("赵老师", t.getString("username"));
		assertEquals("pass99", t.getString("password"));

		MainActivity main = next(three, MainActivity.class);
		assertEquals("赵老师", text(main, R.id.cehua_tv_username));
		// A new teacher has no school yet, so the home screen goes on to the province list.
		next(main, ProvinceListActivity.class);
	}

	@Test
	public void aRegisteredPhoneIsSentBackToLogIn() throws Exception {
		final RegisterTwoActivity two = smsStep("13800000001");
		waitFor("the refusal", () -> "手机号码已注册,请登录!".equals(ShadowToast.getTextOfLatestToast()));
		next(two, LoginActivity.class);
	}
}
