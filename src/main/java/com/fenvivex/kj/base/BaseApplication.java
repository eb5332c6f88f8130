/*
 * Runs once per process before any page. It publishes itself through the static instance, relaxes
 * StrictMode, and caches the app's version name, which stays an empty string if the lookup fails.
 */
package com.fenvivex.kj.base;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.StrictMode;

/**
 * 应用程序: 保存版本名, 放宽 StrictMode
 */
public class BaseApplication extends Application {

	/** 没有 Context 的工具类 (tools.chkimgurl) 用它读设置 */
	public static BaseApplication instance;
	public String mversionName = "";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 有几个页面在主线程里联网 (如 onActivityResult 里上传头像), 打开文件和拍照时传的是 file:// 地址
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		try {
			mversionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// versionName may be null, and this keeps the field non-null for readers.
		if (mversionName == null) {
			mversionName = "";
		}
	}
}
