/*
 * Static helpers over the app's default SharedPreferences. Every write uses commit(), which saves
 * synchronously before it returns, so the calling thread waits for the disk.
 */
package com.fenvivex.kj.db;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * 读写 SharedPreferences, 键在 PreferenceConstants
 */
public class PreferenceUtils {

	public static String getPrefString(Context context, String key, String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * The int default widens to long, so a missing key with default 0 returns 0L.
	 */
	public static long getPrefLong(Context context, String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
	}

	public static void setSettingLong(Context context, String key, long value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).commit();
	}
}
