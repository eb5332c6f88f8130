/*
 * First step of changing the teacher's phone number: it confirms the current number with an SMS
 * code. The number comes from preferences. Tapping login_yzm calls getVerifys, which asks the
 * server to send a code; on code 1 it starts a 60-second MyCount that locks the button. The next
 * button checks that the code field is not empty and calls postVerification, which opens
 * GaihaomaTwoActivity on code 1. Both requests sign the mobile number with the same MD5 scheme and
 * show the server's msg for any other code.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ActivityCollector4;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GaihaomaActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_gaihaoma_next;
	private ImageView img_back;
	private TextView tv_mobile, login_yzm;
	private String mobile;
	private MyCount mc;
	private EditText et_verifycode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaihaoma_jiu);
		// Registered with ActivityCollector4 alongside GaihaomaChenggongActivity, which later
		// calls ActivityCollector4.finishAll once the number change is done.
		ActivityCollector4.addActivity(this);
		btn_gaihaoma_next = (Button) findViewById(R.id.btn_gaihaoma_next);
		img_back = (ImageView) findViewById(R.id.img_gai_back);
		img_back.setOnClickListener(this);
		btn_gaihaoma_next.setOnClickListener(this);
		// Defaults to "0" when no number is stored; that value is then shown and sent.
		mobile = PreferenceUtils.getPrefString(this, "mobile", "0");
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_mobile.setText("中国(86)" + "  " + mobile);
		login_yzm = (TextView) findViewById(R.id.login_yzm);
		login_yzm.setOnClickListener(this);
		// 60 000 ms in total, with a tick every 1000 ms. The timer is created here but started
		// only after the server confirms the SMS was sent.
		mc = new MyCount(60 * 1000, 1000);
		et_verifycode = (EditText) findViewById(R.id.et_verifycode);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so its callbacks do not update login_yzm after the screen is gone.
		mc.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_gai_back:
			finish();
			break;
		case R.id.login_yzm:
			getVerifys();
			break;
		case R.id.btn_gaihaoma_next:

			// Only emptiness is checked here; the server decides whether the code is right.
			if (TextUtils.isEmpty(et_verifycode.getText().toString())) {
				showCustomToast("验证码不能为空");
				return;
			}
			postVerification();

			break;
		}

	}

	private void postVerification() {
		String url = mBaseApiUrl + "/api/teacher/fcheckgetVerifys";

		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		// verification is the MD5 of the mobile number plus a fixed suffix, lowercased; it is sent
		// along with the typed code.
		params.addBodyParameter("verification",
				MD5.md5(mobile + "YOUR_API_SALT").toLowerCase());
		params.addBodyParameter("code", et_verifycode.getText().toString());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					private JSONObject jsonObject;

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showCustomToastTrueFalse("网络通讯故障！", false);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("RegisterTwoActivity", responseInfo.result);
						try {
							jsonObject = new JSONObject(responseInfo.result);
							int retCode = jsonObject.getInt("code");
							// This screen stays open on success, so going back from the next step
							// returns here.
							if (1 == retCode) {
								Intent intent = new Intent(
										GaihaomaActivity.this,
										GaihaomaTwoActivity.class);
								startActivity(intent);
							} else {
								// getString throws if msg is absent, which lands in the catch and
								// shows the parse-error toast instead.
								showCustomToastTrueFalse(
										jsonObject.getString("msg"), false);
							}
						} catch (JSONException e) {
							showCustomToastTrueFalse("验证失败,解析错误,请重试！", false);
							e.printStackTrace();
						}

					}
				});
	}

	private void getVerifys() {
		String url = mBaseApiUrl + "/api/teacher/fgetVerifys";
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("verification",
				MD5.md5(mobile + "YOUR_API_SALT").toLowerCase());
		Log.i("verify", url + mobile);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					private JSONObject jsonObject;

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showCustomToastTrueFalse("网络通讯故障！", false);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("RegisterTwoActivity", responseInfo.result);
						try {
							jsonObject = new JSONObject(responseInfo.result);
							int retCode = jsonObject.getInt("code");
							if (1 == retCode) {
								showCustomToastTrueFalse("发送短信成功，请注意查收！", true);
								// The countdown starts only on code 1, so a failed send leaves
								// login_yzm clickable for an immediate retry.
								mc.start();
							} else {
								showCustomToastTrueFalse(
										jsonObject.getString("msg"), false);
							}
						} catch (JSONException e) {
							showCustomToastTrueFalse("短信发送失败,解析错误,请重试！", false);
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
			// After 60 s the button reads 重新获取 and is clickable again.
			login_yzm.setText("重新获取");
			login_yzm.setTextColor(getResources().getColor(R.color.white));
			login_yzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			login_yzm.setTextColor(getResources().getColor(R.color.white));
			// Shows whole seconds left, truncated: at 59 400 ms this reads 等待59s. Calling
			// setClickable(false) on each tick blocks repeat requests during the wait.
			login_yzm.setText("等待" + millisUntilFinished / 1000 + "s");
			login_yzm.setClickable(false);
		}

	}

}
