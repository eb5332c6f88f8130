/*
 * Shows a login form for phone number and password, checks that both are non-empty, then posts
 * them with a derived verification value to the teacher login endpoint through xUtils HttpUtils.
 * On a response whose code is 1 it copies the returned profile fields and the typed credentials
 * into preferences through PreferenceUtils, opens MainActivity and finishes itself. Any other code
 * shows the server's msg. A separate click toggles the password field between masked and plain
 * text, tracked by showPassword.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ActivityCollector1;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private TextView txt_zhuce, txt_zhaohui;
	private TextView button_denglu;
	/**
	 * Whether the password is currently shown as plain text; it starts false to match the closed
	 * icon and masked input set in onCreate.
	 */
	private Boolean showPassword = false;
	private ImageView iv_pwd;
	private EditText et_phone, et_pwd;
	String TAG = "LoginActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Registers this activity with ActivityCollector1 right after its content is set.
		ActivityCollector1.addActivity(this);
		txt_zhuce = (TextView) findViewById(R.id.txt_zhuce);
		txt_zhaohui = (TextView) findViewById(R.id.txt_zhaohui);
		// The view is cast to Button but held as a TextView, which Button extends, because only
		// click handling is needed from it.
		button_denglu = (Button) findViewById(R.id.button_denglu);
		txt_zhuce.setOnClickListener(this);
		txt_zhaohui.setOnClickListener(this);
		button_denglu.setOnClickListener(this);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		iv_pwd = (ImageView) findViewById(R.id.iv_pwd);
		// This initial icon matches the masked state that showPassword false stands for.
		iv_pwd.setImageDrawable(getResources().getDrawable(R.drawable.mima_guan));
		iv_pwd.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_zhuce:// 注册

			Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);

			break;
		case R.id.button_denglu:// 登录

			// The phone is checked first, so with both fields empty only the phone message
			// appears; no request is sent until both are non-empty.
			if (TextUtils.isEmpty(et_phone.getText().toString())) {
				showCustomToast("手机号不能为空");
			} else if (TextUtils.isEmpty(et_pwd.getText().toString())) {
				showCustomToast("密码不能为空");
			} else {
				postLogin();
			}
			break;
		case R.id.txt_zhaohui:// 找回密码
			Intent intent_zhao = new Intent(LoginActivity.this, ZhaoMiMaActivity.class);
			startActivity(intent_zhao);
			break;

		case R.id.iv_pwd:// 密码是否显示切换
			// Each tap flips showPassword and swaps the icon and transformation together, so they
			// stay in step; setSelection puts the cursor back at the end of the text after the
			// transformation is replaced.
			if (!showPassword) {
				showPassword = !showPassword;
				iv_pwd.setImageDrawable(getResources().getDrawable(R.drawable.mima_kai));
				et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				et_pwd.setSelection(et_pwd.getText().toString().length());
			} else {
				showPassword = !showPassword;
				iv_pwd.setImageDrawable(getResources().getDrawable(R.drawable.mima_guan));
				et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				et_pwd.setSelection(et_pwd.getText().toString().length());
			}
			break;

		}
	}

	/**
	 * 登录
	 */
	private void postLogin() {
		// mBaseApiUrl comes from BaseActivity, and the endpoint path is appended to it.
		final String url = mBaseApiUrl + "/api/teacher/login/postlogin";
		Log.d(TAG, "login_url" + url);
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", et_phone.getText().toString());
		// The verification value is the MD5.md5 result of the phone number followed by a fixed
		// suffix, lowercased, so it differs for each number.
		params.addBodyParameter("verification", MD5.md5(et_phone.getText().toString() + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("password", et_pwd.getText().toString());
		HttpUtils http = new HttpUtils();
		// The request runs asynchronously; the callbacks below update the UI once the server
		// answers or the request fails.
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Any transport failure, such as no network or an HTTP error, ends here with a
				// generic toast and leaves the form as typed.
				showCustomToast("网络通讯故障！");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.d(TAG, "arg0.result" +arg0.result );
				try {
					// A body that is not valid JSON or lacks "code" throws JSONException and falls
					// through to the parse-failure toast.
					JSONObject jsonObject = new JSONObject(arg0.result);
					int retCode = jsonObject.getInt("code");
					if (1 == retCode) {
						Log.d(TAG, retCode + "------------");
						// All seven data fields are read before anything is written, so if one is
						// missing, getString throws and no preference is changed.
						JSONObject data = jsonObject.getJSONObject("data");
						String uid = data.getString("teacherId");
						String jigouname = data.getString("collegeName");
						String username = data.getString("username");
						String headpic = data.getString("userpic");
						String accid = data.getString("mobile");
						String collegeId = data.getString("collegeId");
						String schoolId = data.getString("schoolId");
						// Login name and password are saved from the input fields, not from the
						// response; the response's mobile goes to MOBILE separately.
						PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.LOGINNAME, et_phone.getText().toString());// 登录名
						PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.PASSWORD, et_pwd.getText().toString());// 密码
						PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.UID, uid);// 用户ID
						PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.USERNAME, username);// 用户名
						PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.USERPIC, headpic);// 头像
						PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.MOBILE, accid);// 手机号
						PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.COLLEGENAME, jigouname);// 机构名
						PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.COLLEGEID, collegeId);// 机构ID
						PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.SCHOOLID, schoolId);// 学校ID
						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
						startActivity(intent);
						// finish removes the login screen, so pressing back from MainActivity does
						// not return to it.
						finish();

					} else {
						// Any code other than 1 shows the server's msg text with the false flag,
						// and the user stays on the form.
						showCustomToastTrueFalse(jsonObject.getString("msg"), false);
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.d(TAG, e.getMessage() + "------------");
					showCustomToast("数据解析失败！");
				}
			}
		});
	}
}
