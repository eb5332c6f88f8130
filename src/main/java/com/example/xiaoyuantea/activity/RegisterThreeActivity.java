/*
 * Final registration step: takes the mobile number, SMS code and name handed over by the previous
 * screen, collects a password and posts all of them to the teacher registration endpoint. The
 * submit button starts unclickable, and a text watcher enables it only while the trimmed password
 * is non-empty. onClick then checks the password format before register runs. On a response code
 * of 1, the returned teacher profile is written to preferences, MainActivity is opened, and this
 * screen and the collected registration screens are finished.
 */
package com.example.xiaoyuantea.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册第三个页面
 * */
public class RegisterThreeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView img_register_back;
	private Button btn_tijiao;
	private EditText et_pwd;
	/**
	 * mobile, code and name are set once in onCreate from the "mobile", "code" and "name" extras,
	 * and are null if an extra is absent.
	 */
	private String mobile;
	private String code;
	private String name;
	private TextView tv_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_three);
		mobile = getIntent().getStringExtra("mobile");
		code = getIntent().getStringExtra("code");
		name = getIntent().getStringExtra("name");
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone.setText("中国(86)  " + mobile);
		btn_tijiao = (Button) findViewById(R.id.btn_zhucethree_tijiao);
		img_register_back = (ImageView) findViewById(R.id.img_register_back);
		img_register_back.setOnClickListener(this);
		btn_tijiao.setOnClickListener(this);
		// This must come after setOnClickListener, which marks the view clickable again; the
		// watcher below is what enables the button later.
		btn_tijiao.setClickable(false);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwd.addTextChangedListener(new TextWatcher() {
			// Suppresses the lint warning for View.setBackground, which needs API 16.
			@SuppressLint("NewApi")
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The check is trimmed, so a field holding only spaces keeps the button grey and
				// unclickable.
				if (!TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
					btn_tijiao.setBackground(getResources().getDrawable(R.drawable.loginbackground));
					btn_tijiao.setClickable(true);
				} else {
					btn_tijiao.setBackground(getResources().getDrawable(R.drawable.daojishi));
					btn_tijiao.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_register_back:
			finish();
			break;
		case R.id.btn_zhucethree_tijiao:
			// Only emptiness is checked here; tools.isPassword decides the format, and the
			// rejection message describes a 6-16 character mix of digits and letters.
			if (TextUtils.isEmpty(et_pwd.getText().toString())) {
				showCustomToast("密码不能为空");
			} else {
				if (!tools.isPassword(et_pwd.getText().toString())) {
					showCustomToastTrueFalse("密码必须由6-16位数字、字母组成", false);
				} else {
				    register();
				}
			}
			break;
		default:
			break;
		}
	}
    /**
     * 注册
     * */
	private void register() {
		// The login name and password are written to preferences before the request is sent, so
		// they are saved whatever the server answers.
		PreferenceUtils.setPrefString(this, PreferenceConstants.LOGINNAME, mobile);
		PreferenceUtils.setPrefString(this, PreferenceConstants.PASSWORD, et_pwd.getText().toString());
		String url = mBaseApiUrl + "/api/teacher/login/register";
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		// verification is the lowercase MD5 hex of the mobile number followed by a fixed suffix,
		// the same scheme RegisterTwoActivity uses.
		params.addBodyParameter("verification", MD5.md5(mobile + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("code", code); // 验证码
		params.addBodyParameter("password", et_pwd.getText().toString());
		params.addBodyParameter("user_name", name);
		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showCustomToastTrueFalse("网络通讯故障！", false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("注册=====================又cccc----" + arg0.result);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(arg0.result);
					// getInt throws JSONException when "code" is absent, which lands in the catch
					// and shows the parse-failure toast.
					int retCode = jsonObject.getInt("code");
					if (1 == retCode) {
						// Each getString below throws if its key is missing, so no preference is
						// written unless every required profile field is present.
						JSONObject json = jsonObject.getJSONObject("data"); // 用户信息
						String userId= json.getString("teacherId");
						String username= json.getString("username");
						String userpic= json.getString("userpic");
						// This local shadows the mobile field, so the server's copy of the number
						// is what gets stored.
						String mobile= json.getString("mobile");
						String collegeName= json.getString("collegeName");
						String class_id= "";
						json.optString("major");
						json.optString("class");
						json.optString("schoolName");
						
						String sex = json.getString("gender");
						
						System.out.println("注册=====================username----" + json.getString("username"));
						System.out.println("注册=====================teacherId----" + json.getString("teacherId"));
						PreferenceUtils.setPrefString(RegisterThreeActivity.this, PreferenceConstants.UID, userId);
						PreferenceUtils.setPrefString(RegisterThreeActivity.this, PreferenceConstants.USERNAME, username);
						PreferenceUtils.setPrefString(RegisterThreeActivity.this, PreferenceConstants.USERPIC, userpic);
						PreferenceUtils.setPrefString(RegisterThreeActivity.this, PreferenceConstants.MOBILE, mobile);
						PreferenceUtils.setPrefString(RegisterThreeActivity.this, PreferenceConstants.COLLEGENAME, collegeName);
						PreferenceUtils.setPrefString(RegisterThreeActivity.this, PreferenceConstants.COLLEGEID, class_id);
						// SCHOOLID is reset to empty here; SchoolListActivity fills it once the
						// teacher picks a school.
						PreferenceUtils.setPrefString(RegisterThreeActivity.this, PreferenceConstants.SCHOOLID, "");
						PreferenceUtils.setPrefString(RegisterThreeActivity.this, PreferenceConstants.SEX, sex);
						Intent intent = new Intent(RegisterThreeActivity.this, MainActivity.class);
						startActivity(intent);
						finish();
						// RegisterTwoActivity adds itself to ActivityCollector1 in onCreate, and
						// finishAll is called here so that earlier step is not left under
						// MainActivity.
						ActivityCollector1.finishAll();
						showCustomToast("注册成功!");
					} else {
						// Any code other than 1 shows the server's msg text; a missing msg throws
						// and falls to the parse-failure toast.
						showCustomToast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					System.out.println("异常-----------注册第三步============大声 --" + e.getMessage());
					e.printStackTrace();
					showCustomToast("数据解析失败！");
				}
			}
		});
	}
}
