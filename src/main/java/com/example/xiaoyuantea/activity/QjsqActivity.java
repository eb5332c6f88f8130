/*
 * Shows a paged pull-to-refresh list of leave requests for one course. A refresh fetches page 1
 * and replaces arrayList; a load-more fetches page QD_PAGE and appends to it. Both run
 * getqiandaoData on a background thread into a private list, then update arrayList and the
 * ZrcListView on the UI thread. QD_LOADOVER makes sure only one fetch runs at a time. The result
 * code chooses between the list and the empty-state layout.
 */
package com.example.xiaoyuantea.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvivex.kj.adapter.QjsqAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ActivityCollector;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class QjsqActivity extends BaseActivity {
	LinearLayout qiandao_img;
	ArrayList<HashMap<String, String>> arrayList;

	String courseId = "";

	/**
	 * Result codes from getqiandaoData: the first three are success, empty page and failure for
	 * page 1; the last three are the same outcomes for later pages.
	 */
	private final int RESUCCESS = 0;
	private final int MORESUCCESS = 1;
	private final int NONEWS = 2;
	private final int NOMORENEWS = 3;
	private final int REERROR = 4;
	private final int MOREERROR = 5;

	/**
	 * Next page for load-more: a refresh sets it to 2, and each load-more adds 1 unless it failed.
	 */
	private int QD_PAGE = 1;
	/**
	 * True while no fetch is running; both start listeners check it and set it false, and
	 * onPostExecute sets it back to true.
	 */
	private Boolean QD_LOADOVER = true;

	QjsqAdapter qjsqAdapter;
	ZrcListView qjsq_listView;
	ImageView qjsq_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
		setContentView(R.layout.qjsq_main);
		qjsq_back = (ImageView) findViewById(R.id.qjsq_back);
		ActivityCollector.addActivity(this);
		
		// Null if the starting intent carries no courseId extra.
		courseId = getIntent().getStringExtra("courseId");
		
		qjsq_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		oncreat_qiandao();
	}

	public void oncreat_qiandao() {
		// 请假中的部分
		qjsq_listView = (ZrcListView) findViewById(R.id.qjsq_listView);
		qiandao_img = (LinearLayout) findViewById(R.id.wujilu_img);
		arrayList = new ArrayList<HashMap<String, String>>();
		// The adapter gets the same teacher id and verification hash that getqiandaoData sends, so
		// it can make its own requests for a row.
		qjsqAdapter = new QjsqAdapter(
				QjsqActivity.this, 
				arrayList, 
				mBaseApiUrl, 
				muid, 
				MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase(), 
				courseId);
		qjsq_listView.setAdapter(qjsqAdapter);
		final float density = getResources().getDisplayMetrics().density;
		// Multiplying 0 by density gives an offset of 0 on every screen.
		int offset = (int) (0 * density);
		qjsq_listView.setFirstTopOffset(offset);

		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		qjsq_listView.setHeadable(header);
		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		qjsq_listView.setFootable(footer);

		// 下拉刷新事件回调（可选）
		qjsq_listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("zrclist", "refresh()");
				if (QD_LOADOVER) {
					QD_LOADOVER = false;
					refresh_qiandao();
				}
			}
		});
		// 加载更多事件回调（可选）
		qjsq_listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("zrclist", "loadMore()");
				if (QD_LOADOVER) {
					QD_LOADOVER = false;
					loadMore_qiandao();
				}
			}
		});
		qjsq_listView.setAdapter(qjsqAdapter);
		// Runs the refresh listener, which performs the first page-1 load as soon as the screen
		// opens.
		qjsq_listView.refresh();// 主动下拉刷新
		qjsq_listView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
			}

		});
	}

	// 下拉刷新
	public void refresh_qiandao() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// Filled on the background thread and copied into arrayList only in onPostExecute, so
			// the adapter's list changes only on the UI thread.
			private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				arrayList.clear();
				arrayList.addAll(fetched);
				qjsqAdapter.notifyDataSetChanged();
				// Set to 2 whatever the outcome, so a load-more after any refresh asks for page 2.
				QD_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					qjsq_listView.setRefreshSuccess("");
					qjsq_listView.startLoadMore();
					qiandao_img.setVisibility(View.GONE);
					qjsq_listView.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					qjsq_listView.setLoadMoreSuccess();
					qiandao_img.setVisibility(View.GONE);
					qjsq_listView.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					qjsq_listView.setRefreshFail("没有内容");
					// An empty or failed first page hides the list and shows the wujilu_img layout
					// instead.
					qiandao_img.setVisibility(View.VISIBLE);
					qjsq_listView.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					qjsq_listView.stopLoadMore();
					qiandao_img.setVisibility(View.VISIBLE);
					qjsq_listView.setVisibility(View.GONE);
					break;
				case REERROR:
					qjsq_listView.setRefreshFail("没有内容");
					qiandao_img.setVisibility(View.VISIBLE);
					qjsq_listView.setVisibility(View.GONE);
					break;
				case MOREERROR:
					qjsq_listView.stopLoadMore();
					qiandao_img.setVisibility(View.VISIBLE);
					qjsq_listView.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				QD_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... arg0) {
				QD_LOADOVER = false;
				return getqiandaoData(fetched,1,true);
			}

		});
	}

	// 上拉加载
	public void loadMore_qiandao() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				arrayList.addAll(fetched);
				qjsqAdapter.notifyDataSetChanged();
				// A failed page is requested again next time: QD_PAGE 3 stays 3 after MOREERROR,
				// but becomes 4 after MORESUCCESS or NOMORENEWS.
				if (result != MOREERROR) {
					QD_PAGE = QD_PAGE + 1;
				}
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					qjsq_listView.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					qjsq_listView.setLoadMoreSuccess();
					break;
				case NONEWS:
					qjsq_listView.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					qjsq_listView.stopLoadMore();
					break;
				case REERROR:
					qjsq_listView.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					qjsq_listView.stopLoadMore();
					break;
				default:
					break;
				}
				QD_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... arg0) {
				QD_LOADOVER = false;
				return getqiandaoData(fetched, QD_PAGE, false);
			}
		});
	}

	/**
	 * Posts a form request for one page and parses it into newsList, returning one of the six
	 * result codes; firstTimes selects the page-1 set of codes.
	 */
	private int getqiandaoData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		int result = 0;
		if (firstTimes) {
			newsList.clear();
		}
		try {
		String URL1 = mBaseApiUrl + "/api/teacher/course/leave";
		URL url = new URL(URL1);
		System.out.println("学员----------url--" + url);
		URLConnection conn = url.openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("content-type",
				"application/x-www-form-urlencoded");
		OutputStreamWriter writer = new OutputStreamWriter(
				conn.getOutputStream());
		try {
		// The body is teacherId, verification, courseId and page; verification is the lowercase
		// MD5 of muid joined with a fixed suffix, the same value handed to the adapter.
		writer.write("teacherId=" + muid);
		writer.write("&verification="
				+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		writer.write("&courseId=" + courseId);
		writer.write("&page=" + startnid);
		writer.flush();
		} finally {
		writer.close();
		}

		InputStream in = conn.getInputStream();
			String retStr;
			try {
				// The response is read as UTF-8 text and closed in finally, even if the read
				// fails.
				retStr = IOUtils.toString(in, "UTF-8");
			} finally {
				in.close();
			}
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("请假------------------------------=========1212121"+ retStr);
			Log.i("leave", "请假待批" + retStr);
			int retCode = jsonObject.getInt("code");
			// Only code 1 counts as success; any other code gives REERROR or MOREERROR.
			if (1 == retCode) {
				JSONArray dataObject = jsonObject.getJSONArray("data");
				if (dataObject.length() > 0) {
					for (int i = 0; i < dataObject.length(); i++) {
						JSONObject newsObject = (JSONObject) dataObject
								.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						// Each item must have all eight string fields; a missing one throws, and
						// the catch below turns the whole page into an error even if earlier items
						// were added.
						hashMap.put("miaosu",newsObject.getString("miaosu"));
						hashMap.put("filepic", newsObject.getString("filepic"));
						hashMap.put("user_name",newsObject.getString("user_name"));
						hashMap.put("userpic", newsObject.getString("userpic"));
						hashMap.put("addtime", newsObject.getString("addtime"));
						hashMap.put("leaveId", newsObject.getString("leaveId"));
						hashMap.put("major", newsObject.getString("major"));
						hashMap.put("xuehao", newsObject.getString("xuehao"));
						newsList.add(hashMap);
					}
					result = firstTimes ? RESUCCESS : MORESUCCESS;
				} else {
					// A code-1 reply with an empty data array means no rows (NONEWS or
					// NOMORENEWS), which is different from a failure.
					result = firstTimes ? NONEWS : NOMORENEWS;
				}
			} else {
				result = firstTimes ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("签到----异常====Exception"+e.getMessage());
			e.printStackTrace();
			result = firstTimes ? REERROR : MOREERROR;
		}
		return result;
	}

}
