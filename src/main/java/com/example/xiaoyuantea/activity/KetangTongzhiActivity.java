/*
 * Shows a paged, pull-to-refresh list of classroom notices fetched from the server, and opens a
 * notice's detail screen or an add-notice screen. Pull-to-refresh and load-more both run
 * getgonggaoData on a background task, which fills a fresh list and returns a result code. The
 * matching onPostExecute then merges that list into data_gonggao, updates the adapter and paging
 * state, and sets the list or empty-placeholder visibility from the code. LOADOVER_1 stops a new
 * load from starting while one is running. PAGE_1 tracks the next page to request.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvivex.kj.adapter.ListviewBanjiGonggaoAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.kj.zrc.ZrcListView.OnItemClickListener;
import com.fenvivex.kj.zrc.ZrcListView.OnStartListener;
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

public class KetangTongzhiActivity extends BaseActivity implements OnClickListener
{
	private ImageView img_back, img_gonggao_add;

	private ZrcListView listview_gonggao;
	LinearLayout wujilu_img;

	/**
	 * Backing list shared with the adapter, one map per notice keyed by the COURSE_* constants. It
	 * is changed only in onPostExecute, on the UI thread, and item clicks index into it by
	 * position.
	 */
	private ArrayList<HashMap<String, String>> data_gonggao;
	private ListviewBanjiGonggaoAdapter adaGonggaoAdapter;

	/**
	 * Next page number for load-more. It starts at 2 because refresh always requests page 1.
	 */
	private int PAGE_1 = 2;
	/**
	 * True when no load is in flight. The background task sets it false and onPostExecute sets it
	 * back to true, and both start listeners skip their load while it is false.
	 */
	private Boolean LOADOVER_1 = true;

	/**
	 * Result codes from getgonggaoData. The first three are for a refresh and the next three for a
	 * load-more, pairing success, empty and error.
	 */
	private final int RESUCCESS = 0;
	private final int MORESUCCESS = 1;
	private final int NONEWS = 2;
	private final int NOMORENEWS = 3;
	private final int REERROR = 4;
	private final int MOREERROR = 5;
	/**
	 * Classroom and course ids taken from the launching intent. They are sent with every list
	 * request and passed on to the detail and add screens; a missing extra is null and
	 * concatenates into the request as the text "null".
	 */
	String KEY_KT_CRID, courseId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// no title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_gonggao);
		img_back = (ImageView) findViewById(R.id.img_gonggao_back);
		img_gonggao_add = (ImageView) findViewById(R.id.img_gonggao_add);
		listview_gonggao = (ZrcListView) findViewById(R.id.listview_banji_gonggao);
		wujilu_img = (LinearLayout) findViewById(R.id.wujilu_img);

		// 准备好ArrayList<HashMap<String,String>>数据
		data_gonggao = new ArrayList<HashMap<String, String>>();

		// 生成ListView的适配器
		adaGonggaoAdapter = new ListviewBanjiGonggaoAdapter(this, data_gonggao);

		listview_gonggao.setAdapter(adaGonggaoAdapter);

		Intent intent = getIntent();
		KEY_KT_CRID = intent.getStringExtra("KEY_KT_CRID");
		courseId = intent.getStringExtra("courseId");
		System.out.println("courseId=====" + courseId);
		// 第一次进来刷新一次
		listview_gonggao.refresh();

		// 设置下拉刷新的样式
		final float density = getResources().getDisplayMetrics().density;
		listview_gonggao.setFirstTopOffset((int) (0 * density));
		SimpleHeader header = new SimpleHeader(KetangTongzhiActivity.this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setHeadable(header);

		// 设置加载更多的样式
		SimpleFooter footer = new SimpleFooter(KetangTongzhiActivity.this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setFootable(footer);

		// 下拉刷新事件回调
		listview_gonggao.setOnRefreshStartListener(new OnStartListener()
		{
			@Override
			public void onStart()
			{
				Log.i("fenvivex", "refresh()");
				// A refresh gesture while a load is running is ignored.
				if (LOADOVER_1)
				{
					refresh();
				}
			}
		});

		// 加载更多事件回调
		listview_gonggao.setOnLoadMoreStartListener(new OnStartListener()
		{
			@Override
			public void onStart()
			{
				Log.i("fenvivex", "loadMore()");
				if (LOADOVER_1)
				{
					loadMore();
				}
			}
		});

		img_back.setOnClickListener(this);
		img_gonggao_add.setOnClickListener(this);
		listview_gonggao.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id)
			{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The row map's keys are the values of COURSE_ID, COURSE_TITLE and so on, so these
				// literal keys read the fields stored by getgonggaoData.
				bundle.putSerializable("COURSE_ID", data_gonggao.get(position).get("noticeId"));
				bundle.putSerializable("noticetitle", data_gonggao.get(position).get("noticetitle"));
				bundle.putSerializable("noticetmiaosu", data_gonggao.get(position).get("noticetmiaosu"));
				bundle.putSerializable("addtime", data_gonggao.get(position).get("addtime"));
				bundle.putSerializable("noticeId", data_gonggao.get(position).get("noticeId"));
				bundle.putSerializable("classroomId", KEY_KT_CRID);
				// The classroom name is not stored in a field; it is re-read from this activity's
				// own intent at click time.
				bundle.putSerializable("classroomname", getIntent().getStringExtra("classroomname"));
				intent.putExtras(bundle);
				intent.setClass(KetangTongzhiActivity.this, KetangTongzhiXiangActivity.class);
				startActivity(intent);
			}
		});

	}

	public void refresh()
	{
		// Rows are collected into this local list off the UI thread and copied into data_gonggao
		// only in onPostExecute.
		final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();
		this.putAsyncTask(new AsyncTask<Void, Void, Integer>()
		{
			@Override
			protected void onPostExecute(Integer result)
			{
				// A refresh replaces the whole list rather than appending.
				data_gonggao.clear();
				data_gonggao.addAll(fetched);
				adaGonggaoAdapter.notifyDataSetChanged();
				// Page 1 was just loaded, so the next load-more asks for page 2.
				PAGE_1 = 2;
				super.onPostExecute(result);

				switch (result)
				{
				// On a successful refresh, load-more starts at once to fetch page 2.
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess("");
					listview_gonggao.startLoadMore();
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					break;

				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess();
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					break;
				// An empty first page hides the list and shows the no-records placeholder.
				case NONEWS:
					listview_gonggao.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;

				case NOMORENEWS:
					// 此时没有更多数据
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
				LOADOVER_1 = true;

			}

			@Override
			protected Integer doInBackground(Void... params)
			{
				// Cleared here, inside the task, so the guard is down only once the task is
				// actually running.
				LOADOVER_1 = false;
				return getgonggaoData(fetched, 1, true);
			}
		});
	}

	public void loadMore()
	{

		final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();
		this.putAsyncTask(new AsyncTask<Void, Void, Integer>()
		{
			@Override
			protected void onPostExecute(Integer result)
			{
				// Load-more appends to the rows already shown.
				data_gonggao.addAll(fetched);
				adaGonggaoAdapter.notifyDataSetChanged();
				// Incremented whatever the result. For example, after a refresh PAGE_1 is 2, the
				// first load-more requests page 2, and then PAGE_1 becomes 3.
				PAGE_1++;
				super.onPostExecute(result);

				switch (result)
				{
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess("加载成功,没有内容");
					listview_gonggao.startLoadMore();
					break;

				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess();
					break;
				case NONEWS:
					listview_gonggao.setRefreshFail("没有内容");
					break;

				case NOMORENEWS:
					listview_gonggao.stopLoadMore();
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
			protected Integer doInBackground(Void... params)
			{
				LOADOVER_1 = false;
				return getgonggaoData(fetched, PAGE_1, false);
			}
		});
	}

	/**
	 * Posts a form request for one page and appends each notice in the response to newsList as a
	 * map. It returns RESUCCESS/NONEWS/REERROR when firstTimes is true and
	 * MORESUCCESS/NOMORENEWS/MOREERROR otherwise, for a non-empty list, an empty list, and a non-1
	 * code or any exception respectively.
	 */
	private int getgonggaoData(List<HashMap<String, String>> newsList, int startnid, Boolean firstTimes)
	{

		if (firstTimes)
		{
			newsList.clear();
		}

		try
		{
			// mBaseApiUrl and muid are inherited fields.
			String URL1 = mBaseApiUrl + "/api/teacher/classroom/noticeList";
			URL url = new URL(URL1);

			URLConnection urlConnection = url.openConnection();

			// Enabling output makes the connection send the written form fields as the request
			// body.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");

			OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
			out.write("teacherId=" + muid);
			// The verification field is the lowercase MD5 hex of the teacher id joined with a
			// fixed suffix.
			out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&classroomId=" + KEY_KT_CRID);
			// startnid is the page number: 1 for a refresh, PAGE_1 for load-more.
			out.write("&page=" + startnid);
			out.write("&courseId=" + courseId);
			out.write("&type=" + "1");
			System.out.println("teacherId=" + muid);
			System.out.println("&classroomId=" + KEY_KT_CRID);
			System.out.println("&page=" + startnid);
			System.out.println("&type=" + "1");
			out.flush();
			out.close();

			// The response is read only after the request body is closed.
			InputStream inputStream = urlConnection.getInputStream();
			String retStr;
			try
			{
				retStr = IOUtils.toString(inputStream, "UTF-8");
			}
			finally
			{
				inputStream.close();
			}
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("----------------------------" + jsonObject);
			// A missing or non-integer "code" throws and is handled as an error by the catch
			// below.
			int retCode = jsonObject.getInt("code");

			// Only code 1 counts as success; any other value returns an error code without reading
			// "data".
			if (1 == retCode)
			{
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONArray lists = dataObject.getJSONArray("lists");

				if (lists.length() > 0)
				{
					for (int i = 0; i < lists.length(); i++)
					{
						JSONObject newsObject = (JSONObject) lists.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						// Each notice must have all five keys, or getString throws and the whole
						// call reports an error.
						hashMap.put(COURSE_ID, newsObject.getString(COURSE_ID));
						hashMap.put(COURSE_TITLE, newsObject.getString(COURSE_TITLE));
						hashMap.put(COURSE_MIAOSHU, newsObject.getString(COURSE_MIAOSHU));
						hashMap.put(COURSE_TIME, newsObject.getString(COURSE_TIME));
						hashMap.put(COURSE_URL, newsObject.getString(COURSE_URL));
						newsList.add(hashMap);
					}
					return firstTimes ? RESUCCESS : MORESUCCESS;
				}
				else
				{
					return firstTimes ? NONEWS : NOMORENEWS;
				}
			}
			else
			{
				return firstTimes ? REERROR : MOREERROR;
			}
		}
		catch (Exception e)
		{
			// Network, parsing and missing-key failures all land here and are reported as the
			// refresh or load-more error code.
			System.out.println("22222222222222Exception" + e.getMessage());
			e.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		}
	}

	/**
	 * These values are both the JSON field names in the response and the keys in each row map.
	 */
	public static final String COURSE_ID = "noticeId";
	public static final String COURSE_TITLE = "noticetitle";
	public static final String COURSE_MIAOSHU = "noticetmiaosu";
	public static final String COURSE_TIME = "addtime";
	public static final String COURSE_URL = "noticeurl";

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.img_gonggao_back:
			finish();
			break;
		// Opens the add screen with the classroom and course ids plus fixed type and prompt texts.
		case R.id.img_gonggao_add:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("KEY_KT_CRID", KEY_KT_CRID);
			String KEY_KS_CLASSROOMID = KEY_KT_CRID;
			intent.putExtras(bundle);
			intent.putExtra("KEY_KS_CLASSROOMID", KEY_KS_CLASSROOMID);
			intent.putExtra("type", "1");
			intent.putExtra("courseId", courseId);
			intent.putExtra("keshiName", "请输入");
			intent.putExtra("riqi", "xxxx公告名称xx");
			System.out.println("courseId==xxxxxxxxxxxxxxx" + courseId);
			intent.setClass(this, KetangTongzhiAddActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// A static flag in KetangActivity decides whether returning to this screen reloads page 1.
		if (KetangActivity.isaddtongzhi)
		{
			refresh();
			System.out.println("新增公告");
		}
		else
		{
			System.out.println("没有新增公告公告");
		}
	}

}
