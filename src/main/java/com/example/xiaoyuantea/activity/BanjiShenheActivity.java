/*
 * Shows the pending requests to join one class in a pull-to-refresh list. Pulling the header calls
 * refresh(), which runs getShenheData on a background task and then swaps the results into the
 * list the adapter displays. The class id comes from the launching Intent and is handed to the
 * adapter with the API base URL and user id. LOADOVER_1 works as a busy flag: it is cleared when a
 * load starts and set again in onPostExecute, so pulls made during a load do nothing.
 */
package com.example.xiaoyuantea.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fenvivex.kj.adapter.ListviewBanjiChengyuanShenheAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班级成员申请审核: 申请加入班级的学生, 同意或拒绝
 */
public class BanjiShenheActivity extends BaseActivity implements View.OnClickListener {

	private ZrcListView listview_banji_chengyuan_shenhe;
	private ListviewBanjiChengyuanShenheAdapter adapter;
	private ArrayList<HashMap<String, String>> data_shenhe;
	/**
	 * True when no load is running; the refresh listener checks it so a pull starts a request only
	 * when none is pending.
	 */
	private Boolean LOADOVER_1 = true;
	String classid;
	/**
	 * JSON fields copied from each applicant into a row map; if any one is missing, getString
	 * throws and the whole list is discarded.
	 */
	private final String[] KEYS = { "studentName", "zhuanye", "xuehao", "studentPic", "gender", "studentId" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banji_shenhe);
		ImageView img_shenhe_back = (ImageView) findViewById(R.id.img_shenhe_back);
		listview_banji_chengyuan_shenhe = (ZrcListView) findViewById(R.id.listview_banji_chengyuan_shenhe);
		classid = getIntent().getStringExtra("classid");
		data_shenhe = new ArrayList<HashMap<String, String>>();
		// The adapter keeps this same list object, which is why refresh() clears and refills it
		// instead of assigning a new list.
		adapter = new ListviewBanjiChengyuanShenheAdapter(this, data_shenhe, mBaseApiUrl, muid, classid);
		listview_banji_chengyuan_shenhe.setAdapter(adapter);
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_banji_chengyuan_shenhe.setHeadable(header);
		listview_banji_chengyuan_shenhe.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				if (LOADOVER_1) {
					LOADOVER_1 = false;
					refresh();
				}
			}
		});
		// Starts the header's refresh in code, so the first load goes through the same start
		// listener as a manual pull.
		listview_banji_chengyuan_shenhe.refresh();
		img_shenhe_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_shenhe_back) {
			finish();
		}
	}

	public void refresh() {
		// Filled on the background thread and only copied into data_shenhe in onPostExecute, so
		// the adapter's list changes on the main thread only.
		final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... arg0) {
				LOADOVER_1 = false;
				return getShenheData(fresh);
			}

			@Override
			protected void onPostExecute(Integer result) {
				data_shenhe.clear();
				data_shenhe.addAll(fresh);
				adapter.notifyDataSetChanged();
				// result is the row count, and zero covers both an empty list and any failed
				// request; both show the no-content message.
				if (result > 0) {
					listview_banji_chengyuan_shenhe.setRefreshSuccess("");
				} else {
					listview_banji_chengyuan_shenhe.setRefreshFail("没有内容");
				}
				LOADOVER_1 = true;
			}
		});
	}

	/** 申请加入班级的学生 (level=1), 返回条数 */
	private int getShenheData(ArrayList<HashMap<String, String>> newsList) {
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			// Writing to the connection's output stream makes URLConnection send a POST with this
			// form-encoded body.
			URLConnection urlConnection = new URL(mBaseApiUrl + "/api/teacher/classes/membername").openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			out = new OutputStreamWriter(urlConnection.getOutputStream());
			out.write("teacherId=" + muid);
			// The check value is the lowercase MD5 hex of the user id followed by a fixed salt,
			// the same scheme the other requests in these screens use.
			out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&classId=" + classid);
			out.write("&level=1");
			out.flush();
			out.close();
			inputStream = urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			JSONObject jsonObject = new JSONObject(retStr);
			// Any code other than 1 leaves the list empty, so the caller sees a count of 0.
			if (1 == jsonObject.getInt("code")) {
				JSONArray lists = jsonObject.getJSONObject("data").getJSONArray("lists");
				for (int i = 0; i < lists.length(); i++) {
					JSONObject o = lists.getJSONObject(i);
					HashMap<String, String> hashMap = new HashMap<String, String>();
					for (String k : KEYS) {
						hashMap.put(k, o.getString(k));
					}
					newsList.add(hashMap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure partway through parsing would leave a partial list, so the list is emptied
			// and the method returns 0.
			newsList.clear();
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}
		return newsList.size();
	}
}
