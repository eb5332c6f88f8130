/*
 * Final step of password recovery. It receives the "mobile" and "code" extras, shows the number,
 * and collects a new password. A text watcher makes the submit button clickable only while the
 * trimmed password is non-empty. On submit, the password rule is checked and forget is called.
 * forget posts mobile, a verification hash, the code and the password through xUtils HttpUtils. A
 * reply with code 1 shows a success toast and calls ActivityCollector2.finishAll; any other code
 * shows the server's "msg".
 */
package com.example.xiaoyuantea.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ActivityCollector2;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhaoMiMaThreeActivity extends BaseActivity implements OnClickListener{
	private ImageView img_zhao_back;
	private Button btn_tijiao;
	private EditText et_pwd;
	private TextView tv_phone;
	private String mobile;
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_zhaomima_three);
		ActivityCollector2.addActivity(this);
		btn_tijiao=(Button) findViewById(R.id.btn_zhaohui_three_tijiao);
		img_zhao_back=(ImageView) findViewById(R.id.img_zhao_back);
		img_zhao_back.setOnClickListener(this);
		btn_tijiao.setOnClickListener(this);
		// The button starts unclickable; only the watcher below turns it on once text is typed.
		btn_tijiao.setClickable(false);
		mobile = getIntent().getStringExtra("mobile");
		// Both extras are read once here and reused later by forget.
		code = getIntent().getStringExtra("code");
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		tv_phone.setText("中国(86)  "+mobile);
		et_pwd=(EditText) this.findViewById(R.id.et_pwd);
		et_pwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			@SuppressLint("NewApi")
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Spaces alone count as empty, so the button stays off and keeps the daojishi
				// background.
				if(TextUtils.isEmpty(et_pwd.getText().toString().trim())){
					// View.setBackground needs API 16, which is why the NewApi lint check is
					// suppressed here.
					btn_tijiao.setBackground(ZhaoMiMaThreeActivity.this.getResources().getDrawable(R.drawable.daojishi)); 
					btn_tijiao.setClickable(false);
				}else{
					btn_tijiao.setBackground(ZhaoMiMaThreeActivity.this.getResources().getDrawable(R.drawable.loginbackground)); 
					btn_tijiao.setClickable(true);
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
		case R.id.img_zhao_back:
			finish();
			break;
		case R.id.btn_zhaohui_three_tijiao:
			// These checks run on the raw text, so leading or trailing spaces reach isPassword
			// unchanged.
			if(TextUtils.isEmpty(et_pwd.getText().toString())){
				showCustomToast("密码不能为空");
			}else if(!tools.isPassword(et_pwd.getText().toString())){
				showCustomToastTrueFalse("密码必须由6-16位数字、字母组成", false);
			}else{
				forget();
			}
	
		default:
			break;
		}
	}
	private void forget() {
		String url =mBaseApiUrl +"/api/teacher/forget";
		//初始化对象
		RequestParams params=new RequestParams();
		params.addBodyParameter("mobile", mobile);
		// The hash is built like the one in the feedback request: the lowercase MD5 of the mobile
		// number joined to a fixed string.
		String str = MD5.md5(mobile + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase();
		params.addBodyParameter("verification", str);
		params.addBodyParameter("code", code);
		params.addBodyParameter("password", et_pwd.getText().toString());
		HttpUtils http = new HttpUtils();
		// send returns immediately and the callbacks run later, so the screen stays usable while
		// the request is in flight.
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// This handles transport failures only. A rejection from the server arrives in
				// onSuccess with a code other than 1.
				showCustomToastTrueFalse("网络通讯故障！", false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("Zhaomima3", responseInfo.result);
				try {
					JSONObject jsonObject=new JSONObject(responseInfo.result);
					int retCode = jsonObject.getInt("code");
						if (1 == retCode) {
							Toast.makeText(ZhaoMiMaThreeActivity.this, "找回密码成功,请登录!", Toast.LENGTH_SHORT)
							.show();
							// Calls finishAll on the collector that steps one and three registered
							// with in onCreate.
							ActivityCollector2.finishAll();
					} else{
						// The server's "msg" text is shown as is. If "msg" is missing, getString
						// throws JSONException, and the parse-error toast is shown instead.
						showCustomToastTrueFalse(jsonObject.getString("msg"), false);
					}
				} catch (JSONException e) {
					// A body that is not JSON, or a reply with no "code" key, also ends here.
					showCustomToastTrueFalse("解析错误,请重试！", false);
					e.printStackTrace();
				}
			}
		});
	}
}
