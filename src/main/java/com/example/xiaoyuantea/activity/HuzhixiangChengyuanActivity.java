/*
 * Shows a pull-to-refresh, paged list of student entries for one notice, fetched by a form POST to
 * the server. onCreate reads noticeId and title from the intent, binds data_chengyuan to the
 * adapter and starts the first refresh. refresh and loadMore each run getchengyuanData on a
 * background task that fills a list private to that task; onPostExecute then merges it into
 * data_chengyuan on the UI thread, moves PAGE_1 on and turns the result code into list state. The
 * shared LOADOVER_1 flag keeps the refresh and load-more listeners from starting a load while
 * another is running, and onRestart refreshes again.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvivex.kj.adapter.ListviewBanjiChengyuanAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.kj.zrc.ZrcListView.OnItemClickListener;
import com.fenvivex.kj.zrc.ZrcListView.OnStartListener;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HuzhixiangChengyuanActivity extends BaseActivity implements
		OnClickListener {
	private ZrcListView listview_chengyuan;
	private RelativeLayout linear_banji_shenhe;
	private ImageView img_chengyuan_back;
	private CircularImage img_touxiang;
	private TextView txt_name, txt_shuliang, name;
	private ImageLoaderST imageLoader;

	private ListviewBanjiChengyuanAdapter adaKeshibiaoAdapter;
	private ArrayList<HashMap<String, String>> data_chengyuan;

	/**
	 * Next page for load-more; refresh resets it to 2 because refresh itself always asks for page
	 * 1.
	 */
	private int PAGE_1 = 1;
	/**
	 * False from the start of a background fetch until its onPostExecute finishes, so listener
	 * callbacks arriving meanwhile start nothing.
	 */
	private Boolean LOADOVER_1 = true;
	/**
	 * Result codes returned by getchengyuanData and read in onPostExecute.
	 */
	private final int RESUCCESS = 0;
	private final int MORESUCCESS = 1;

	private final int NONEWS = 2;
	private final int NOMORENEWS = 3;
	private final int REERROR = 4;
	private final int MOREERROR = 5;
	/**
	 * Both come from the launching intent; title is shown in the header and also sent to the
	 * server as receipt.
	 */
	String noticeId;
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this must
		// stay above it.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banji_chengyuan);
		listview_chengyuan = (ZrcListView) findViewById(R.id.listview_banji_chengyuan);
		linear_banji_shenhe = (RelativeLayout) findViewById(R.id.linear_banji_shenhe);
		img_chengyuan_back = (ImageView) findViewById(R.id.img_chengyuan_back);

		img_touxiang = (CircularImage) findViewById(R.id.img_touxiang);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_shuliang = (TextView) findViewById(R.id.txt_shuliang);
		name = (TextView) findViewById(R.id.name);

		data_chengyuan = new ArrayList<HashMap<String, String>>();

		imageLoader = new ImageLoaderST(this);

		Intent intent = getIntent();
		noticeId = intent.getStringExtra("noticeId");
		title = intent.getStringExtra("title");
		name.setText(title);

		img_chengyuan_back.setOnClickListener(this);
		linear_banji_shenhe.setOnClickListener(this);
		adaKeshibiaoAdapter = new ListviewBanjiChengyuanAdapter(this,
				data_chengyuan);
		listview_chengyuan.setAdapter(adaKeshibiaoAdapter);

		/**
		 * 第一次被Create的时候刷新
		 */
		listview_chengyuan.refresh();
		// Multiplying by the screen density converts dp to pixels; with 0 dp the offset is 0
		// pixels on every screen.
		final float scale = getResources().getDisplayMetrics().density;
		listview_chengyuan
				.setFirstTopOffset((int) (0 * scale));

		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_chengyuan.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_chengyuan.setFootable(footer);

		// 设置刷新的时候执行的监听
		listview_chengyuan.setOnRefreshStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("appdemo", "refresh()");
				if (LOADOVER_1) {
					refresh();
				}
			}
		});
		// 设置加载更多的时候的监听
		listview_chengyuan.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("appdemo", "loadMore()");
				if (LOADOVER_1) {
					loadMore();
				}
			}
		});
		listview_chengyuan.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_chengyuan_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 下拉刷新
	 */
	public void refresh() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// Filled on the worker thread and only read in onPostExecute, so data_chengyuan, which
			// the adapter reads, is changed only on the UI thread.
			private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(final Integer result) {
				// Clearing before addAll makes a refresh replace the list rather than append to
				// it; notifyDataSetChanged is needed so the list view redraws.
				data_chengyuan.clear();
				data_chengyuan.addAll(fetched);
				adaKeshibiaoAdapter.notifyDataSetChanged();
				PAGE_1 = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_chengyuan.setRefreshSuccess(""); // 通知加载成功
					listview_chengyuan.startLoadMore(); // 开启LoadingMore功能
					listview_chengyuan.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					listview_chengyuan.setLoadMoreSuccess(); // 加载更多成功
					listview_chengyuan.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					listview_chengyuan.setRefreshFail("没有内容"); // 通知加载失败
					listview_chengyuan.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_chengyuan.stopLoadMore();
					listview_chengyuan.setVisibility(View.GONE);
					break;
				case REERROR:
					listview_chengyuan.setRefreshFail("没有内容"); // 通知加载失败
					listview_chengyuan.setVisibility(View.VISIBLE);
					break;
				case MOREERROR:
					listview_chengyuan.stopLoadMore();
					listview_chengyuan.setVisibility(View.GONE);
					break;
				}
				// Reset after the switch, so a later listener callback can start the next load.
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				return getchengyuanData(fetched, 1, true);
			}
		});
	}

	/**
	 * 加载更多
	 */
	public void loadMore() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(final Integer result) {
				// Appends this page to what is already shown. Example: after a refresh PAGE_1 is
				// 2, so this task asked for page 2 and now sets PAGE_1 to 3.
				data_chengyuan.addAll(fetched);
				adaKeshibiaoAdapter.notifyDataSetChanged();
				PAGE_1++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_chengyuan.setRefreshSuccess("加载成功,没有内容"); // 通知加载成功
					listview_chengyuan.startLoadMore(); // 开启LoadingMore功能
					break;
				case MORESUCCESS:
					listview_chengyuan.setLoadMoreSuccess(); // 加载更多成功
					break;
				case NONEWS:
					listview_chengyuan.setRefreshFail("没有内容"); // 通知加载失败
					break;
				case NOMORENEWS:
					listview_chengyuan.stopLoadMore();
					break;
				case REERROR:
					listview_chengyuan.setRefreshFail("没有内容"); // 通知加载失败
					break;
				case MOREERROR:
					listview_chengyuan.stopLoadMore();
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				return getchengyuanData(fetched, PAGE_1, false);
			}
		});
	}

	/**
	 * With firstTimes true it returns RESUCCESS, NONEWS or REERROR; with false, MORESUCCESS,
	 * NOMORENEWS or MOREERROR. A non-empty data array counts as success, an empty one as no
	 * content, and a code other than 1 or any exception as an error.
	 */
	private int getchengyuanData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		int result;
		if (firstTimes) {
			// Rows parsed before an exception stay in newsList, because the catch block does not
			// remove them.
			newsList.clear();
		}
		URLConnection urlConnection = null;
		InputStream inputStream = null;
		try {
			String URL1 = mBaseApiUrl + "/api/teacher/classroom/huizhi";
			URL url = new URL(URL1);
			urlConnection = url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			// teacherId is written without URL encoding, while noticeId and title are encoded as
			// UTF-8; String.valueOf turns a null extra into the text null.
			out.write("teacherId=" + muid);
			// The verification value is the lower-case MD5 of muid joined to a fixed suffix.
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&noticeId="
					+ URLEncoder.encode(String.valueOf(noticeId), "UTF-8"));
			out.write("&receipt="
					+ URLEncoder.encode(String.valueOf(title), "UTF-8"));
			// startnid is the page number: 1 from refresh, PAGE_1 from loadMore.
			out.write("&page=" + startnid);
			out.flush();
			out.close();
			inputStream = urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");

			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("班级成员-------" + retStr);
			// getInt throws if code is missing or not a number, which lands in the catch block as
			// an error result.
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {
				JSONArray lists = jsonObject.getJSONArray("data");
				if (lists.length() > 0) {
					for (int i = 0; i < lists.length(); i++) {
						// getString throws if any of the five fields is missing, which ends
						// parsing as an error after earlier rows were added.
						JSONObject newsObject = (JSONObject) lists.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("studentName",
								newsObject.getString("studentName"));
						hashMap.put("studentPic",
								newsObject.getString("studentPic"));
						hashMap.put("gender", newsObject.getString("gender"));
						// The map key for the JSON field major is zhuanye; the other keys match
						// their JSON names.
						hashMap.put("zhuanye", newsObject.getString("major"));
						hashMap.put("xuehao", newsObject.getString("xuehao"));
						newsList.add(hashMap);
					}
					if (firstTimes) {
						return RESUCCESS;
					} else {
						return MORESUCCESS;
					}
				} else {
					if (firstTimes) {
						return NONEWS;
					} else {
						return NOMORENEWS;
					}
				}
			} else {
				if (firstTimes) {
					return REERROR;
				} else {
					return MOREERROR;
				}
			}
		} catch (Exception e) {
			System.out.println("22222222222222Exception" + e.getMessage());
			e.printStackTrace();

			if (firstTimes) {
				result = REERROR;
			} else {
				result = MOREERROR;
			}
			return result;
		} finally {
			// Runs on every path, including the early returns inside try; disconnect applies only
			// when the connection is an HttpURLConnection.
			IOUtils.closeQuietly(inputStream);
			if (urlConnection instanceof HttpURLConnection) {
				((HttpURLConnection) urlConnection).disconnect();
			}
		}
	}

	@Override
	protected void onRestart() {
		// Reloads from page 1 each time the activity comes back to the foreground.
		super.onRestart();
		listview_chengyuan.refresh();
	}

}
