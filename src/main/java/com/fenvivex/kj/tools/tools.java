/*
 * Collects static helpers for permission checks, integer parsing, resolving image URLs against the
 * stored base API address, stripping a BOM before JSON parsing, and getting current-date strings
 * from shared formatters. It also validates phone, password and email input and removes
 * option-letter prefixes from answer text. The methods are independent and share only the three
 * SimpleDateFormat fields.
 */
package com.fenvivex.kj.tools;

import android.text.TextUtils;

import com.fenvivex.kj.base.BaseApplication;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class tools {

	/**
	 * True when menuid occurs anywhere in powerlist as a substring.
	 */
	public static boolean chkpower(String powerlist, String menuid) {
		return powerlist.contains(menuid);
	}

	/**
	 * Returns 0 for null, blank or unparsable input. " 12 " gives 12 and "abc" gives 0. A value
	 * past the int range, such as "3000000000", also gives 0 because the parse exception is
	 * swallowed.
	 */
	public static int chklng(String lng) {
		int r = 0;
		if (lng == null) {
			return r;
		}
		String lvc = lng.trim();
		if ("".equals(lvc) || lvc == null) {
			return r;
		}
		try {
			r = Integer.valueOf(lvc);
		} catch (Exception e) {
		}
		return r;
	}

	/**
	 * 检查图片路径是 http还是相对路径
	 */
	public static String chkimgurl(String s) {
		String r = s;
		if ("".equals(s) || s == null || "null".equals(s) || s.length() <= 4) {
			r = "";
		} else {
			String a = s.substring(0, 4);
			if (!"http".equals(a)) {
				r = PreferenceUtils.getPrefString(BaseApplication.instance, PreferenceConstants.BASE_API_URL, "") + s;
			}
		}
		return r;
	}

	public static String chkimgurl_img(String s) {
		String r = s;
		if ("".equals(s) || s == null || "null".equals(s) || s.length() <= 4) {
			r = "";
		} else {
			String a = s.substring(0, 4);
			if (!"http".equals(a)) {
				r = PreferenceUtils.getPrefString(BaseApplication.instance, PreferenceConstants.BASE_API_URL, "") + s;
			}
		}
		return r;
	}

	/*
	 * 解JSON的时候去掉BOM
	 */
	public static String stripBom(String in) {
		// consume an optional byte order mark (BOM) if it exists
		if (in != null && in.startsWith("\ufeff")) {
			in = in.substring(1);
		}
		return in;
	}

	private static final SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd");

	private static final SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat sdfTime2 = new SimpleDateFormat("yyMMddHHmmss");

	// 系统当前日期(yyyy-MM-dd)
	public static String getDay() {
		return sdfDay.format(new Date());
	}

	// 系统当前时间(yyMMddHHmmss)
	public static String getTimehm() {
		return sdfTime2.format(new Date());
	}

	// 七天后的日期(yyyy-MM-dd)
	public static String getEndDate() {
		Calendar c = Calendar.getInstance();
		// Seven days is 60*60*24*1000*7 = 604,800,000 ms, which still fits in an int before it is
		// added to the current time in milliseconds.
		c.setTime(new Date(c.getTime().getTime() + 60 * 60 * 24 * 1000 * 7));
		return sdfDay.format(c.getTime());
	}

	// 系统当前时间(yyyy-MM-dd HH:mm:ss)
	public static String getTime() {
		return sdfTime.format(new Date());
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][34578]\\d{9}";// "[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles)) {
			return false;
		} else {
			return mobiles.matches(telRegex);
		}
	}

	/**
	 * 验证密码格式
	 */
	public static boolean isPassword(String password) {
		return Pattern.matches("^[0-9a-zA-Z]{6,16}$", password);
	}

	/**
	 * 验证邮箱
	 */
	public static boolean isEmail(String email) {
		// Allows surrounding whitespace, dots or hyphens inside the local part, and a domain
		// ending in a dot plus letters, for example " user.name@mail-box.cn ".
		String check = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";

		Pattern regex = Pattern.compile(check);

		Matcher matcher = regex.matcher(email);

		return matcher.matches();
	}

	// 去掉选项前缀 "A":" 等及选项字母
	public static String isString(String s) {
		s = s.replace("\"A\":\"", "");
		s = s.replace("\"B\":\"", "");
		s = s.replace("\"C\":\"", "");
		s = s.replace("\"D\":\"", "");
		s = s.replace("\"E\":\"", "");
		s = s.replace("\"F\":\"", "");

		// isString2 must run before isString3. isString3 deletes every capital A to F anywhere in
		// the text, and running it first would turn the "  A : " patterns into stray spaces and
		// colons.
		s = isString2(s);

		return isString3(s);
	}

	public static String isString3(String s) {
		s = s.replace("A", "");
		s = s.replace("B", "");
		s = s.replace("C", "");
		s = s.replace("D", "");
		s = s.replace("E", "");
		s = s.replace("F", "");
		return s;
	}

	public static String isString2(String s) {
		s = s.replace("  A : ", "");
		s = s.replace("  B : ", "");
		s = s.replace("  C : ", "");
		s = s.replace("  D : ", "");
		s = s.replace("  E : ", "");
		s = s.replace("  F : ", "");
		return s;
	}
}
