/*
 * Settings screen that routes taps to four actions: a change-password dialog that checks input and
 * posts it to the server, opening the gesture-password and feedback screens, and logout. Logout
 * blanks the stored session preferences, finishes the activities tracked by ActivityCollector3,
 * then opens the login screen. The dialog field is shared between onClick, which creates it, and
 * the request callback in editPasswd, which dismisses it after a successful change.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.activity.ShoushiActivity_shezhi;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ActivityCollector3;
import com.fenvivex.kj.tools.CustomerDialog;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置: 修改密码, 手势密码, 意见反馈, 退出登录
 */
public class SettingActivity extends BaseActivity implements OnClickListener {
	/**
	 * Holds the most recently created password dialog so the network callback in editPasswd can
	 * close it; each tap on the password row replaces it with a new one.
	 */
	private CustomerDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		findViewById(R.id.img_set_back).setOnClickListener(this);
		findViewById(R.id.txt_setting_mima).setOnClickListener(this);
		findViewById(R.id.txt_setting_shoushi).setOnClickListener(this);
		findViewById(R.id.txt_setting_fankui).setOnClickListener(this);
		findViewById(R.id.btn_setting_tuichu).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_set_back:
			finish();
			break;
		case R.id.txt_setting_mima:// 修改密码
			dialog = new CustomerDialog("修改密码", this, R.style.customDialog, R.layout.dialog_setting_mima, new CustomerDialog.LeaveMyDialogListener() {
				@Override
				public void onClick(View view) {
					// Any click the dialog reports other than btn2 is treated as confirm; btn2
					// only closes the dialog.
					if (view.getId() == R.id.btn2) {
						dialog.dismiss();
						return;
					}
					String jiumima = ((EditText) dialog.findViewById(R.id.et_jiumima)).getText().toString();
					String xinmima = ((EditText) dialog.findViewById(R.id.et_xinmima)).getText().toString();
					// Both fields must be non-empty, and only the new password is checked with
					// tools.isPassword; on failure a toast is shown and the dialog stays open with
					// the typed values.
					if (TextUtils.isEmpty(jiumima) || TextUtils.isEmpty(xinmima)) {
						showCustomToast("密码不能为空");
					} else if (!tools.isPassword(xinmima)) {
						showCustomToastTrueFalse("密码必须由6-16位数字、字母组成", false);
					} else {
						editPasswd(jiumima, xinmima);
					}
				}
			});
			dialog.show();
			break;
		case R.id.txt_setting_shoushi:// 手势密码
			startActivity(new Intent(this, ShoushiActivity_shezhi.class));
			break;
		case R.id.txt_setting_fankui:// 意见反馈
			startActivity(new Intent(this, YijianfankuiActivity.class));
			break;
		case R.id.btn_setting_tuichu:// 退出登录
			// Each session key is overwritten with an empty string rather than removed, so code
			// reading these preferences sees blank values after logout.
			for (String key : new String[] { PreferenceConstants.UID, PreferenceConstants.USERNAME, PreferenceConstants.USERPIC,
					PreferenceConstants.MOBILE, PreferenceConstants.COLLEGENAME, PreferenceConstants.COLLEGEID,
					PreferenceConstants.SCHOOLID, PreferenceConstants.LOGINNAME, PreferenceConstants.PASSWORD }) {
				PreferenceUtils.setPrefString(this, key, "");
			}
			// The activities registered with ActivityCollector3 are closed before the login screen
			// starts, and this screen finishes itself afterwards.
			ActivityCollector3.finishAll();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts teacherId, a verification value (lowercase MD5 of muid plus a fixed suffix) and the
	 * old and new passwords; only response code 1 counts as success.
	 */
	private void editPasswd(String jiumima, final String xinmima) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("oldpassword", jiumima);
		params.addBodyParameter("password", xinmima);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + "/api/teacher/center/editPasswd", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showCustomToastTrueFalse("网络通讯故障！", false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if (1 == jsonObject.getInt("code")) {
						// 个人信息页每次显示都用保存的密码重新登录
						PreferenceUtils.setPrefString(SettingActivity.this, PreferenceConstants.PASSWORD, xinmima);
						showCustomToastTrueFalse(jsonObject.getString("msg"), true);
						// The dialog is dismissed only on success, so a rejected old password
						// leaves the dialog and its values in place for another try.
						dialog.dismiss();
					} else {
						showCustomToastTrueFalse(jsonObject.getString("msg"), false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure after a completed request cannot tell whether the server
					// applied the change, which is why the message asks the user to check.
					showCustomToastTrueFalse("服务器返回数据异常，请确认密码是否已修改", false);
				}
			}
		});
	}
}
