/*
 * Runs the second step of the flow started by GaihaomaTwoActivity: it takes the number passed in
 * the "mobile" intent extra, shows it after a China (86) prefix, and lets the user request an SMS
 * code and then submit it. getVerifys posts teacherId, a signature and the number to
 * checkgetVerifys, and starts the MyCount timer only when the reply's code is 1. postVerification
 * posts the same fields plus the typed code to editmobile and, on code 1, opens
 * GaihaomaChenggongActivity with the number. muid and mBaseApiUrl are inherited from BaseActivity.
 */
package com.example.xiaoyuantea.activity;

import android.annotation.SuppressLint;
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
import com.fenvivex.kj.tools.ActivityCollector4;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GaihaomaThreeActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_gaihaoma_three_tijiao;
	private ImageView img_back;
	/**
	 * Created once in onCreate, started by a successful code request, and cancelled in onDestroy.
	 */
	private MyCount mc; //计时器
	private TextView login_yzm,tv_mobile;
	private EditText et_verifycode;
	private String mobile;
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaihaoma_xin);
	    ActivityCollector4.addActivity(this);
		btn_gaihaoma_three_tijiao=(Button) findViewById(R.id.btn_gaihaoma_three_tijiao);
		btn_gaihaoma_three_tijiao.setOnClickListener(this);
		
		img_back=(ImageView) findViewById(R.id.img_gai_back);
		img_back.setOnClickListener(this);
		// If the extra is absent, mobile is null, the label below ends in "null", and null is sent
		// as newmobile.
		mobile=getIntent().getStringExtra("mobile");
		tv_mobile=(TextView) findViewById(R.id.tv_mobile);
		tv_mobile.setText("中国(86)  "+mobile);
		
		
		
		login_yzm=(TextView) findViewById(R.id.login_yzm);
		login_yzm.setOnClickListener(this);
		// Runs 60,000 ms with 1,000 ms ticks; onTick turns the remaining milliseconds into whole
		// seconds by integer division, so 45,300 ms shows 45.
		mc = new MyCount(1000 * 60, 1000);
		
		et_verifycode=(EditText) findViewById(R.id.et_verifycode);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks from updating login_yzm after the screen is gone; mc is never null
		// here because onCreate assigns it.
		mc.cancel();
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.img_gai_back:
			finish();
			
			break;
			
		case R.id.login_yzm:
			getVerifys();
			break;
		
		case R.id.btn_gaihaoma_three_tijiao:
			// Only an empty field is rejected here; any other text, spaces included, goes to the
			// server as is.
			if (TextUtils.isEmpty(et_verifycode.getText().toString())) {
				showCustomToast("验证码不能为空");
			}else{
				postVerification();
			}
			
			break;

		default:
			break;
		}
	}
	private void postVerification() {
		String url=mBaseApiUrl+ "/api/teacher/center/editmobile";
		RequestParams params=new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("newmobile", mobile);
		// Lowercase MD5 hex of muid plus a fixed suffix; getVerifys builds the same value, so both
		// requests carry the same signature.
		params.addBodyParameter("verification", MD5.md5(muid + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase());
		params.addBodyParameter("code", et_verifycode.getText().toString());
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("GaihaomaThreeActivity",responseInfo.result);
				
				try {
					JSONObject jsonObject=new JSONObject(responseInfo.result);
					int retCode = jsonObject.getInt("code");
					// A code of 1 means success; any other value shows the server's msg. A missing
					// or non-numeric code, or a missing msg, throws JSONException and lands in the
					// catch below.
					if (1 == retCode) {
						showCustomToastTrueFalse(jsonObject.getString("msg"), true);
						Intent intent_tijiao=new Intent(GaihaomaThreeActivity.this,GaihaomaChenggongActivity.class);
						intent_tijiao.putExtra("mobile", mobile);
						// This screen is not finished, so it stays on the back stack beneath the
						// next one.
						startActivity(intent_tijiao);
					}else {
						showCustomToastTrueFalse(jsonObject.getString("msg"), false);
					}
				} catch (JSONException e) {
					showCustomToastTrueFalse("解析错误,请重试！", false);
					e.printStackTrace();
					System.out.println("-------------"+e.getMessage());
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showCustomToastTrueFalse("网络通讯故障！", false);
			}
		});
		
	}
	/**
	 * Keeps login_yzm unclickable while counting down and makes it clickable again with the retry
	 * text when time runs out.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onFinish() {
			login_yzm.setText("重新获取");
			login_yzm.setTextColor(getResources().getColor(R.color.white));
			login_yzm.setClickable(true);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onTick(long millisUntilFinished) {
			login_yzm.setTextColor(getResources()
					.getColor(R.color.white));
			login_yzm.setText("等待" + millisUntilFinished / 1000 + "s");
			// Clickability is reset on every tick, so the button stays disabled for the whole run.
			login_yzm.setClickable(false);
		}
	}
	/**
	 * Because the timer starts only after a code of 1, a failed or unparsable reply leaves
	 * login_yzm clickable so the user can retry at once.
	 */
	private void getVerifys() {
		String url=mBaseApiUrl+ "/api/teacher/center/checkgetVerifys";
		RequestParams params=new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase());
		params.addBodyParameter("newmobile",mobile);
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("RegisterTwoActivity",responseInfo.result);
				try {
					JSONObject jsonObject=new JSONObject(responseInfo.result);
					int retCode = jsonObject.getInt("code");
					if (1 == retCode) {
						showCustomToastTrueFalse("发送短信成功，请注意查收！", true);
						mc.start();
					}else {
						showCustomToastTrueFalse(jsonObject.getString("msg"), false);
					}
				} catch (JSONException e) {
					showCustomToastTrueFalse("短信发送失败,解析错误,请重试！", false);
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showCustomToastTrueFalse("网络通讯故障！", false);
			}
		});
	}
}
