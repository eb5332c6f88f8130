/*
 * Shows the notices of one class in a pull-to-refresh list, loaded page by page from a
 * form-encoded POST endpoint. refresh asks for page 1 and replaces the rows, and loadMore asks for
 * page PAGE_1 and appends. Both hand getgonggaoData a private list on a background task, then
 * merge it into data_gonggao (shared with the adapter) on the UI thread and switch between the
 * list and the empty view. LOADOVER_1 stops a new load from starting while another runs. Tapping a
 * row opens its details, and the add button opens the notice editor.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvivex.kj.adapter.ListviewBanjiGonggaoAdapter;
import com.fenvivex.kj.base.BaseActivity;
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

public class BanjiGonggaoActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 通知
	 */
	private ImageView img_back, img_gonggao_add;
	/**
	 * Reads data_gonggao directly, so every change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	private ListviewBanjiGonggaoAdapter adaGonggaoAdapter;
	private ArrayList<HashMap<String, String>> data_gonggao;
	private ZrcListView listview_gonggao;
	LinearLayout wujilu_img;
	/**
	 * Next page loadMore will request. It is reset to 2 after each refresh because refresh always
	 * loads page 1, and it grows by one after each loadMore result: refresh, then loadMore asks
	 * for 2 and leaves 3.
	 */
	private int PAGE_1 = 2;
	/**
	 * True while no load is running; both list listeners check it and clear it before starting
	 * one, and each onPostExecute sets it back.
	 */
	private Boolean LOADOVER_1 = true;
	/**
	 * When onRestart finds this true it refreshes the list and clears it.
	 */
	public static boolean gonggao = false;
	private JSONArray lists;

	/**
	 * Each key is both the row-map key and the JSON field it is copied from; the item click
	 * handler uses the same strings as intent extras.
	 */
	public static final String COURSE_TITLE = "noticetitle";
	public static final String COURSE_MIAOSHU = "noticetmiaosu";
	public static final String COURSE_TIME = "addtime";
	public static final String COURSE_NOTICEID = "noticeId";
	public static final String COURSE_FILE = "file";
	public static final String COURSE_RECEIPT = "receipt";
	String classid;

	// 加载结果状态码
	private final int RESUCCESS = 0;
	/**
	 * MORESUCCESS, NOMORENEWS and MOREERROR come from load-more requests; the other three come
	 * from refresh.
	 */
	private final int MORESUCCESS = 1;
	private final int NONEWS = 2;
	private final int NOMORENEWS = 3;
	private final int REERROR = 4;
	private final int MOREERROR = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banji_gonggao);
		img_back = (ImageView) this.findViewById(R.id.img_gonggao_back);
		listview_gonggao = (ZrcListView) findViewById(R.id.listview_banji_gonggao);
		wujilu_img = (LinearLayout) findViewById(R.id.wujilu_img);
		img_gonggao_add = (ImageView) findViewById(R.id.img_gonggao_add);

		data_gonggao = new ArrayList<HashMap<String, String>>();
		adaGonggaoAdapter = new ListviewBanjiGonggaoAdapter(
				BanjiGonggaoActivity.this, data_gonggao);
		listview_gonggao.setAdapter(adaGonggaoAdapter);

		// If the extra is missing this is null, and string concatenation then sends
		// "classId=null".
		classid = getIntent().getStringExtra("classid");
		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		listview_gonggao.refresh(); // 主动下拉刷新
		float density = getResources().getDisplayMetrics().density;
		listview_gonggao.setFirstTopOffset((int) (0 * density));
		SimpleHeader header = new SimpleHeader(BanjiGonggaoActivity.this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(BanjiGonggaoActivity.this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setFootable(footer);

		// 设置下拉刷新监听器
		listview_gonggao.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				if (LOADOVER_1) {
					LOADOVER_1 = false;
					refresh();
				}

			}
		});

		// 设置加载更多监听器
		listview_gonggao.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (LOADOVER_1) {
					LOADOVER_1 = false;
					loadMore();
				}
			}
		});

		img_back.setOnClickListener(this);
		img_gonggao_add.setOnClickListener(this);
		// position indexes data_gonggao; the file field is not passed on.
		listview_gonggao.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				// 新建一个 意图
				Intent inten = new Intent();
				// 想要跳转传入参数 （intent对象,参数名否, 传递值）
				inten.putExtra("noticetitle", data_gonggao.get(position).get(
						"noticetitle"));
				inten.putExtra("noticetmiaosu", data_gonggao.get(position).get(
						"noticetmiaosu"));
				inten.putExtra("addtime", data_gonggao.get(position).get(
						"addtime"));
				inten.putExtra("noticeId", data_gonggao.get(position).get(
						"noticeId"));
				inten.putExtra("receipt", data_gonggao.get(position).get(
						"receipt"));

				// 跳转页面
				inten.setClass(BanjiGonggaoActivity.this,
						GongXiangActivity.class);
				BanjiGonggaoActivity.this.startActivity(inten);
			}
		});
	}

	/**
	 * 取得数据 赋值给listview 刷新
	 */
	public void refresh() {
		// Filled off the UI thread and merged only in onPostExecute, so the adapter's list never
		// changes during background work.
		final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {
				// Runs for every status, so on REERROR the list is replaced by whatever rows were
				// parsed before the failure, usually none.
				data_gonggao.clear();
				data_gonggao.addAll(fresh);
				adaGonggaoAdapter.notifyDataSetChanged();
				PAGE_1 = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess("");// 刷新成功
					listview_gonggao.startLoadMore(); // 开启LoadingMore功能
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					break;

				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess();// 加载更多成功
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					break;

				case NONEWS:
					listview_gonggao.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;

				case NOMORENEWS:
					listview_gonggao.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;

				case REERROR:
					listview_gonggao.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;

				case MOREERROR:
					listview_gonggao.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;

				}
				// Re-enables both listeners only after the result has been applied.
				LOADOVER_1 = true;

			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				return getgonggaoData(fresh, 1, true);
			}

		});

	}

	/**
	 * 取得数据 赋值给listview 更多
	 */
	public void loadMore() {
		final ArrayList<HashMap<String, String>> more = new ArrayList<HashMap<String, String>>();
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {
				// Appends after the existing rows; nothing is removed, even on failure.
				data_gonggao.addAll(more);
				adaGonggaoAdapter.notifyDataSetChanged();
				// Advances after every load-more result, including NOMORENEWS and MOREERROR.
				PAGE_1++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess("加载成功,没有内容");
					listview_gonggao.startLoadMore(); // 开启LoadingMore功能
					break;

				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess(); // 加载更多成功
					break;

				case NONEWS:
					listview_gonggao.setRefreshFail("没有内容");
					break;

				case NOMORENEWS:
					listview_gonggao.stopLoadMore(); // 停止加载更多功能
					break;

				case REERROR:
					listview_gonggao.setRefreshFail("没有内容");
					break;

				case MOREERROR:
					listview_gonggao.stopLoadMore();
					break;

				}
				LOADOVER_1 = true;

			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				// PAGE_1 is read when the task runs, e.g. 2 for the first loadMore after a
				// refresh.
				return getgonggaoData(more, PAGE_1, false);
			}

		});

	}

	/**
	 * 解析网络数据
	 * 
	 * @param newsList
	 *            存放结果的列表
	 * @param startnid
	 *            页码
	 * @param firstTimes
	 *            是否为刷新（清空列表）
	 * @return 返回状态码 RESUCCESS MORESUCCESS NONEWS NOMORENEWS REERROR MOREERROR
	 */
	private int getgonggaoData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		int iState;
		// Only a refresh empties the target list; load-more callers pass a fresh empty list
		// anyway.
		if (firstTimes)
			newsList.clear();
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			// mBaseApiUrl and muid are inherited from BaseActivity.
			String apiUrl = mBaseApiUrl + "/api/teacher/classes/noticeList";// 班级通告列表

			URL url = new URL(apiUrl);
			URLConnection urlConnection = url.openConnection();
			// Enabling output makes the connection send its body as a POST.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");

			out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			// The four pieces written below form one form body,
			// teacherId=…&verification=…&classId=…&page=…, with values not URL-encoded.
			String param = "teacherId=" + muid;
			out.write(param);
			// The verification value is the lowercase MD5 hex of muid followed by a fixed suffix.
			final String verify = muid + "VERIFICATION_SALT_PLACEHOLDER";
			String md5Str = MD5.md5(verify).toLowerCase();
			param = "&verification=" + md5Str;
			out.write(param);
			param = "&classId=" + classid;
			out.write(param);
			param = "&page=" + startnid;
			out.write(param);
			Log.i("lzy", "teacherId=" + muid);
			Log.i("lzy", "classId=" + classid);
			Log.i("lzy", "page=" + startnid);
			out.flush();
			// The body must be complete before getInputStream sends the request and reads the
			// reply.
			out.close();
			inputStream = urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			JSONObject jsonObject = new JSONObject(retStr);

			System.out.println("班级公告-----圭-----------------------" + retStr);

			// Only code 1 counts as success; any other code gives REERROR or MOREERROR.
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {

				// A missing data object or lists array throws, which the catch below turns into an
				// error status.
				lists = jsonObject.getJSONObject("data").getJSONArray("lists");

				if (lists.length() > 0) {
					HashMap<String, String> map;
					for (int i = 0; i < lists.length(); i++) {
						// getString throws if any of the six fields is missing, so one bad item
						// fails the whole page.
						JSONObject newsObject = (JSONObject) lists.opt(i);

						map = new HashMap<String, String>();
						map.put(COURSE_TITLE,
								newsObject.getString("noticetitle"));
						map.put(COURSE_MIAOSHU,
								newsObject.getString("noticetmiaosu"));
						map.put(COURSE_TIME, newsObject.getString("addtime"));
						map.put(COURSE_NOTICEID,
								newsObject.getString("noticeId"));
						map.put(COURSE_FILE, newsObject.getString("file"));
						map.put(COURSE_RECEIPT, newsObject.getString("receipt"));

						newsList.add(map);
					}
					// For example, a refresh returning three items gives RESUCCESS, and a
					// load-more returning none gives NOMORENEWS.
					iState = firstTimes ? RESUCCESS
							: MORESUCCESS;
				} else {
					iState = firstTimes ? NONEWS
							: NOMORENEWS;
				}

			} else {
				iState = firstTimes ? REERROR
						: MOREERROR;
			}

		} catch (Exception e) {
			System.out.println("22222222222222Exception" + e.getMessage());
			e.printStackTrace();
			iState = firstTimes ? REERROR : MOREERROR;
		} finally {
			// out was already closed above; closeQuietly ignores nulls and close errors.
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}
		return iState;
	}

	/*
	 * 点击调转页面(non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent_gonggao = null;
		switch (v.getId()) {
		case R.id.img_gonggao_back:
			this.finish();
			break;
		// Opens the notice editor for this class with fixed placeholder texts; onRestart reloads
		// the list when gonggao is true.
		case R.id.img_gonggao_add:
			// 新建一个 意图
			intent_gonggao = new Intent(BanjiGonggaoActivity.this,
					KetangTongzhiAddActivity.class);
			intent_gonggao.putExtra("courseId", "");
			intent_gonggao.putExtra("KEY_KT_CLASSID", classid);
			intent_gonggao.putExtra("keshiName", "请输入");
			intent_gonggao.putExtra("riqi", "xxxx公告名称xx");
			startActivity(intent_gonggao);

			break;
		}

	}

	/*
	 * 重新刷新(non-Javadoc)
	 * 
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads only when gonggao is true, then clears it so the next restart does not reload.
		if (gonggao) {
			listview_gonggao.refresh();
			gonggao = false;
			System.out.println("新增公告");
		} else {
			System.out.println("新增公告no");
		}

	}

}
