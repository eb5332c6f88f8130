/*
 * Shows the lessons of one week: the "date" extra is posted to the curriculum kcb endpoint, and
 * the reply carries the week's start and end dates and a list of lessons. Each lesson is copied
 * into a map of the ten KEYS fields and added to data_keshi, the list the adapter was built on, so
 * refilling it and calling notifyDataSetChanged redraws the ListView. show() then switches between
 * the list and the empty-state text depending on whether data_keshi is empty.
 */
package com.example.xiaoyuantea.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.adapter.ListviewKeshibiaoAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周期表: 课时表所选日期 (extra "date") 所在一周的课时
 */
public class ZhouqibiaoActivity extends BaseActivity {

	/**
	 * Fields copied from each lesson object; every one must be present, since getString throws on
	 * a missing key and the remaining parse is abandoned.
	 */
	private static final String[] KEYS = { "courseId", "courseName", "headmaster", "courseStart", "courseEnd",
			"startdate", "enddate", "address", "status", "level" };
	private TextView txt_zhouqibiao_riqi;
	private ListView listview_zhouqibiao;
	private TextView wujilu_img;
	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place rather than
	 * replaced, so the adapter keeps seeing the same instance.
	 */
	private ArrayList<HashMap<String, String>> data_keshi = new ArrayList<HashMap<String, String>>();
	private ListviewKeshibiaoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhouqibiao);
		txt_zhouqibiao_riqi = (TextView) findViewById(R.id.txt_zhouqibiao_riqi);
		listview_zhouqibiao = (ListView) findViewById(R.id.listview_zhouqibiao);
		wujilu_img = (TextView) findViewById(R.id.wujilu_img);
		((ImageView) findViewById(R.id.img_zhouqibiao_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new ListviewKeshibiaoAdapter(this, data_keshi);
		listview_zhouqibiao.setAdapter(adapter);
		loadData(getIntent().getStringExtra("date"));
	}

	// 获取一周的课时
	private void loadData(String date) {
		String url = mBaseApiUrl + "/api/teacher/curriculum/kcb";
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("time", date);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showCustomToast("网络连接失败");
				// On network failure the list is left as it was, which on first load is empty, so
				// the empty-state text appears.
				show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("ZhouqibiaoActivity", arg0.result);
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					// optInt returns 0 when code is missing, so such a reply is treated as a
					// rejection and its msg is shown.
					if (jsonObject.optInt("code") == 1) {
						JSONObject data = jsonObject.getJSONObject("data");
						txt_zhouqibiao_riqi.setText(data.getString("start") + "至" + data.getString("end"));
						JSONArray lists = data.getJSONArray("lists");
						// Cleared only after data and lists were read, so a reply missing either
						// leaves the previous lessons in the list.
						data_keshi.clear();
						for (int i = 0; i < lists.length(); i++) {
							JSONObject object = lists.getJSONObject(i);
							HashMap<String, String> hashMap = new HashMap<String, String>();
							for (String key : KEYS) {
								hashMap.put(key, object.getString(key));
							}
							data_keshi.add(hashMap);
						}
						adapter.notifyDataSetChanged();
					} else {
						showCustomToast(jsonObject.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after success, rejection and parse errors alike, so visibility follows the
				// current contents of data_keshi.
				show();
			}
		});
	}

	// 没有课时显示"暂无记录"
	private void show() {
		// Exactly one of the two views is visible: the text when there are no lessons, the list
		// otherwise.
		wujilu_img.setVisibility(data_keshi.isEmpty() ? View.VISIBLE : View.GONE);
		listview_zhouqibiao.setVisibility(data_keshi.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
