/*
 * Runs the first step of the flow: it reads a phone number from the edit_mima field and checks
 * that it is not blank and that tools.isMobileNO accepts it. If so, it opens GaihaomaThreeActivity
 * with the number in the "mobile" extra, and that screen requests and submits the SMS code.
 * Failing input only shows a toast and stays on this screen.
 */
package com.example.xiaoyuantea.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GaihaomaTwoActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_gaihaoma_two_next;
	private EditText et_phone;
	private ImageView img_back;
	private String mobile;
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaihaoma_shezhi);
		ActivityCollector4.addActivity(this);
		btn_gaihaoma_two_next=(Button) findViewById(R.id.btn_gaihaoma_two_next);
		btn_gaihaoma_two_next.setOnClickListener(this);
		
		img_back=(ImageView) findViewById(R.id.img_shi_back);
		// Despite the view id, this field holds the phone number that is checked and forwarded.
		et_phone=(EditText) findViewById(R.id.edit_mima);
		img_back.setOnClickListener(this);
		mobile=PreferenceUtils.getPrefString(this, "mobile", "0");
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_shi_back:
			finish();
			
			
			break;
			
		case R.id.btn_gaihaoma_two_next:
			// Only the blank check trims; the format check and the extra both use the untrimmed
			// text, so surrounding spaces reach isMobileNO and the next screen.
			if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
				showCustomToast("手机号码不能为空");
			}else if (!tools.isMobileNO(et_phone.getText().toString())) {
				showCustomToast("手机号码格式不正确");
			}else{
				Intent intent_tijiao=new Intent(this,GaihaomaThreeActivity.class);
				// The key must match getStringExtra("mobile") in GaihaomaThreeActivity, which
				// otherwise receives null.
				intent_tijiao.putExtra("mobile", et_phone.getText().toString());
				// This screen is not finished, so going back from the next step returns here with
				// the typed number still shown.
				startActivity(intent_tijiao);
			}
			
			break;

		default:
			break;
		}
	}
	private void postVerification() {
		String url=mBaseApiUrl+ "/api/teacher/forget";
		RequestParams params=new RequestParams();
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("verification", MD5.md5(mobile + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase());
		params.addBodyParameter("password", et_phone.getText().toString());
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("RegisterTwoActivity",responseInfo.result);
				try {
					JSONObject jsonObject=new JSONObject(responseInfo.result);
					int retCode = jsonObject.getInt("code");
					if (1 == retCode) {
						Intent intent=new Intent(GaihaomaTwoActivity.this,GaihaomaThreeActivity.class);
						startActivity(intent);
					}else {
						showCustomToastTrueFalse(jsonObject.getString("msg"), false);
					}
				} catch (JSONException e) {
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
