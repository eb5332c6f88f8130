/*
 * Lists all of the teacher's lessons, one reminder switch per row. onCreate builds the adapter
 * over data_keshi and then calls loadData. loadData posts the teacher id and verification hash to
 * course/lists and rebuilds the rows from data.lists. show() runs after success, after a
 * non-success code, after a parse error and after a network failure. It switches between the list
 * and the empty-state text.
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
import com.fenvivex.kj.adapter.ListviewKeshiKaiguanAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课时提醒: 老师的全部课时, 每行一个提醒开关 (开关由 ListviewKeshiKaiguanAdapter 提交)
 */
public class KeshiKaiguanActivity extends BaseActivity {

	private ListView listview_kaiguan;
	private TextView wujilu_img;
	/**
	 * The adapter is built over this list object. It is cleared and refilled in place, then
	 * notifyDataSetChanged is called.
	 */
	private ArrayList<HashMap<String, String>> data_keshi = new ArrayList<HashMap<String, String>>();
	private ListviewKeshiKaiguanAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keshi_kaiguan);
		listview_kaiguan = (ListView) findViewById(R.id.listview_kaiguan);
		wujilu_img = (TextView) findViewById(R.id.wujilu_img);
		((ImageView) findViewById(R.id.img_kaiguan_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new ListviewKeshiKaiguanAdapter(this, data_keshi);
		listview_kaiguan.setAdapter(adapter);
		loadData();
	}

	// 获取全部课时 (不传日期和页码)
	private void loadData() {
		String url = mBaseApiUrl + "/api/teacher/course/lists";
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		// verification is the lowercase MD5 hex of the teacher id followed by a fixed suffix.
		// Every request in these screens sends the same pair.
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showCustomToast("网络连接失败");
				show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("KeshiKaiguanActivity", arg0.result);
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					// Only code 1 counts as success. Any other code shows the server's msg and
					// leaves the previous rows untouched.
					if (jsonObject.optInt("code") == 1) {
						JSONArray lists = jsonObject.getJSONObject("data").getJSONArray("lists");
						// Clearing happens only after data.lists was read. A response without it
						// throws first and keeps the old rows. A missing field inside an item
						// throws mid-loop and leaves only the items added so far.
						data_keshi.clear();
						for (int i = 0; i < lists.length(); i++) {
							JSONObject object = lists.getJSONObject(i);
							HashMap<String, String> hashMap = new HashMap<String, String>();
							hashMap.put("courseId", object.getString("courseId"));
							hashMap.put("courseName", object.getString("courseName"));
							// riqi is startdate and courseStart joined by a single space, so the
							// adapter gets one date-time string per row.
							hashMap.put("riqi", object.getString("startdate") + " " + object.getString("courseStart"));
							hashMap.put("type", object.getString("type"));
							data_keshi.add(hashMap);
						}
						adapter.notifyDataSetChanged();
					} else {
						showCustomToast(jsonObject.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs whether parsing succeeded or threw, so the empty-state view always matches
				// the current list size.
				show();
			}
		});
	}

	// 没有课时显示"暂无记录"
	private void show() {
		// Both visibilities come from the same isEmpty test, so exactly one of the two views is
		// visible.
		wujilu_img.setVisibility(data_keshi.isEmpty() ? View.VISIBLE : View.GONE);
		listview_kaiguan.setVisibility(data_keshi.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
