/*
 * Second registration step: as soon as the screen opens, it asks the server to text a verification
 * code to the phone passed in, and it locks the resend link behind a 60-second countdown. The
 * entered code is posted for checking, and on success the phone, code and name are forwarded to
 * RegisterThreeActivity. The activity registers itself with ActivityCollector1 so the final step
 * can close it. If the server reports the number as already registered, LoginActivity is opened
 * instead.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.fenvivex.kj.tools.ActivityCollector1;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册第二个页面
 * */
public class RegisterTwoActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_tijiao;
	private TextView login_yzm;
	/**
	 * The countdown is created in onCreate, started only after a successful SMS request and
	 * cancelled in onDestroy.
	 */
	private MyCount mc;
	private EditText et_verifycode;
	private ImageView img_regise_back;
	public String phone;
	public String name;
	private TextView tv_phone;
	private String TAG = "RegisterTwoActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_two);
		// Registering here lets RegisterThreeActivity close this screen through
		// ActivityCollector1.finishAll after a successful registration.
		ActivityCollector1.addActivity(this);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		Intent intent=getIntent();
		// The extras are read with getSerializableExtra and cast to String; they are null when
		// absent.
		phone=(String) intent.getSerializableExtra("phone");
		name =(String) intent.getSerializableExtra("name");
		btn_tijiao.setOnClickListener(this);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText("中国(86)  " + phone);
		login_yzm = (TextView) findViewById(R.id.login_yzm);
		login_yzm.setOnClickListener(this);
		// The timer is created before getVerifys is called so that mc already exists when the
		// success callback calls mc.start.
		mc = new MyCount(60000, 1000);
		et_verifycode = (EditText) findViewById(R.id.et_verifycode);
		img_regise_back = (ImageView) findViewById(R.id.img_regise_back);
		img_regise_back.setOnClickListener(this);
		getVerifys();
	}
	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from updating login_yzm after the activity is gone.
		mc.cancel();
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_yzm:
			getVerifys();
			break;
		case R.id.img_regise_back:
			finish();
			break;
		case R.id.btn_tijiao:
			// Only emptiness is checked locally; whether the code is correct is decided by the
			// server in postVerification.
			if(TextUtils.isEmpty(et_verifycode.getText().toString())){
				showCustomToast("验证码不能为空");
			}else{
			postVerification();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * MyCount is a non-static inner class so that its callbacks can reach login_yzm and the
	 * activity's resources.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			login_yzm.setText("重新获取");
			login_yzm.setTextColor(getResources().getColor(R.color.white));
			// When the countdown ends, login_yzm becomes clickable again so the user can request a
			// new code.
			login_yzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			login_yzm.setTextColor(getResources().getColor(R.color.white));
			// Integer division truncates, so 42600 ms remaining shows as "等待42s".
			login_yzm.setText("等待" + millisUntilFinished / 1000 + "s");
			// Each tick keeps the link unclickable, so a new code cannot be requested while the
			// countdown runs.
			login_yzm.setClickable(false);
		}
	}
    /**
     *提交验证码
     * */
	private void postVerification() {
		String url = mBaseApiUrl + "/api/teacher/login/checkgetVerifys";
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		// Same verification scheme as getVerifys: the lowercase MD5 hex of the phone plus a fixed
		// suffix.
		params.addBodyParameter("verification", MD5.md5(phone+"YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("code", et_verifycode.getText().toString()); // 验证码
		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.e(TAG,"提交验证码"+arg0.result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(arg0.result);
					int retCode = jsonObject.getInt("code");
					if (1 ==retCode) {
						Intent intent=new Intent(RegisterTwoActivity.this,RegisterThreeActivity.class);
						intent.putExtra("mobile", phone);
						// The code is read from the field again when the response arrives, not
						// captured when the request was sent.
						intent.putExtra("code", et_verifycode.getText().toString());
						intent.putExtra("name", name);
						// This activity is not finished here; it stays under the next step until
						// that step clears the collector.
						startActivity(intent);
					}else{
						showCustomToastTrueFalse(jsonObject.getString("msg"),false);
					}
				} catch (JSONException e) {
					showCustomToastTrueFalse("验证失败,解析错误,请重试！",false);
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showCustomToastTrueFalse("网络通讯故障！",false);
			}
     });
}
    /**
     * 获得验证码
     * */
    public void getVerifys(){
    	String url=mBaseApiUrl+"/api/teacher/login/getVerifys";
    	RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("verification", MD5.md5(phone+"YOUR_VERIFICATION_SALT").toLowerCase());
		Log.i("verify", url+phone);
		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.d(TAG,"arg0.result"+arg0.result);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(arg0.result);
				int retCode = jsonObject.getInt("code");
				if (1 ==retCode) {
				  showCustomToast("发送短信成功，请注意查收！");
				  // The countdown starts only on code 1, so after a failed request the link stays
				  // clickable for an immediate retry.
				  mc.start();
				} else if(jsonObject.getString("msg").equals("手机号码已注册")){
					     showCustomToast("手机号码已注册,请登录!");
					     Intent intenten = new Intent(RegisterTwoActivity.this,LoginActivity.class);
					     startActivity(intenten);
				} else {
					showCustomToast(jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				showCustomToast("短信发送失败,解析错误,请重试！");
				e.printStackTrace();
			}
			
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showCustomToastTrueFalse("网络通讯故障！",false);
			}
      });	
    }
}
