/*
 * Form for publishing homework for one lesson. onCreate reads the course, unit and lesson from the
 * Intent, prefills the score, then calls tianchong so a subclass can preload an existing item.
 * Questions are picked on AddTiKuActivity and arrive by broadcast as the xuan_data list. showTimu
 * turns xuan_data into display rows. fabu validates the fields, joins the question ids and posts
 * to url(), and canshu lets a subclass add fields. When the reply code is 1, the lesson detail
 * homework flag is set and the screen closes.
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

import com.fenvivex.kj.adapter.ListviewKechengZuoyeFabuAdapter;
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
 * 发布课时作业: 从题库选题 (AddTiKuActivity 的 seltiku 广播), 填标题、时限、分值, 提交 zuoyeAdd
 */
public class KechengZuoyeFabuActivity extends BaseActivity implements View.OnClickListener {
	protected EditText edit_zuoye_title, edit_zuoye_qixian, edit_zuoye_score;
	protected TextView txt_fabu;
	/**
	 * Read from the launching Intent and passed to the question picker, so it opens on the same
	 * course and unit.
	 */
	protected String courseId, unitId, unitname;
	/** 选中的题目 {title, type, subjectId, miaosu, xuanxian, filepic} */
	protected ArrayList<HashMap<String, String>> xuan_data = new ArrayList<HashMap<String, String>>();
	/**
	 * Display rows built from xuan_data, one table string per question; the adapter holds this
	 * list object, so it is cleared and refilled rather than replaced.
	 */
	private ArrayList<HashMap<String, String>> data_timu = new ArrayList<HashMap<String, String>>();
	private ListviewKechengZuoyeFabuAdapter adapter;
	private MyBroadcastReciver myReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_zuoye_fabu);
		edit_zuoye_title = (EditText) findViewById(R.id.edit_zuoye_title);
		edit_zuoye_qixian = (EditText) findViewById(R.id.edit_zuoye_qixian);
		edit_zuoye_score = (EditText) findViewById(R.id.edit_zuoye_score);
		txt_fabu = (TextView) findViewById(R.id.txt_fabu);
		findViewById(R.id.img_fabu_back).setOnClickListener(this);
		findViewById(R.id.txt_xuanti).setOnClickListener(this);
		txt_fabu.setOnClickListener(this);
		adapter = new ListviewKechengZuoyeFabuAdapter(this, data_timu);
		((ListView) findViewById(R.id.listview_zuoye_fabu)).setAdapter(adapter);

		Intent intent = getIntent();
		courseId = intent.getStringExtra("courseId");
		unitId = intent.getStringExtra("unitId");
		unitname = intent.getStringExtra("unitname");
		((TextView) findViewById(R.id.txt_keshi_name)).setText(intent.getStringExtra("keshiName"));
		((TextView) findViewById(R.id.txt_zhangjie)).setText("关联章节: " + unitname);
		// The default score comes from the zuoScore extra; an edit subclass may overwrite it in
		// tianchong.
		edit_zuoye_score.setText(intent.getStringExtra("zuoScore"));
		// Called after the views are found and the extras are read, so a subclass can use both
		// here.
		tianchong();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.fenvivex.hurong");
		myReceiver = new MyBroadcastReciver();
		// Registered for the activity's whole life so a selection made on the picker screen
		// reaches this form; onDestroy unregisters it.
		registerReceiver(myReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	/** 编辑时用原来的作业填表 */
	protected void tianchong() {
	}

	protected String url() {
		return "/api/teacher/course/zuoyeAdd";
	}

	/** 编辑时另加的参数 */
	protected void canshu(RequestParams params) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fabu_back:
			finish();
			break;
		case R.id.txt_xuanti:
			Intent intent = new Intent(this, AddTiKuActivity.class);
			// Sets ChrooseMore to true along with the course and unit; the picker's result comes
			// back as a seltiku broadcast, not as an activity result.
			intent.putExtra("ChrooseMore", true);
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

	/** 选中的题目列表 */
	protected void showTimu() {
		data_timu.clear();
		for (HashMap<String, String> tm : xuan_data) {
			HashMap<String, String> hs = new HashMap<String, String>();
			// For example, title Q1 with type 1 shows as Q1（选择题）; any other type, including a
			// missing one, gets the short-answer label.
			hs.put("table", tm.get("title") + ("1".equals(tm.get("type")) ? "（选择题）" : "（简答题）"));
			data_timu.add(hs);
		}
		adapter.notifyDataSetChanged();
	}

	private void fabu() {
		String title = edit_zuoye_title.getText().toString().trim();
		String qixian = edit_zuoye_qixian.getText().toString().trim();
		String score = edit_zuoye_score.getText().toString().trim();
		// Checks run in the order title, questions, then time limit and score, and the first
		// failure stops the submit with its toast.
		if (TextUtils.isEmpty(title)) {
			showCustomToast("请输入作业标题");
			return;
		}
		if (xuan_data.isEmpty()) {
			showCustomToast("请选择题目");
			return;
		}
		if (TextUtils.isEmpty(qixian) || TextUtils.isEmpty(score)) {
			showCustomToast("请输入时限和分值");
			return;
		}
		StringBuilder subjectId = new StringBuilder();
		for (HashMap<String, String> tm : xuan_data) {
			// Joins the ids with commas and no trailing comma: ids 12, 7 and 30 become 12,7,30.
			subjectId.append(subjectId.length() > 0 ? "," : "").append(tm.get("subjectId"));
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("courseId", courseId);
		params.addBodyParameter("title", title);
		params.addBodyParameter("qixian", qixian);
		params.addBodyParameter("score", score);
		params.addBodyParameter("subjectId", subjectId.toString());
		// Subclass fields are added after the common ones.
		canshu(params);
		// Both callbacks dismiss this dialog.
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
							// optString and optInt do not throw on a missing key, so a reply
							// without code reads as 0 and keeps the form open; only malformed JSON
							// reaches the catch.
							showCustomToast(obj.optString("msg"));
							if (obj.optInt("code") == 1) {
								// Static flag shared with KeShiXiangActivity, set before finish()
								// so it is already true when this screen closes.
								KeShiXiangActivity.isshuaxinzuoye = true;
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
				// Replaces the current selection with the list sent by the picker rather than
				// merging it, then redraws.
				xuan_data = (ArrayList<HashMap<String, String>>) intent.getBundleExtra("Bundle").getSerializable("xuan_data");
				showTimu();
			}
		}
	}
}
