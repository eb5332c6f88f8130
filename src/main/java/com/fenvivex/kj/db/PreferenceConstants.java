/*
 * Holds string keys; each field's value is the key text itself, not any stored data. The fields
 * are public static but not final, so any code can reassign a key at run time, and data saved
 * under the old text is then not found under the new one.
 */
package com.fenvivex.kj.db;

public class PreferenceConstants {
	// ***************************服务器专用******************************
	public static String BASE_API_URL = "BASE_API_URL";
	public static String BASE_API_URL_B = "BASE_API_URL_B";
	public static String BASE_IMG_URL = "BASE_IMG_URL";

	public static String APP_VERSION = "app_version";

	// 个人中心
	public static String PASSWORD = "password";
	public static String REALNAME = "realname";
	public static String SKNO = "skno";
	public static String SHOUSHI = "shoushi";
	public static String SUOTIME = "suotime";

	public static String EMAIL = "email";
	public static String FACE = "face";
	public static String SEX = "sex";
	public static String ADDRESS = "address";
	public static String UID = "uid";
	public static String USERNAME = "username";
	public static String USERPIC = "userpic";
	public static String MOBILE = "mobile";
	public static String COLLEGENAME = "college_name";
	public static String LOGINNAME = "loginname";
	public static String COLLEGEID = "collegeId";
	public static String SCHOOLID = "schoolId";
	public static String UNITNAME = "unitname";
	public static String UNITID = "unitId";

}
