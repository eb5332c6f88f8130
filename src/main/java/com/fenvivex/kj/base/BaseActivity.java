/*
 * onCreate copies the UID, USERNAME and SKNO values and three base-URL strings from the default
 * SharedPreferences into public fields, each defaulting to an empty string. A subclass must call
 * super.onCreate before it reads those fields. The other methods are small UI helpers that share
 * one tracked loading dialog.
 */
package com.fenvivex.kj.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.utils.FlippingLoadingDialog_style1;

/**
 * 所有页面的基类: 登录用户和服务器地址, 提示, 加载框, 异步任务
 */
public class BaseActivity extends Activity {

	public BaseApplication mApplication;
	public String muid;
	public String muname;
	public String mskno;
	public String mBaseApiUrl;
	public String mBaseApiUrl_b;
	public String mBaseImgUrl;

	/**
	 * Holds the one loading dialog that is currently shown, or null.
	 */
	private FlippingLoadingDialog_style1 mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (BaseApplication) getApplication();
		// This is a snapshot taken at creation; the page does not see later preference changes
		// until it is created again.
		muid = PreferenceUtils.getPrefString(this, PreferenceConstants.UID, "");
		muname = PreferenceUtils.getPrefString(this, PreferenceConstants.USERNAME, "");
		mskno = PreferenceUtils.getPrefString(this, PreferenceConstants.SKNO, "");
		mBaseApiUrl = PreferenceUtils.getPrefString(this, PreferenceConstants.BASE_API_URL, "");
		mBaseApiUrl_b = PreferenceUtils.getPrefString(this, PreferenceConstants.BASE_API_URL_B, "");
		mBaseImgUrl = PreferenceUtils.getPrefString(this, PreferenceConstants.BASE_IMG_URL, "");
	}

	public void showCustomToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** ok 为 false 的失败提示显示得久一些 */
	public void showCustomToastTrueFalse(String text, boolean ok) {
		Toast.makeText(this, text, ok ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
	}

	public void putAsyncTask(AsyncTask<Void, Void, Integer> asyncTask) {
		// Uses execute(), so each AsyncTask instance can be passed only once.
		asyncTask.execute();
	}

	public void showLoadingDialog(String text) {
		// The previous dialog is closed first, so only one is ever on screen and no reference to
		// it is lost.
		dismissLoadingDialog();
		mLoadingDialog = new FlippingLoadingDialog_style1(this, text);
		mLoadingDialog.show();
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			// Clearing the field makes a repeated dismiss call do nothing.
			mLoadingDialog = null;
		}
	}

	public void showAlert(String title, String msg, boolean cancelable) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setCancelable(cancelable).setPositiveButton("确定", null).show();
	}

	public void hidkeyboard() {
		View view = getCurrentFocus();
		if (view == null) {
			// With no focused view, the decor view's window token is used, so the keyboard can
			// still be hidden.
			view = getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
