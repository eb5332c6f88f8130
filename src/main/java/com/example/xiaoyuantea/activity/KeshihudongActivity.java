/*
 * Form for creating a lesson interaction from one question-bank item. onCreate reads the course
 * and unit from the intent, fills in the default score, calls tianchong and registers the
 * receiver. The choose button opens AddTiKuActivity; the selection comes back as a "seltiku"
 * broadcast, is stored in timu and is shown by showTimu. fabu validates the input and posts to
 * mBaseApiUrl + url(). tianchong, url, canshu and wancheng are protected hooks a subclass can
 * override. Here they fill nothing, target hudongAdd, add nothing, and set
 * KeShiXiangActivity.addhudong on success.
 */
package com.example.xiaoyuantea.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.kj.adapter.HudongXuanzetiAdapter;
import com.fenvivex.kj.base.BaseActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增课时互动: 从题库选一道题 (AddTiKuActivity 单选, seltiku 广播), 填分值和时限, 提交 hudongAdd
 */
public class KeshihudongActivity extends BaseActivity implements View.OnClickListener {
	protected EditText edit_fenzhi, edit_qixian;
	protected TextView txt_fabu;
	protected String courseId, unitId, unitname;
	/** 选中的题目 {title, type, subjectId, miaosu, xuanxian, filepic} */
	protected HashMap<String, String> timu;
	/**
	 * Option rows. Each is a map with the single key xuanxiang.
	 */
	private ArrayList<HashMap<String, String>> data_xuanxiang = new ArrayList<HashMap<String, String>>();
	private HudongXuanzetiAdapter adapter;
	private MyBroadcastReciver myReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keshihudong);
		edit_fenzhi = (EditText) findViewById(R.id.edit_fenzhi);
		edit_qixian = (EditText) findViewById(R.id.edit_qixian);
		txt_fabu = (TextView) findViewById(R.id.txt_fabu);
		findViewById(R.id.img_hudong_back).setOnClickListener(this);
		findViewById(R.id.txt_xuanti).setOnClickListener(this);
		txt_fabu.setOnClickListener(this);
		adapter = new HudongXuanzetiAdapter(this, data_xuanxiang);
		((ListView) findViewById(R.id.listview_xuanxiang)).setAdapter(adapter);

		Intent intent = getIntent();
		courseId = intent.getStringExtra("courseId");
		unitId = intent.getStringExtra("unitId");
		unitname = intent.getStringExtra("unitname");
		((TextView) findViewById(R.id.txt_keshi_name)).setText(intent.getStringExtra("keshiName"));
		((TextView) findViewById(R.id.txt_keshi_time)).setText(intent.getStringExtra("riqi") + " " + intent.getStringExtra("ketime"));
		edit_fenzhi.setText(intent.getStringExtra("hscore"));
		// Runs after the hscore prefill, so an override can replace any field, score included.
		tianchong();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.fenvivex.hurong");
		myReceiver = new MyBroadcastReciver();
		// Registered for the whole life of the activity, so the selection broadcast is received
		// while AddTiKuActivity is in front. It is removed in onDestroy.
		registerReceiver(myReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	/** 编辑时用原来的互动填表 */
	protected void tianchong() {
	}

	protected String url() {
		return "/api/teacher/course/hudongAdd";
	}

	/** 编辑时另加的参数 */
	protected void canshu(RequestParams params) {
	}

	/** 提交成功: 课时详情回来时刷新互动列表 */
	protected void wancheng() {
		// Static flag read by KeShiXiangActivity. It is set only after a code 1 response.
		KeShiXiangActivity.addhudong = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_hudong_back:
			finish();
			break;
		case R.id.txt_xuanti:
			Intent intent = new Intent(this, AddTiKuActivity.class);
			// ChrooseMore false requests a single pick, which matches the receiver keeping only
			// the first item.
			intent.putExtra("ChrooseMore", false);
			intent.putExtra("courseId", courseId);
			intent.putExtra("unitId", unitId);
			intent.putExtra("unitname", unitname);
			startActivity(intent);
			break;
		case R.id.txt_fabu:
			hidkeyboard();
			fabu();
			break;
		default:
			break;
		}
	}

	/** 题目、题型和选项 (xuanxiang 为 "A:内容") */
	protected void showTimu() {
		((TextView) findViewById(R.id.txt_timu)).setText(timu.get("title"));
		((TextView) findViewById(R.id.txt_leixing)).setText("1".equals(timu.get("type")) ? "选择题" : "简答题");
		data_xuanxiang.clear();
		try {
			// xuanxian is parsed as a JSON object and the letters A to G are checked in order. For
			// example {"A":"x","C":"y"} gives the rows "A:x" and "C:y". A parse failure leaves the
			// list empty.
			JSONObject js = new JSONObject(timu.get("xuanxian"));
			for (char c = 'A'; c <= 'G'; c++) {
				if (js.has("" + c)) {
					HashMap<String, String> hs = new HashMap<String, String>();
					hs.put("xuanxiang", c + ":" + js.getString("" + c));
					data_xuanxiang.add(hs);
				}
			}
		} catch (JSONException e) {
			// 简答题没有选项
		}
		// Notified even when the list is empty, so the options of a previously picked question
		// disappear.
		adapter.notifyDataSetChanged();
	}

	private void fabu() {
		String score = edit_fenzhi.getText().toString().trim();
		String qixian = edit_qixian.getText().toString().trim();
		// The question is checked before the inputs, so with nothing chosen the user sees the
		// question prompt first.
		if (timu == null) {
			showCustomToast("请选择题目");
			return;
		}
		if (TextUtils.isEmpty(score) || TextUtils.isEmpty(qixian)) {
			showCustomToast("请输入分值和时限");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("courseId", courseId);
		params.addBodyParameter("subjectId", timu.get("subjectId"));
		params.addBodyParameter("title", timu.get("title"));
		params.addBodyParameter("score", score);
		params.addBodyParameter("qixian", qixian);
		// Runs after the base fields are added, so a subclass can append more fields to the same
		// request.
		canshu(params);
		showLoadingDialog("正在提交,请稍后...");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + url(), params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissLoadingDialog();
						showCustomToast("网络通讯故障！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissLoadingDialog();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							showCustomToast(obj.optString("msg"));
							if (obj.optInt("code") == 1) {
								// wancheng runs before finish so the flag is set before the
								// previous screen resumes.
								wancheng();
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCustomToast("数据解析失败！");
						}
					}
				});
	}

	private class MyBroadcastReciver extends BroadcastReceiver {

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("seltiku".equals(intent.getStringExtra("mudi"))) {
				ArrayList<HashMap<String, String>> xuan_data = (ArrayList<HashMap<String, String>>) intent
						.getBundleExtra("Bundle").getSerializable("xuan_data");
				// Only the first selected item is used. An empty selection leaves timu and the
				// shown question unchanged.
				if (!xuan_data.isEmpty()) {
					timu = xuan_data.get(0);
					showTimu();
				}
			}
		}
	}
}
