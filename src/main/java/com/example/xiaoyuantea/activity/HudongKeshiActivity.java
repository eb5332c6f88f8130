/*
 * Shows one classroom interaction item's header (title, validity in minutes, sign-in and valid
 * values taken from the launching Intent) above a pull-to-refresh list of student records fetched
 * from the teacher course API. onCreate wires the ZrcListView's refresh and load-more callbacks to
 * refresh() and loadMore(). Each of these runs getgonggaoData in an AsyncTask queued through
 * putAsyncTask, then applies the result to data_gonggao and the adapter on the UI thread. Both
 * paths share the LOADOVER_1 flag so only one load starts at a time, and PAGE_1 tracks the next
 * load-more page. Tapping the header forwards the Intent extras to HudongXiangqing.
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
import android.widget.TextView;

import com.fenvivex.kj.adapter.KeshihudongXiangqingAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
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

public class HudongKeshiActivity extends BaseActivity implements OnClickListener{

	private ImageView img_qiankai_back;
	TextView txt_name,youxiao_time,qiandao_text,youxiao_text;
	private LinearLayout hudong_linearL;
	/**
	 * Extras copied from the launching Intent in onCreate; they fill the header, go into the
	 * request (courseId, zyid) and are forwarded when the detail screen opens; stattime is read
	 * from the "starttime" extra but forwarded under the "stattime" key.
	 */
	String title,stattime,endtime,tijiao,shenpi,zyid,courseId,subjectId;
	String answer,type,miaosu,filepic,aId,score,qixian;
	/**
	 * Backing list shared with the adapter; after construction it is changed only in
	 * onPostExecute, on the UI thread, just before notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> data_gonggao;
	private ZrcListView listview_gonggao;
	private KeshihudongXiangqingAdapter adaGonggaoAdapter;
	
	/**
	 * Next page for load-more: reset to 2 after every refresh and incremented after every
	 * load-more whatever the result, so one refresh followed by two load-mores leaves it at 4.
	 */
	private int PAGE_1 = 2;
	/**
	 * Busy flag: the list callbacks start a load only while it is true, clear it before queuing a
	 * task, and each onPostExecute sets it back to true; a task that never reaches onPostExecute
	 * leaves later pulls ignored.
	 */
	private Boolean LOADOVER_1= true;
	/**
	 * Result codes from getgonggaoData: firstTimes=true yields 0, 2 or 4 (refresh) and false
	 * yields 1, 3 or 5 (load-more).
	 */
	private final int RESUCCESS = 0; // 下拉刷新成功
	private final int MORESUCCESS = 1; //加载更多成功
	private final int NONEWS = 2; //没有最新内容
	private final int NOMORENEWS = 3;// 没有更多内容
	private final int REERROR = 4;//下拉刷新 失败
	private final int MOREERROR = 5;//加载更多 失败
	private LinearLayout wujilu_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView; Android rejects window features requested after content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_hudong);
		img_qiankai_back=(ImageView)findViewById(R.id.img_qiankai_back);//返回按钮
		txt_name=(TextView)findViewById(R.id.txt_name);
		youxiao_time=(TextView)findViewById(R.id.youxiao_time);
		qiandao_text=(TextView)findViewById(R.id.qiandao_text);
		youxiao_text=(TextView)findViewById(R.id.youxiao_text);
		listview_gonggao = (ZrcListView) findViewById(R.id.listview_banji_gonggao);
		wujilu_img = (LinearLayout) findViewById(R.id.wujilu_img);
		hudong_linearL=(LinearLayout)findViewById(R.id.hudong_linearL);
		hudong_linearL.setOnClickListener(this);
		Intent intent=getIntent();
		title=intent.getStringExtra("title");
		stattime=intent.getStringExtra("starttime");
		endtime=intent.getStringExtra("endtime");
		tijiao=intent.getStringExtra("tijiao");
		shenpi=intent.getStringExtra("shenpi");
		zyid=intent.getStringExtra("zyid");
		aId=intent.getStringExtra("aId");
		courseId=intent.getStringExtra("courseId");
		answer=intent.getStringExtra("answer");
		type=intent.getStringExtra("type");
		miaosu=intent.getStringExtra("miaosu");
		filepic=intent.getStringExtra("filepic");
		subjectId=intent.getStringExtra("subjectId");
		score=intent.getStringExtra("score");
		qixian=intent.getStringExtra("qixian");
		
		System.out.println("zyid=HudongKeshiActivity="+zyid);
		System.out.println("courseId=HudongKeshiActivity="+courseId);
		System.out.println("subjectId=HudongKeshiActivity="+subjectId);
		txt_name.setText(title);
		youxiao_time.setText("有效期："+qixian+"分钟");
		qiandao_text.setText("签到："+tijiao);
		youxiao_text.setText("有效："+shenpi);
		
		// 通告相关初始化
		data_gonggao = new ArrayList<HashMap<String, String>>();
		// The adapter gets this same list instance, so later clear/addAll plus
		// notifyDataSetChanged update the rows; it also receives the API base URL, user id,
		// courseId and aId.
		adaGonggaoAdapter = new KeshihudongXiangqingAdapter(
				HudongKeshiActivity.this, data_gonggao, mBaseApiUrl, muid,courseId,aId);
		// 设置适配器
		listview_gonggao.setAdapter(adaGonggaoAdapter);
		listview_gonggao.refresh(); // 主动下拉刷新

		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		float density = HudongKeshiActivity.this.getResources().getDisplayMetrics().density;
		// 0 * density is always 0 px, so the first item starts at the very top regardless of
		// screen density.
		listview_gonggao.setFirstTopOffset((int) (0 * density));
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setFootable(footer);

		// 下拉刷新事件回调（可选）
		listview_gonggao.setOnRefreshStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("hudong", "refresh()");
				// Ignores the gesture while a load is running; the flag is cleared here on the UI
				// thread before the task is queued, so a quick second pull cannot start a parallel
				// request.
				if (LOADOVER_1) {
					LOADOVER_1 = false;
					refresh();
				}
			}
		});

		// 加载更多事件回调（可选）
		listview_gonggao.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("hudong", "loadMore()");
				if (LOADOVER_1) {
					LOADOVER_1 = false;
					loadMore();
				}
			}
		});
		img_qiankai_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_qiankai_back:
			this.finish();
			break;
		// Forwards the extras received in onCreate under the same keys, except starttime, which
		// goes out as stattime.
		case R.id.hudong_linearL:
			//点击进入互动详情页面
			Intent inetn_hudong=new Intent(HudongKeshiActivity.this,HudongXiangqing.class);
			inetn_hudong.putExtra("title", title);
			inetn_hudong.putExtra("stattime", stattime);
			inetn_hudong.putExtra("endtime", endtime);
			inetn_hudong.putExtra("tijiao", tijiao);
			inetn_hudong.putExtra("shenpi", shenpi);
			inetn_hudong.putExtra("zyid", zyid);
			inetn_hudong.putExtra("courseId", courseId);
			inetn_hudong.putExtra("answer", answer);
			inetn_hudong.putExtra("type", type);
			inetn_hudong.putExtra("miaosu", miaosu);
			inetn_hudong.putExtra("filepic", filepic);
			inetn_hudong.putExtra("subjectId", subjectId);
			inetn_hudong.putExtra("score", score);
			inetn_hudong.putExtra("qixian", qixian);
			inetn_hudong.putExtra("aId", aId);
			System.out.println("zyid=HudongKeshiActivityaaa="+zyid);
			System.out.println("courseId=HudongKeshiActivityaaaaa="+courseId);
			System.out.println("subjectId=HudongKeshiActivityaaaaaa="+subjectId);
			startActivity(inetn_hudong);
			break;
		default:
			break;
		}
	}

	// 下拉刷新的线程
	public void refresh() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			private final List<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				return getgonggaoData(fetched, 1, true);
			}

			@Override
			protected void onPostExecute(Integer result) {
				// The list is replaced even when the result is an error code; fetched is then
				// empty or holds rows parsed before the failure, so a failed refresh clears rows
				// already shown.
				data_gonggao.clear();
				data_gonggao.addAll(fetched);
				adaGonggaoAdapter.notifyDataSetChanged();
				// Page 1 was just loaded, so the next load-more asks for page 2.
				PAGE_1 = 2;
				super.onPostExecute(result);
				// refresh always passes firstTimes=true, so only RESUCCESS, NONEWS and REERROR
				// reach this switch from this task.
				switch (result) {
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess(""); // 通知加载成功
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess(); // 通知加载成功
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					break;
				// An empty page and an error both hide the list and show the wujilu_img
				// placeholder instead.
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
				default:
					break;
				}
				// Reset last, so a new pull is accepted only after the UI has been updated.
				LOADOVER_1 = true;
			}

		});
	}

	// 加载更多的线程
	public void loadMore() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			private final List<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				// firstTimes=false keeps newsList uncleared and limits results to MORESUCCESS,
				// NOMORENEWS or MOREERROR.
				return getgonggaoData(fetched, PAGE_1, false);
			}

			@Override
			protected void onPostExecute(Integer result) {
				// Rows are appended; on failure fetched may still hold entries parsed before a
				// JSON error, and those are appended too.
				data_gonggao.addAll(fetched);
				adaGonggaoAdapter.notifyDataSetChanged();
				// Increments whatever the result; a MOREERROR while PAGE_1 is 3 still moves it to
				// 4.
				PAGE_1++;
				super.onPostExecute(result);
				// Unlike refresh, this switch never touches the placeholder, so rows already shown
				// stay visible after an empty or failed load-more.
				switch (result) {
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess("加载成功,没有内容");
					listview_gonggao.startLoadMore();
					break;
				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess(); // 通知加载成功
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
				default:
					break;
				}
				LOADOVER_1 = true;
			}
		});
	}

	// 获取通告的数据
	private int getgonggaoData(List<HashMap<String, String>> newsList, int startnid, Boolean firstTimes) {
		// Clearing happens only for first-page calls; load-more adds to whatever the list already
		// holds.
		if (firstTimes) {
			newsList.clear();
		}
		try {
			String URL = mBaseApiUrl + "/api/teacher/course/hddetail";
			System.out.println("URL=" + URL);
			URL url = new URL(URL);
			URLConnection connection = url.openConnection();
			// setDoOutput makes the HTTP request a POST whose body is the form written below.
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type","application/x-www-form-urlencoded");
			OutputStreamWriter output = new OutputStreamWriter(connection.getOutputStream());
			try {
			output.write("teacherId=" + muid);
			// verification is the lowercase hex MD5 of the user id joined to a fixed suffix; every
			// field is written raw, without URL encoding.
			output.write("&verification=" + MD5.md5(muid + "<verification-salt>").toLowerCase());
			output.write("&courseId=" + courseId);
			output.write("&zyId="+zyid);
			System.out.println("teacherId=" + muid);
			System.out.println("courseId=" + courseId);
			System.out.println("zyId="+zyid);
			output.flush();
			} finally {
			output.close();
			}
			// For HTTP, getInputStream sends the request and throws on connection failure or an
			// error status, which the outer catch turns into an error code.
			InputStream resultis = connection.getInputStream();
			String retStr;
			try {
				retStr = IOUtils.toString(resultis, "UTF-8");
			} finally {
				resultis.close();
			}
			System.out.println("--------------互动详情详情="+"--" + retStr);
			JSONObject retObject = new JSONObject(retStr);
			System.out.println("----------------------------" + retObject);
			// Only code 1 counts as success; any other code returns REERROR or MOREERROR without
			// adding rows, and a missing code throws into the catch.
			int retCode = retObject.getInt("code");
			if (1 == retCode) {
				JSONObject dataObject = retObject.getJSONObject("data");
				JSONArray lists = dataObject.getJSONArray("lists");
	              // Example: code 1 with three entries on a refresh adds three maps and returns
	              // RESUCCESS; code 1 with an empty array returns NONEWS, or NOMORENEWS on
	              // load-more.
	              if (lists.length() > 0) {
					for (int i = 0; i < lists.length(); i++) {
						// An element that is not a JSON object fails this cast, and the exception
						// ends in the catch block.
						JSONObject newsObject = (JSONObject) lists.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						// getString throws when any of these keys is absent, so one malformed
						// entry aborts the rest of the page while earlier entries stay in
						// newsList.
						hashMap.put("studentName",newsObject.getString("studentName"));
						hashMap.put("studentPic",newsObject.getString("studentPic"));
						hashMap.put("gender", newsObject.getString("gender"));
						hashMap.put("major", newsObject.getString("major"));
						hashMap.put("xueyuan", newsObject.getString("xueyuan"));
						hashMap.put("xuehao", newsObject.getString("xuehao"));
						hashMap.put("level", newsObject.getString("level"));
						
						hashMap.put("rId", newsObject.getString("rId"));
						hashMap.put("score", newsObject.getString("score"));
						hashMap.put("title", newsObject.getString("title"));
						hashMap.put("answer", newsObject.getString("answer"));
						hashMap.put("type", newsObject.getString("type"));
						hashMap.put("miaosu", newsObject.getString("miaosu"));
						hashMap.put("filepic", newsObject.getString("filepic"));
						hashMap.put("aId", newsObject.getString("aId"));
						hashMap.put("myanswerId", newsObject.getString("myanswerId"));
						hashMap.put("myanswernr", newsObject.getString("myanswernr"));
						hashMap.put("mymiaosu", newsObject.getString("mymiaosu"));
						hashMap.put("myfilepic", newsObject.getString("myfilepic"));
						hashMap.put("mycomment", newsObject.getString("mycomment"));
						newsList.add(hashMap);
					   }
					return firstTimes?RESUCCESS:MORESUCCESS;
		           } else {
			      	return firstTimes?NONEWS:NOMORENEWS;
					}
			   } else {
				return firstTimes?REERROR:MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("22222222222222Exception" + e.getMessage());
			e.printStackTrace();
			return firstTimes?REERROR:MOREERROR;
		}
	}

}
