/*
 * Lists the students of one sign-in session with their status and lets the teacher change a
 * student's status. It extends QiandaoBuqianActivity and looks up listview_buqian after
 * super.onCreate. A broadcast whose mudi is "changeStatus" carries a stuid; the receiver opens a
 * dialog of five statuses. qianbu posts the choice, and on code 1 refresh reloads the whole list
 * from qiandaoDetail.
 */
package com.example.xiaoyuantea.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.fenvivex.kj.adapter.ListviewBuqianAdapter;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课时补签: 一次签到的学员和各自的状态 (course/qiandaoDetail), 点状态改成缺勤/请假/迟到/在勤/早退 (course/qianbu)
 */
public class Keshi_buqianActivity extends QiandaoBuqianActivity {

	/**
	 * Dialog rows in order. Index which is sent as level which+1; for example 请假 at index 1 sends
	 * "2".
	 */
	private static final String[] LEVELS = { "缺勤", "请假", "迟到", "在勤", "早退" };
	private String qId, courseId;
	private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	private ListviewBuqianAdapter adapter;

	/**
	 * Registered in onCreate and unregistered in onDestroy. Broadcasts on the same action with any
	 * other mudi are ignored.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("changeStatus".equals(intent.getStringExtra("mudi"))) {
				final String stuid = intent.getStringExtra("stuid");
				new AlertDialog.Builder(Keshi_buqianActivity.this).setTitle("修改状态")
						.setItems(LEVELS, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								qianbu(stuid, String.valueOf(which + 1));
							}
						}).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before the list lookup below, which needs the content view to be in place.
		super.onCreate(savedInstanceState);
		qId = getIntent().getStringExtra("QDID");
		courseId = getIntent().getStringExtra("KEY_KT_CRID");
		adapter = new ListviewBuqianAdapter(this, data);
		((ListView) findViewById(R.id.listview_buqian)).setAdapter(adapter);
		registerReceiver(receiver, new IntentFilter("com.fenvivex.hurong"));
		refresh();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Shared request body: teacher id, verification, courseId and qId. Each caller adds its own
	 * extra fields.
	 */
	private RequestParams params() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("courseId", courseId);
		params.addBodyParameter("qId", qId);
		return params;
	}

	public void refresh() {
		RequestParams params = params();
		// refresh sends an empty level, while qianbu sends the chosen level.
		params.addBodyParameter("level", "");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + "/api/teacher/course/qiandaoDetail", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							JSONObject o = new JSONObject(info.result);
							// A non-1 code shows msg and keeps the current rows.
							if (o.getInt("code") != 1) {
								showCustomToast(o.getString("msg"));
								return;
							}
							JSONArray lists = o.getJSONObject("data").getJSONArray("lists");
							data.clear();
							for (int i = 0; i < lists.length(); i++) {
								JSONObject s = lists.getJSONObject(i);
								HashMap<String, String> map = new HashMap<String, String>();
								// getString throws on any missing key. The catch below then leaves
								// data holding only the students parsed so far.
								for (String k : new String[] { "studentId", "studentName", "studentPic", "gender", "major", "xuehao", "level" }) {
									map.put(k, s.getString(k));
								}
								data.add(map);
							}
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("网络通讯故障！");
					}
				});
	}

	private void qianbu(String studentId, String level) {
		RequestParams params = params();
		params.addBodyParameter("studentId", studentId);
		params.addBodyParameter("level", level);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + "/api/teacher/course/qianbu", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							JSONObject o = new JSONObject(info.result);
							showCustomToast(o.getString("msg"));
							// The list is reloaded only on code 1, so the rows reflect the
							// server's state after the change.
							if (o.getInt("code") == 1) {
								refresh();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据解析失败！");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						showCustomToast("网络通讯故障！");
					}
				});
	}
}
