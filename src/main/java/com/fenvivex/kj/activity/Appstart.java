/*
 * Acts as the launch screen. It loads saved credentials, seeds default server URLs and working
 * directories, then after one second routes to the guide screen, the login screen or the main
 * screen. Reaching the main screen requires a silent re-login with the saved mobile and password,
 * whose reply refreshes the stored profile, while a failed request or a refused login clears the
 * profile and falls back to login. AppConfig must run before the delayed check because the login
 * request is built from the base URL it loads. Three further methods fetch a remote config in
 * different HTTP styles and store its uid; onCreate calls none of them.
 */
package com.fenvivex.kj.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.xiaoyuantea.activity.LoginActivity;
import com.example.xiaoyuantea.activity.MainActivity;
import com.example.xiaoyuantea.activity.YindaoActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.config.BaseConfig;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.http.SyncHttp;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Appstart extends BaseActivity {

	/**
	 * Both are filled from preferences in onCreate; an empty value in either sends the user to the
	 * login screen.
	 */
	String loginname,password;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_appstart);
		loginname=PreferenceUtils.getPrefString(this, PreferenceConstants.LOGINNAME, "");
		password=PreferenceUtils.getPrefString(this, PreferenceConstants.PASSWORD, "");
		AppConfig();
		startwelcome();

	}


	/**
	 * Null, "" and the literal text "null" all become "", and anything else is returned unchanged,
	 * so chknull("null") gives "" and chknull("abc") gives "abc". The "".equals form is tested
	 * first because it is false for null and does not throw.
	 */
	public String chknull(String str){
		String tempstr;
		if ("".equals(str)||str==null||"null".equals(str)) {
			tempstr="";
		} else {
			tempstr=str;
		}
		return tempstr;	
	}
	

	/**
	 * Called from the delayed runnable in startwelcome. muid is inherited. If muid, loginname or
	 * password is empty after chknull, the login screen opens; otherwise an automatic login is
	 * attempted.
	 */
	public void ckeckuser(){

		Log.i("ddd", "muid="+muid);
		if ("".equals(chknull(muid))||"".equals(chknull(loginname))||"".equals(chknull(password))) {
			Intent intent = new Intent();
			intent.setClass(this,LoginActivity.class);
			startActivity(intent);	
			// finish removes the splash so the back button does not return to it.
			finish();	
		}else{
			postLogin();
		}

	}



	/**
	 * 用户登陆,上传用户名和密码
	 */
	private void postLogin() {
		// This relies on AppConfig having already set mBaseApiUrl.
		String url=mBaseApiUrl + "/api/teacher/login/postlogin";
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", loginname); // 手机号码
		// The server checks a lowercase MD5 of the mobile joined with a fixed suffix, and
		// lowercasing keeps the digest in that form whatever case MD5.md5 returns.
		params.addBodyParameter("verification", MD5.md5(loginname+"YOUR_VERIFICATION_SALT").toLowerCase());
		// The saved password is sent as stored, with no hashing here.
		params.addBodyParameter("password", password);
		// Each callback branch, including the JSON error catch, ends in finish, so the splash
		// never stays on screen after the reply.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showCustomToastTrueFalse("网络通讯故障！", false);
				// Only the seven profile keys are cleared; LOGINNAME and PASSWORD stay, so the
				// next launch tries the automatic login again.
				PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.UID, "");
				PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.USERNAME, "");
				PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.USERPIC, "");
				PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.MOBILE, "");
				PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.COLLEGENAME, "");
				PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.COLLEGEID, "");
				PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.SCHOOLID, "");		
				Intent intent = new Intent(Appstart.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.e("LoginActivity", arg0.result);
				System.out.println("appstart"+arg0.result);
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					int retCode = jsonObject.getInt("code");
					// Only code 1 counts as success; any other value shows the server's msg and
					// clears the profile.
					if (1==retCode) {
						// A missing key makes getString throw here and lands in the catch below,
						// which goes to login without clearing any preferences already written.
						JSONObject data = jsonObject.getJSONObject("data");
						String teacherId = data.getString("teacherId");
						String collegeName = data.getString("collegeName");
						String username=data.getString("username");
						String userpic=data.getString("userpic");
						String mobile=data.getString("mobile");
						PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.UID, teacherId);
						PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.USERNAME, username);
						PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.USERPIC, userpic);
						PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.MOBILE, mobile);
						PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.COLLEGENAME, collegeName);
						PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.COLLEGEID, data.getString("collegeId"));
						PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.SCHOOLID, data.getString("schoolId"));		

						Intent intent = new Intent(Appstart.this,MainActivity.class);
						startActivity(intent);					
						finish();
					}else{
											showCustomToastTrueFalse(jsonObject.getString("msg"), false);
						PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.UID, "");
						PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.USERNAME, "");
						PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.USERPIC, "");
						PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.MOBILE, "");
						PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.COLLEGENAME, "");
						PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.COLLEGEID, "");
						PreferenceUtils.setPrefString(Appstart.this, PreferenceConstants.SCHOOLID, "");		
						Intent intent = new Intent(Appstart.this,LoginActivity.class);
						startActivity(intent);
						finish();
					}

				} catch (JSONException e1) {
					// Covers a non-JSON body or missing fields; unlike the other failure paths,
					// the stored profile is left as it is.
					e1.printStackTrace();
					showCustomToastTrueFalse("网络通讯故障！", false);
					Intent intent = new Intent(Appstart.this,LoginActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
	}

	public void startwelcome() {
		// The Handler is created on the UI thread, so the runnable runs there one second later
		// while the splash layout stays visible.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// A stored APP_VERSION that differs from the running version, including the ""
				// default on a first install, opens the guide screen instead of the login check;
				// nothing here writes APP_VERSION.
				if (!mApplication.mversionName.equals(PreferenceUtils
						.getPrefString(Appstart.this,
								PreferenceConstants.APP_VERSION, ""))){
					Intent intent = new Intent();
					intent.setClass(Appstart.this, YindaoActivity.class);
					startActivity(intent);
					finish();
				} else {
					ckeckuser();
				}
			}
		}, 1000);
	}

	@Override
	public void onResume() {
		// These push SDK lifecycle hooks pair with the onPause call below.
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}
	
	
	/**
	 * Posts to config.asp through SyncHttp with no parameters, then reads android.uid from the
	 * JSON reply into the UID preference. The loading dialog is shown before the request and
	 * dismissed when it finishes.
	 */
	public void http_post_type1_task() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在登录,请稍后...");
			}
			@Override
			protected Integer doInBackground(Void... Void_Argus) {
				Integer TASK_RET_CODE;
				SyncHttp syncHttp = new SyncHttp();
				try {
					retStr = syncHttp.httpPost(mBaseApiUrl + "/config.asp?", null);
					Log.i("fenvivex", "url="+mBaseApiUrl + "config.asp?", null);
					Log.i("fenvivex", "retStr="+retStr);
					// Code 1 only means the request returned; parsing waits for onPostExecute on
					// the UI thread.
					TASK_RET_CODE = 1;
				} catch (Exception e) {
					e.printStackTrace();
					TASK_RET_CODE = 0;
				}
				return TASK_RET_CODE;
			}

			@Override
			protected void onPostExecute(Integer TASK_RET_CODE) {
				super.onPostExecute(TASK_RET_CODE);
				dismissLoadingDialog();
				if (TASK_RET_CODE == 1) {
					try {
						// A leading byte order mark would make JSONObject reject the text, so it
						// is stripped first.
						retStr=tools.stripBom(retStr);
						JSONObject jsonObject = new JSONObject(retStr);
						JSONObject androidObject=jsonObject.getJSONObject("android");
						Log.i("fenvivex", "retCode" + androidObject);
						// The uid overwrites UID, the same key that postLogin fills with
						// teacherId.
						PreferenceUtils.setPrefString(Appstart.this,PreferenceConstants.UID,androidObject.getString("uid"));
					} catch (Exception e) {
						e.printStackTrace();
						// A reply without the "android" object or its "uid" also lands here.
						showAlert("登录失败", "未知错误,请重试！", true);
					}
				} else {
					showAlert("登录失败", "网络通讯错误，请重试！", true);
				}
			}
		});
	}
	
	/**
	 * Follows the same flow as the SyncHttp variant, but uses a plain URLConnection that posts uid
	 * and keyword as a form body.
	 */
	public void http_post_type2_task() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在登录,请稍后...");
			}

			@Override
			protected Integer doInBackground(Void... Void_Argus) {
				Integer TASK_RET_CODE;
				try {
					URL url = new URL(mBaseApiUrl + "/config.asp?");
					Log.i("fenvivex", "url="+mBaseApiUrl + "config.asp?", null);
					URLConnection urlConnection = url.openConnection();
					// setDoOutput has to come before getOutputStream. The writer is flushed and
					// closed before getInputStream, so the whole body is sent before the reply is
					// read.
					urlConnection.setDoOutput(true);
					urlConnection.setRequestProperty("content-type","application/x-www-form-urlencoded");
					OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
					// The body is uid=<muid>&keyword=<mskno>, and both values come from inherited
					// fields.
					out.write("uid="+muid);
					out.write("&keyword="+mskno);
					out.flush();
					out.close();
					InputStream inputStream = urlConnection.getInputStream();
					try {
						retStr = IOUtils.toString(inputStream, "UTF-8");
					} finally {
						// closeQuietly releases the stream even when reading throws, and the outer
						// catch still maps that failure to code 0.
						IOUtils.closeQuietly(inputStream);
					}
					Log.i("fenvivex", "retStr="+retStr);
					TASK_RET_CODE = 1;
				} catch (Exception e) {
					e.printStackTrace();
					TASK_RET_CODE = 0;
				}
				return TASK_RET_CODE;
			}

			@Override
			protected void onPostExecute(Integer TASK_RET_CODE) {
				super.onPostExecute(TASK_RET_CODE);
				dismissLoadingDialog();
				if (TASK_RET_CODE == 1) {
					try {
						retStr=tools.stripBom(retStr);
						JSONObject jsonObject = new JSONObject(retStr);
						JSONObject androidObject=jsonObject.getJSONObject("android");
						Log.i("fenvivex", "retCode" + androidObject);
						PreferenceUtils.setPrefString(Appstart.this,PreferenceConstants.UID,androidObject.getString("uid"));
					} catch (Exception e) {
						e.printStackTrace();
						showAlert("登录失败", "未知错误,请重试！", true);
					}
				} else {
					showAlert("登录失败", "网络通讯错误，请重试！", true);
				}
			}
		});
	}
	
	/**
	 * Fetches config.asp as a GET over HttpURLConnection with 10-second connect and read timeouts,
	 * then stores android.uid like the other variants but without BOM stripping.
	 */
	public void https_post_type3_task() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在登录,请稍后...");
			}

			@Override
			protected Integer doInBackground(Void... Void_Argus) {
				Integer TASK_RET_CODE;		
				try {
					URL url = new URL(mBaseApiUrl + "/config.asp?");
					Log.i("fenvivex", "url="+url);
					HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
					urlConnection.setConnectTimeout(10000);
					urlConnection.setReadTimeout(10000);
					// With doOutput false the request stays a GET and sends no body.
					urlConnection.setDoOutput(false);
					urlConnection.setRequestProperty("content-type","application/x-www-form-urlencoded");
					InputStream inputStream = urlConnection.getInputStream();
					try {
						retStr = IOUtils.toString(inputStream, "UTF-8");
					} finally {
						IOUtils.closeQuietly(inputStream);
						// disconnect in the finally block frees the connection whether or not
						// reading succeeded.
						urlConnection.disconnect();
					}
					TASK_RET_CODE = 1;
				} catch (MalformedURLException e) {
					e.printStackTrace();
					TASK_RET_CODE = 0;
				} catch (IOException e) {
					e.printStackTrace();
					TASK_RET_CODE = 0;
				} catch (Exception e) {
					e.printStackTrace();
					TASK_RET_CODE = 0;
				}
				return TASK_RET_CODE;
			}

			@Override
			protected void onPostExecute(Integer TASK_RET_CODE) {
				super.onPostExecute(TASK_RET_CODE);
				dismissLoadingDialog();
				if (TASK_RET_CODE == 1) {
					Log.i("fenvivex", "retStr="+retStr);
					try {
						JSONObject jsonObject = new JSONObject(retStr);
						JSONObject androidObject=jsonObject.getJSONObject("android");
						PreferenceUtils.setPrefString(Appstart.this,PreferenceConstants.UID,androidObject.getString("uid"));
					} catch (Exception e) {
						e.printStackTrace();
						// The numeric tags in the messages separate parse failures (201) from
						// request failures (101).
						showAlert("操作提示", "解析错误（201）", true);
					}
				} else {
					showAlert("操作提示", "服务器错误（101）", true);
				}
			}
		});
	}

	/**
	 * Seeds each of the three base URLs only when its stored value is empty, so a value saved
	 * earlier is kept. It then copies them into the inherited URL fields and makes sure the
	 * working directories exist.
	 */
	public void AppConfig() {
		if ("".equals(PreferenceUtils.getPrefString(this,PreferenceConstants.BASE_API_URL, ""))) {
			PreferenceUtils.setPrefString(this,PreferenceConstants.BASE_API_URL,
					"http://203.0.113.43");
		}
		if ("".equals(PreferenceUtils.getPrefString(this,PreferenceConstants.BASE_API_URL_B, ""))) {
			PreferenceUtils.setPrefString(this,PreferenceConstants.BASE_API_URL_B,
					"http://kj.example/");
		}
		if ("".equals(PreferenceUtils.getPrefString(this,PreferenceConstants.BASE_IMG_URL, ""))) {
			PreferenceUtils.setPrefString(this,PreferenceConstants.BASE_IMG_URL,
					"http://kj.example/");
		}
		
		// These are read back after seeding, so each holds either the earlier saved value or the
		// default.
		mBaseApiUrl = PreferenceUtils.getPrefString(this,
				PreferenceConstants.BASE_API_URL, "");
		mBaseApiUrl_b = PreferenceUtils.getPrefString(this,
				PreferenceConstants.BASE_API_URL_B, "");
		mBaseImgUrl = PreferenceUtils.getPrefString(this,
				PreferenceConstants.BASE_IMG_URL, "");
		File imgtemppath = new File(BaseConfig.imgtemppath);
		// mkdir creates only the last path element, so its parent must already exist, and the
		// boolean it returns is not checked.
		if (!imgtemppath.exists()) {
			imgtemppath.mkdir();
		}
		File downloadpath = new File(BaseConfig.downloadpath);
		if (!downloadpath.exists()) {
			downloadpath.mkdir();
		}
		File headpath = new File(BaseConfig.headpath);
		if (!headpath.exists()) {
			headpath.mkdir();
		}

	}

}
