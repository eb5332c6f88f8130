// Stand-in for the JPush demo's ExampleUtil: text checks for tags and aliases, and the network state.
package com.example.jpushdemo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

public class ExampleUtil {
	private static final Pattern TAG_ALIAS = Pattern.compile("^[\\u4E00-\\u9FA5A-Za-z0-9_@!#$&*+=.|]+$");

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** Letters, digits, Chinese characters and _ @ ! # $ & * + = . | only. */
	public static boolean isValidTagAndAlias(String s) {
		return s != null && TAG_ALIAS.matcher(s).matches();
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
