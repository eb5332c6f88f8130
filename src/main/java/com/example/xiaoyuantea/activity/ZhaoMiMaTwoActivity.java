/*
 * Second step of password recovery: takes the phone number from the intent, requests an SMS code
 * as soon as the screen opens, and lets the user resend and then submit the code. A successful
 * send starts a 60-second MyCount countdown that keeps the resend label unclickable until it ends.
 * A successful check forwards mobile and the entered code to ZhaoMiMaThreeActivity; this screen
 * does not finish itself and stays registered with ActivityCollector2.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ActivityCollector2;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码第二步: 发送并校验短信验证码
 */
public class ZhaoMiMaTwoActivity extends BaseActivity implements OnClickListener {
	private ImageView img_zhao_back;
	private Button btn_zhao_two_next;
	private TextView tv_phone, login_yzm;
	private EditText et_verifycode;
	/**
	 * Countdown shared by getVerifys, which starts it after each successful send, and onDestroy,
	 * which cancels it so ticks stop updating views of a destroyed screen.
	 */
	private MyCount mc;
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_zhaomima_two);
		// Registered with ActivityCollector2 so it can be finished together with the other
		// activities kept there.
		ActivityCollector2.addActivity(this);
		// The phone number from the intent is used by both requests and shown after the country
		// prefix.
		mobile = getIntent().getStringExtra("mobile");
		img_zhao_back = (ImageView) findViewById(R.id.img_zhao_back);
		btn_zhao_two_next = (Button) findViewById(R.id.btn_zhao_two_next);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText("中国(86)  " + mobile);
		login_yzm = (TextView) findViewById(R.id.login_yzm);
		et_verifycode = (EditText) findViewById(R.id.et_verifycode);
		img_zhao_back.setOnClickListener(this);
		btn_zhao_two_next.setOnClickListener(this);
		login_yzm.setOnClickListener(this);
		// A 60 000 ms countdown ticking every 1 000 ms; it is only created here and is started
		// later, on a successful send.
		mc = new MyCount(60 * 1000, 1000);
		// The first code is requested automatically on open, without waiting for a tap on
		// login_yzm.
		getVerifys();
	}

	@Override
	protected void onDestroy() {
		mc.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_zhao_back:
			finish();
			break;
		case R.id.login_yzm:
			getVerifys();
			break;
		case R.id.btn_zhao_two_next:
			// Only emptiness is checked locally; whether the code is correct is decided by the
			// server.
			if (TextUtils.isEmpty(et_verifycode.getText().toString())) {
				showCustomToast("验证码不能为空");
			} else {
				postVerification();
			}
			break;
		default:
			break;
		}
	}

	/** 发送验证码 */
	private void getVerifys() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		// verification is the lowercase MD5 of mobile plus a fixed suffix, the same value
		// postVerification sends.
		params.addBodyParameter("verification", MD5.md5(mobile + "YOUR_VERIFICATION_SALT").toLowerCase());
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + "/api/teacher/fgetVerifys", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showCustomToastTrueFalse("网络通讯故障！", false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if (1 == jsonObject.getInt("code")) {
						showCustomToastTrueFalse("发送短信成功，请注意查收！", true);
						// The countdown starts only on code 1, so a rejected or failed send leaves
						// the resend label clickable.
						mc.start();
					} else {
						showCustomToastTrueFalse(jsonObject.getString("msg"), false);
					}
				} catch (JSONException e) {
					showCustomToastTrueFalse("短信发送失败,解析错误,请重试！", false);
					e.printStackTrace();
				}
			}
		});
	}

	/** 校验验证码, 通过后设置新密码 */
	private void postVerification() {
		// The code is captured before the request so the value forwarded on success is the one
		// that was checked, even if the field is edited while waiting.
		final String code = et_verifycode.getText().toString();
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("verification", MD5.md5(mobile + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("code", code);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + "/api/teacher/fcheckgetVerifys", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showCustomToastTrueFalse("网络通讯故障！", false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if (1 == jsonObject.getInt("code")) {
						Intent intent = new Intent(ZhaoMiMaTwoActivity.this, ZhaoMiMaThreeActivity.class);
						intent.putExtra("mobile", mobile);
						intent.putExtra("code", code);
						startActivity(intent);
					} else {
						showCustomToastTrueFalse(jsonObject.getString("msg"), false);
					}
				} catch (JSONException e) {
					showCustomToastTrueFalse("验证码校验失败,解析错误,请重试！", false);
					e.printStackTrace();
				}
			}
		});
	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends the label becomes clickable again for a resend.
			login_yzm.setText("重新获取");
			login_yzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, e.g. 45 300 ms remaining displays 等待45s, and keeps the
			// label unclickable for the whole countdown.
			login_yzm.setText("等待" + millisUntilFinished / 1000 + "s");
			login_yzm.setClickable(false);
		}
	}
}
