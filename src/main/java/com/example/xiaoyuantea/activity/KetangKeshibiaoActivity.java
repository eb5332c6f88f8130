/*
 * Shows a paged, pull-to-refresh list of lessons for one classroom and lets the user open a lesson
 * or start adding new ones. The lessons are fetched by form POST from the teacher course API.
 * onCreate reads the classroom ids from the Intent, binds data_gonggao to the adapter and starts
 * the first refresh. refresh and loadMore each run getgonggaoData in the background into a private
 * page list, then merge that list into data_gonggao in onPostExecute. LOADOVER_1 is cleared while
 * a fetch runs and set again afterwards, and PAGE_1 holds the next page that loadMore will
 * request.
 */
package com.example.xiaoyuantea.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.byl.testdate.widget.NumericWheelAdapter3;
import com.byl.testdate.widget.OnWheelScrollListener;
import com.byl.testdate.widget.WheelView;
import com.fenvivex.kj.adapter.ListviewKetangKeshibiaoAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.kj.zrc.ZrcListView.OnItemClickListener;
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

public class KetangKeshibiaoActivity extends BaseActivity implements
		OnClickListener {
	PopupWindow menuWindow;
	private ImageView img_back, img_gonggao_add;

	/* 课堂课时列表键值对 */
	public static final String COURSE_ID = "courseId";
	/**
	 * Each key names both the JSON field read from the server and the map and Bundle key, so
	 * renaming one changes what is parsed and what KeShiXiangActivity receives.
	 */
	public static final String COURSE_NAME = "courseName";
	public static final String COURSE_ADDRESS = "address";
	public static final String COURSE_COURSEST = "courseStart";
	public static final String COURSE_COURSEEND = "courseEnd";
	public static final String COURSE_STATUS = "status";
	/* 课堂课时列表键值对 */

	private TextView txt_fenzhi, txt_keshi;

	/**
	 * Read from the launching Intent; KEY_KT_CLASSROOMID is sent as the classroomId form field and
	 * is passed on to both the detail and the add screens.
	 */
	String KEY_KT_CRID;
	String KEY_KT_CLASSROOMID;
	String KEY_KT_CLASSROOM;

	public LinearLayout wujilu_img;

	/**
	 * Page 1 is fetched only by refresh, which sets this back to 2; loadMore requests this page
	 * and then increments it.
	 */
	private int PAGE_1 = 2; // 从2开始
	/**
	 * Cleared at the start of each background fetch and set again at the end of onPostExecute; the
	 * list's start listeners call refresh or loadMore only while it is true.
	 */
	private Boolean LOADOVER_1 = true; // 是否加载完毕

	/**
	 * Result codes returned by getgonggaoData and switched on in onPostExecute: refresh fetches
	 * yield 0, 2 or 4, and load-more fetches yield 1, 3 or 5.
	 */
	private final int RESUCCESS = 0; // 刷新成功
	private final int MORESUCCESS = 1; // 加载更多成功
	private final int NONEWS = 2; // 没有更新 (刷新请求成功, 没有数据时候)
	private final int NOMORENEWS = 3; // 没有更多 (加载更多,也没数据)
	private final int REERROR = 4; // 刷新失败
	private final int MOREERROR = 5; // 加载更多失败

	/**
	 * Backing list shared with the adapter; in this class it is changed only in onPostExecute and
	 * read on row clicks.
	 */
	private ArrayList<HashMap<String, String>> data_gonggao;

	/**
	 * Set on each row click from the chosen lesson's start and end strings and forwarded as
	 * extras.
	 */
	public String riqi;
	public String ketime;
	public String imgurl;

	private ListviewKetangKeshibiaoAdapter adaGonggaoAdapter;

	private ZrcListView listview_gonggao;

	private LayoutInflater inflater = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, so it stays above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ketang_keshibiao);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		img_back = (ImageView) findViewById(R.id.img_gonggao_back);
		img_gonggao_add = (ImageView) findViewById(R.id.img_gonggao_add);
		txt_keshi = (TextView) findViewById(R.id.txt_keshi);
		listview_gonggao = (ZrcListView) findViewById(R.id.listview_banji_gonggao);
		wujilu_img = (LinearLayout) findViewById(R.id.wujilu_img);

		Intent intent = getIntent();
		KEY_KT_CRID = intent.getStringExtra("KEY_KT_CRID");
		KEY_KT_CLASSROOMID = intent.getStringExtra("KEY_KT_CLASSROOMID");
		KEY_KT_CLASSROOM = intent.getStringExtra("KEY_KT_CLASSROOM");
		imgurl = intent.getStringExtra("imgurl");

		data_gonggao = new ArrayList<HashMap<String, String>>();
		adaGonggaoAdapter = new ListviewKetangKeshibiaoAdapter(this,
				data_gonggao);

		listview_gonggao.setAdapter(adaGonggaoAdapter);
		// The screen title is the KEY_KT_CRNAME extra followed by a fixed suffix.
		Intent inten = getIntent();
		txt_keshi.setText(inten.getStringExtra("KEY_KT_CRNAME") + "的课时");

		// Asks the list view to start a pull-to-refresh; the network fetch itself happens in the
		// refresh-start listener, which calls refresh().
		listview_gonggao.refresh(); // 主动进行下拉刷新

		float density = getResources().getDisplayMetrics().density;
		// 0.0 times density is always 0, so the first item gets no top offset on any screen.
		listview_gonggao.setFirstTopOffset((int) (0.0 * density));
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setFootable(footer);

		// 下拉刷新事件回调
		listview_gonggao
				.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						Log.i("fenvivex", "refresh()");
						// Skipped while a fetch is in progress, so these callbacks never start a
						// second task on top of a running one.
						if (LOADOVER_1) {
							refresh();
						}
					}
				});
		// 加载更多事件回调
		listview_gonggao
				.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						Log.i("fenvivex", "loadMore()");
						if (LOADOVER_1) {
							loadMore();
						}
					}
				});

		img_back.setOnClickListener(this);
		img_gonggao_add.setOnClickListener(this);

		/*
		 * 课时列表里的项的点击事件
		 */
		listview_gonggao.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();

				// position indexes data_gonggao directly, so it must match the order the adapter
				// displays.
				bundle.putString(COURSE_ID,
						data_gonggao.get(position).get(COURSE_ID));
				bundle.putString(COURSE_NAME,
						data_gonggao.get(position).get(COURSE_NAME));
				bundle.putString(COURSE_ADDRESS,
						data_gonggao.get(position).get(COURSE_ADDRESS));
				bundle.putString(COURSE_COURSEST,
						data_gonggao.get(position).get(COURSE_COURSEST));
				bundle.putString(COURSE_COURSEEND,
						data_gonggao.get(position).get(COURSE_COURSEEND));
				bundle.putString(COURSE_STATUS,
						data_gonggao.get(position).get(COURSE_STATUS));
				/*
				 * 课堂详情传值
				 */
				bundle.putString("classroomId", KEY_KT_CLASSROOMID);
				System.out.println("课堂详情---课时列表---classroomId--"
						+ KEY_KT_CLASSROOMID);
				bundle.putString("classroomname", KEY_KT_CLASSROOM);
				System.out.println("课堂详情---课时列表---classroomname--"
						+ KEY_KT_CLASSROOM);
				bundle.putString("imgurl", imgurl);
				// riqi is characters 0–9 of the start string, and ketime is characters 11–15 of
				// start, then "--", then characters 11–15 of end; a start or end string shorter
				// than 16 characters makes substring throw StringIndexOutOfBoundsException.
				riqi = data_gonggao.get(position).get(COURSE_COURSEST)
						.substring(0, 10);
				ketime = data_gonggao.get(position).get(COURSE_COURSEST)
						.substring(11, 16)
						+ "--"
						+ data_gonggao.get(position).get(COURSE_COURSEEND)
								.substring(11, 16);
				bundle.putString("riqi", riqi);
				bundle.putString("ketime", ketime);
				/*
				 * 学生成绩
				 */
				bundle.putString("unitname", data_gonggao.get(position).get("unitname"));
				bundle.putString("unitId", data_gonggao.get(position).get("unitId"));
				bundle.putString("hscore", data_gonggao.get(position).get("hscore"));
				bundle.putString("zuoScore", data_gonggao.get(position).get("zuoScore"));
				bundle.putString("sscore", data_gonggao.get(position).get("sscore"));
				bundle.putString("qianScore", data_gonggao.get(position).get("qianScore"));
				intent.putExtras(bundle);
				intent.setClass(KetangKeshibiaoActivity.this,
						KeShiXiangActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 下拉刷新
	 */
	public void refresh() {
		// pageData belongs to this task alone: doInBackground fills it, and onPostExecute copies
		// it into data_gonggao, so the adapter's list changes only on the main thread.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private final ArrayList<HashMap<String, String>> pageData = new ArrayList<HashMap<String, String>>();

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				return getgonggaoData(pageData, 1, true); // 查询第一页
			}

			@Override
			protected void onPostExecute(Integer result) {
				// Runs for every result, so an empty or failed refresh also clears the list and
				// keeps only the rows parsed before any error.
				data_gonggao.clear();
				data_gonggao.addAll(pageData);
				adaGonggaoAdapter.notifyDataSetChanged();
				PAGE_1 = 2; // 每次刷新之后, 都重置当前页码为2
				super.onPostExecute(result);
				// Empty or failed refreshes hide the list and show the wujilu_img placeholder; a
				// successful refresh shows the list and turns load-more back on.
				switch (result) {
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess("");
					listview_gonggao.startLoadMore(); // 开启LoadingMore功能
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					break;

				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess();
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
				// Set only after the result has been applied, so the next refresh or load-more can
				// begin.
				LOADOVER_1 = true;
			}
		});
	}

	/**
	 * 加载更多
	 */
	public void loadMore() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private final ArrayList<HashMap<String, String>> pageData = new ArrayList<HashMap<String, String>>();

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				// PAGE_1 is read here on the background thread and is incremented only later, in
				// onPostExecute.
				return getgonggaoData(pageData, PAGE_1, false); // 查询下一页
			}

			@Override
			protected void onPostExecute(Integer result) {
				// New rows are appended after the existing ones in the order the server returned
				// them.
				data_gonggao.addAll(pageData);
				adaGonggaoAdapter.notifyDataSetChanged();
				// Incremented whatever the result, so the next call asks for the following page
				// even after an empty page or an error; for example, after a refresh PAGE_1 is 2,
				// two load-mores request pages 2 and 3 and leave it at 4.
				PAGE_1++; // 每次加载之后, 自增页码
				super.onPostExecute(result);
				// Unlike refresh, no case here changes the visibility of the list or the
				// placeholder.
				switch (result) {
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess("加载成功,没有内容");
					listview_gonggao.startLoadMore(); // 开启LoadingMore功能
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

		});
	}

	/**
	 * 从服务器读取课时数据 startnid为页码, firstTimes为true时先清空列表
	 **/
	private int getgonggaoData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		// Refresh passes true; load-more passes a newly created list that is already empty.
		if (firstTimes) {
			newsList.clear();
		}

		try {
			// mBaseApiUrl and muid are not declared in this class and are inherited from
			// BaseActivity.
			String URL1 = mBaseApiUrl + "/api/teacher/classroom/course"; // 接口地址
			System.out.println("URL=" + URL1);

			URL url = new URL(URL1);
			URLConnection urlConnection = url.openConnection();
			// setDoOutput(true) makes this a POST carrying the form body written below; the body
			// is flushed and closed before getInputStream sends the request and reads the reply.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			try {
			out.write("teacherId=" + muid); // 教师UID
			// The verification field is the lowercase MD5 hex of muid followed by a fixed string.
			out.write("&verification="
					+ MD5.md5(muid + "<VERIFICATION_SALT>").toLowerCase()); // 验证码
			out.write("&classroomId=" + KEY_KT_CLASSROOMID); // 课堂id
			out.write("&page=" + startnid); // 页码
			out.flush();
			} finally {
				out.close();
			}

			InputStream inputStream = urlConnection.getInputStream();
			String retStr;
			try {
				// Reads the whole body as UTF-8 and closes the stream even if reading throws.
				retStr = IOUtils.toString(inputStream, "UTF-8");
			} finally {
				inputStream.close();
			}
			Log.i("lzy", "我的课时=" + retStr);

			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("----------------------------" + jsonObject);
			// Only code 1 counts as success; any other code yields REERROR or MOREERROR. A missing
			// code, data or lists field throws JSONException, which the catch below handles.
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONArray lists = dataObject.getJSONArray("lists");
				// An empty array gives NONEWS on refresh and NOMORENEWS on load-more.
				if (lists.length() > 0) {
					for (int i = 0; i < lists.length(); i++) {
						// All twelve fields are read with getString, so numbers come back as their
						// string form, and a row missing any of them throws and ends the whole
						// page in the catch.
						JSONObject newsObject = (JSONObject) lists.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(COURSE_ID,
								newsObject.getString(COURSE_ID).toString()); // 课时id
						hashMap.put(COURSE_NAME, newsObject
								.getString(COURSE_NAME).toString()); // 课时名
						hashMap.put(COURSE_ADDRESS,
								newsObject.getString(COURSE_ADDRESS).toString()); // 上课地点
						hashMap.put(COURSE_COURSEST,
								newsObject.getString(COURSE_COURSEST)
										.toString()); // 课时开始时间
						hashMap.put(COURSE_COURSEEND, newsObject
								.getString(COURSE_COURSEEND).toString()); // 课时结束时间
						hashMap.put(COURSE_STATUS,
								newsObject.getString(COURSE_STATUS).toString()); // 课时状态码
						hashMap.put("unitname",
								newsObject.getString("unitname").toString());
						hashMap.put("unitId",
								newsObject.getString("unitId").toString());
						hashMap.put("hscore",
								newsObject.getString("hscore").toString());
						hashMap.put("zuoScore",
								newsObject.getString("zuoScore").toString());
						hashMap.put("sscore",
								newsObject.getString("sscore").toString());
						hashMap.put("qianScore",
								newsObject.getString("qianScore").toString());
						newsList.add(hashMap);
					}
					if (firstTimes) {
						return RESUCCESS; // 刷新成功
					} else {
						return MORESUCCESS; // 加载更多成功
					}
				} else {
					if (firstTimes) {
						return NONEWS; // 没有新内容
					} else {
						return NOMORENEWS; // 没有更多
					}
				}
			} else {
				if (firstTimes) {
					return REERROR; // 刷新失败
				} else {
					return MOREERROR; // 加载更多失败
				}
			}
		} catch (Exception e) {
			System.out.println("22222222222222Exception" + e.getMessage());
			e.printStackTrace();
			if (firstTimes) {
				return REERROR; // 刷新失败
			} else {
				return MOREERROR; // 加载更多失败
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_gonggao_back:
			finish();
			break;
		case R.id.img_gonggao_add:
			// The modes are set before the popup is built because getDataPick sizes the wheel from
			// num, here 0 to 1.
			courseModes = new String[] { "单个课时", "批量课时" };
			num = courseModes.length;
			showPopwindow(getDataPick());
			NumericWheelAdapter3.xuanze = 3;
			break;
		}
	}

	/**
	 * Static, so one array is shared by all instances; the set button indexes it by the wheel's
	 * current item.
	 */
	public static String[] courseModes;
	int num;
	public int i = 0;

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int n_year = wheelView.getCurrentItem() + 0;
		}
	};

	private WheelView wheelView;

	/**
	 * 创建弹出框
	 * 
	 * @param v
	 */
	private void showPopwindow(View v) {
		// -1 for width and height is ViewGroup.LayoutParams.MATCH_PARENT, so the popup fills the
		// window; it is anchored at the bottom of the view with id all.
		menuWindow = new PopupWindow(v, -1, -1);
		// 设置弹出窗体可获得焦点
		menuWindow.setFocusable(true);
		// 窗体显示的位置
		menuWindow.showAtLocation((View) findViewById(R.id.all), Gravity.BOTTOM, 0, 0);

		menuWindow.setOnDismissListener(new OnDismissListener() {// 取消菜单弹窗时

					@Override
					public void onDismiss() {
						// The set and cancel buttons call dismiss on this field, and it is
						// assigned only in showPopwindow, so they are used only while the popup is
						// open.
						menuWindow = null;// 释放弹窗
					}
				});
	}

	private TextView textColor;

	private View getDataPick() {
		View view = inflater.inflate(R.layout.datapick2, null);
		textColor = (TextView) view.findViewById(R.id.textColor);
		Button titile_text = (Button) view.findViewById(R.id.titile_text);
		titile_text.setText("选择新增课时方式");

		// 0xb0000000 is ARGB black with alpha 0xb0, which is 176 of 255, giving a translucent dark
		// backdrop behind the picker.
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		// 背景颜色
		textColor.setBackgroundDrawable(cd);

		wheelView = (WheelView) view.findViewById(R.id.wheel);
		// The adapter covers indices 0 to num - 1, one for each entry in courseModes.
		wheelView.setAdapter(new NumericWheelAdapter3(0, num - 1));
		wheelView.setCyclic(false); // 是否可循环滑动
		wheelView.addScrollingListener(scrollListener);
		int year_now = 0;
		wheelView.setCurrentItem(num + year_now);

		/* 设置按钮 */
		Button bt = (Button) view.findViewById(R.id.set);
		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wheel's current index selects the mode string, which is passed as the islin
				// extra together with the classroom name and id.
				String str = courseModes[wheelView.getCurrentItem()];
				menuWindow.dismiss(); // 销毁弹出框

				Intent intent = new Intent(KetangKeshibiaoActivity.this,
						XinzengkeshiActivity.class);
				intent.putExtra("islin", str);
				intent.putExtra("KEY_KT_CLASSROOM", KEY_KT_CLASSROOM);
				intent.putExtra("classroomId", KEY_KT_CLASSROOMID);
				startActivity(intent);
			}
		});
		/* 设置取消按钮 */
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view;
	}

	@Override
	protected void onRestart() {
		// When KetangActivity.isAddKeshi is set, returning to this screen reloads page 1 so that
		// newly added lessons show up.
		if (KetangActivity.isAddKeshi) {
			listview_gonggao.refresh();
		}
		super.onRestart();
	}
}
