/*
 * Shows a paged list of per-student attendance counts for one class over a date range, fetched
 * from a server, with pull-to-refresh and load-more. onCreate fills the range with WeekTime's
 * start and end, requests an initial refresh and wires the listeners. refresh and loadMore each
 * run getgonggaoData on an AsyncTask into a task-local list, then merge that list into
 * data_gonggao on the UI thread. LOADOVER_1 gates both, so a new fetch starts only after the
 * previous one has posted, and PAGE_1 holds the page number loadMore asks for next. Tapping either
 * date opens a popup of year, month and day wheels, and the confirm text reloads the list with the
 * chosen range.
 */
package com.example.xiaoyuantea.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.byl.testdate.widget.OnWheelScrollListener;
import com.byl.testdate.widget.WheelView;
import com.fenvivex.kj.adapter.ListviewBanjiTongjiAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.WeekTime;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_tea.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BanjiTongjiActivity extends BaseActivity implements OnClickListener {
	/**
	 * These keys are both the JSON field names read from each server item and the map keys handed
	 * to ListviewBanjiTongjiAdapter, so renaming one changes what is parsed and what the adapter
	 * looks up.
	 */
	public static final String COURSE_STUDENTNAME = "studentname";
	public static final String COURSE_STUDENTID = "studentId";
	public static final String COURSE_ZAIQIN = "zaiqin";
	public static final String COURSE_QUEQIN = "queqin";
	public static final String COURSE_QINGJIA = "qingjia";
	public static final String COURSE_CHIDAO = "chidao";
	public static final String COURSE_ZAOTUI = "zaotui";
	/**
	 * Read in onRestart: when set, coming back to this screen triggers a refresh and the flag is
	 * cleared.
	 */
	public static boolean gonggao = false;
	private ImageView img_back;
	private ZrcListView listview_gonggao;
	private TextView txt_begin;
	private TextView txt_end;
	private TextView txt_queding;
	public static String[] labelArray;
	PopupWindow menuWindow;
	private View parentView;
	private ArrayList<HashMap<String, String>> data_gonggao;
	private ListviewBanjiTongjiAdapter adaGonggaoAdapter;
	private JSONArray lists;
	private String start;
	private String end;
	String classid;
	LinearLayout wujilu_img;//无记录
	private MaterialCalendarView widget;
	/**
	 * Result codes returned by getgonggaoData; a page-1 fetch yields RESUCCESS, NONEWS or REERROR,
	 * and a later page yields the matching MORESUCCESS, NOMORENEWS or MOREERROR.
	 */
	private final int RESUCCESS = 0;// 刷新完成
	private final int MORESUCCESS = 1;// 加载更多完成
	private final int NONEWS = 2;// 没有消息
	private final int NOMORENEWS = 3;// 没有更多消息
	private final int REERROR = 4;// 刷新失败
	private final int MOREERROR = 5;// 加载失败
	private LayoutInflater inflater = null;
	public int i = 0;
	int num = 0;
	int indext = 1;
	// 当前页
	private int PAGE_1 = 2;
	// 加载完成标志
	private Boolean LOADOVER_1 = true;
	private PopupWindow pop = null;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");//设置时间格式
	public String seltime = sdformat.format(new Date());
	/**
	 * Shared by the year and month wheels, so changing either one recomputes how many days the day
	 * wheel offers.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Wheel items are zero-based offsets: year item 0 is 2000 and month item 0 is January.
			// If day item 30 (the 31st) is selected and the month moves to April, n is 30, so the
			// day clamps to item 29 (the 30th).
			int n = getDay(year.getCurrentItem() + 2000, month.getCurrentItem() + 1);
			initDay(year.getCurrentItem() + 2000, month.getCurrentItem() + 1);
			if (day.getCurrentItem() >= n) {
				day.setCurrentItem(n - 1);
			}
		}
	};
	private WheelView wheelView;
	private TextView textColor;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.activity_banji_tongji,
				null);
		setContentView(parentView);

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		img_back = (ImageView) findViewById(R.id.img_gonggao_back);
		listview_gonggao = (ZrcListView) findViewById(R.id.listview_banji_gonggao);
		txt_begin = (TextView) findViewById(R.id.txt_begin);
		txt_end = (TextView) findViewById(R.id.txt_end);
		txt_queding = (TextView) findViewById(R.id.txt_queding);
		wujilu_img = (LinearLayout) findViewById(R.id.wujilu_img);
		
		// The adapter keeps this same list, so later clear, addAll and notifyDataSetChanged update
		// the rows in place; assigning a new list to the field would leave the adapter showing the
		// old one.
		data_gonggao = new ArrayList<HashMap<String, String>>();
		adaGonggaoAdapter = new ListviewBanjiTongjiAdapter(this, data_gonggao);
		listview_gonggao.setAdapter(adaGonggaoAdapter);

		classid = getIntent().getStringExtra("classid");
		// getTime is called before the start and end getters are read; these values become the
		// default range shown and posted.
		WeekTime wt = new WeekTime();  
		wt.getTime();
		 start = wt.getStartTime();  
		  end = wt.getEndTime();  
		  txt_begin.setText(start);
		  txt_end.setText(end);
		// 设置下拉刷新
		listview_gonggao.refresh(); // 主动下拉刷新
		float density = getResources().getDisplayMetrics().density;
		// Zero times density gives a top offset of 0 pixels.
		listview_gonggao.setFirstTopOffset((int) (0 * density));
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setFootable(footer);

		// 设置刷新监听
		listview_gonggao
				.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

					@Override
					public void onStart() {
						Log.i("TongjiList", "refresh()");
						// LOADOVER_1 is false while a fetch is running, so a pull made during a
						// load is ignored rather than starting a second task.
						if (LOADOVER_1 == true) {
							refresh();
						}
					}
				});

		// 设置加载更多监听
		listview_gonggao
				.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

					@Override
					public void onStart() {
						Log.i("TongjiList", "loadMore()");
						if (LOADOVER_1 == true) {
							loadMore();
						}
					}
				});

		img_back.setOnClickListener(this);
		txt_begin.setOnClickListener(this);
		txt_end.setOnClickListener(this);
		txt_queding.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_gonggao_back:
			finish();
			break;
		// Copies the shown dates into start and end, which getgonggaoData posts, then reloads from
		// page 1.
		case R.id.txt_queding:
			start = txt_begin.getText().toString();
			end = txt_end.getText().toString();
			refresh();
			break;
		case R.id.txt_begin:
			// Each tap builds a new picker view and reassigns the year, month and day fields, so
			// the scroll listener and initDay always act on the wheels of the latest popup.
			showPopwindow(getDataPick(txt_begin));
			break;
		case R.id.txt_end:
			showPopwindow(getDataPick(txt_end));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (BanjiTongjiActivity.gonggao) {
			listview_gonggao.refresh();// 主动下拉刷新
			BanjiTongjiActivity.gonggao = false;
			System.out.println("新增公告");
		} else {
			System.out.println("新增公告no");
		}
	}

	private void showPopwindow(View view) {
		// The popup fills the screen and is focusable so it receives touches and the back key; it
		// is anchored at the bottom of R.id.all.
		menuWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		menuWindow.setFocusable(true);
		menuWindow.showAtLocation((View) findViewById(R.id.all), Gravity.BOTTOM, 0, 0);
		menuWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Dropping the reference on dismiss means the next tap on a date shows a fresh
				// window.
				menuWindow = null;
			}
		});
	}

	private View getDataPick(final TextView textView) {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;
		int curDate = c.get(Calendar.DATE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.datapick, null);
		TextView textColor = (TextView) view.findViewById(R.id.textColor);
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		textColor.setBackgroundDrawable(cd);
		year = (WheelView) view.findViewById(R.id.year);
		// Years run from 2000 to four years after the current one; an item index is year minus
		// 2000, which is why the current item is set to curYear - 2000.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(2000,
				curYear + 4);
		year.setAdapter(numericWheelAdapter1);
		year.setCyclic(false);// 是否可循环滑动
		year.addScrollingListener(scrollListener);// 滚动监听
		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
		month.setAdapter(numericWheelAdapter2);
		month.setCyclic(false);// 是否可循环滑动
		month.addScrollingListener(scrollListener);// 滚动监听
		day = (WheelView) view.findViewById(R.id.day);
		// The day adapter is built for the current month before the current items are set, so
		// curDate - 1 is a valid index.
		initDay(curYear, curMonth);
		day.setCyclic(false);// 是否可循环滑动
		year.setCurrentItem(curYear - 2000);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);
		Button bt = (Button) view.findViewById(R.id.set);
		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the date without zero padding: year item 24, month item 2 and day item 4
				// give "2024-3-5". This text becomes start or end only when the confirm text is
				// tapped.
				String datestr = new StringBuilder().append((year.getCurrentItem() + 2000)).append("-")
						.append((month.getCurrentItem() + 1)).append("-").append((day.getCurrentItem() + 1)).toString();
				textView.setText(datestr);
				menuWindow.dismiss();
			}
		});
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view;
	}

	/**
	 * Months 1, 3, 5, 7, 8, 10 and 12 fall through to 31 days; February gets 29 when the year is
	 * divisible by 4 and 28 otherwise; every other month gets 30. For example, getDay(2024, 2) is
	 * 29 and getDay(2023, 2) is 28.
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
			;
		case 3:
			;
		case 5:
			;
		case 7:
			;
		case 8:
			;
		case 10:
			;
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	private void initDay(int arg1, int arg2) {
		// Offers days 1 to the month's length, with labels padded to two digits.
		day.setAdapter(new NumericWheelAdapter(1, getDay(arg1, arg2), "%02d"));
	}


	/**
	 * Fetches page 1 on a background thread into fetched, then replaces data_gonggao on the UI
	 * thread and resets PAGE_1 to 2, so the next loadMore requests page 2.
	 */
	public void refresh() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

			protected void onPostExecute(Integer result) {
				// The list is cleared whatever the result, so an empty or failed refresh leaves no
				// rows, and the cases below then show wujilu_img.
				data_gonggao.clear();
				data_gonggao.addAll(fetched);
				adaGonggaoAdapter.notifyDataSetChanged();
				// 从第二页开始加载
				PAGE_1 = 2;
				super.onPostExecute(result);

				switch (result) {

				// 刷新成功
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess("");
					listview_gonggao.startLoadMore(); // 开启LoadingMore功能
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					break;

				// 加载更多成功
				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess();
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					break;

				// 无消息
				case NONEWS:
					listview_gonggao.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					// 没有更多消息
					listview_gonggao.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;

				// 刷新失败
				case REERROR:
					listview_gonggao.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;

				// 加载失败
				case MOREERROR:
					listview_gonggao.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// Marks a load as running so the refresh and load-more listeners ignore new pulls
				// until onPostExecute sets it back.
				LOADOVER_1 = false;
				// Passing true clears the list first and maps the outcome to the page-1 result
				// codes.
				return getgonggaoData(fetched, 1, true);
			}
		});
	}

	/**
	 * 加载更多
	 */
	public void loadMore() {
		// Requests page PAGE_1 and appends what it gets to the rows already shown, instead of
		// replacing them.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

			protected void onPostExecute(Integer result) {
				data_gonggao.addAll(fetched);
				adaGonggaoAdapter.notifyDataSetChanged();
				// Advanced after each completed load-more: after a refresh sets it to 2, the first
				// load-more asks for page 2 and leaves it at 3.
				PAGE_1++;
				super.onPostExecute(result);

				// Because firstTimes is false, only MORESUCCESS, NOMORENEWS or MOREERROR can
				// arrive; the other cases are not reached from this task.
				switch (result) {

				// 刷新成功
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess("加载成功,没有内容");
					listview_gonggao.startLoadMore();// 开启LoadingMore功能
					break;

				// 加载更多成功
				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess();
					break;

				// 没有消息
				case NONEWS:
					listview_gonggao.setRefreshFail("没有内容");
					break;

				// 没有更多消息
				case NOMORENEWS:
					listview_gonggao.stopLoadMore();
					break;

				// 刷新失败
				case REERROR:
					listview_gonggao.setRefreshFail("没有内容");
					break;

				// 加载失败
				case MOREERROR:
					listview_gonggao.stopLoadMore();
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				return getgonggaoData(fetched, PAGE_1, false);
			}
		});
	}


	/**
	 * Posts a form-encoded request for one page of class attendance statistics, parses each item
	 * into newsList and returns a result code. It runs inside doInBackground and does not touch
	 * any views.
	 */
	private int getgonggaoData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {

		if (firstTimes) {
			newsList.clear();
		}
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			String URL1 = mBaseApiUrl + "/api/teacher/classes/kaoqintj";// 班级统计
			URL url = new URL(URL1);
			URLConnection urlConnection = (URLConnection) url.openConnection();
			// Enabling output makes the connection send the body written below, so the request
			// goes out as a POST.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			// Values are joined into the body as they are, with no URL encoding; start and end
			// carry the text shown in the date fields.
			out.write("teacherId=" + muid);
			// The verification value is the lowercase MD5 of muid followed by a fixed suffix.
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&classId=" + classid);
			out.write("&page=" + startnid);
			out.write("&start=" + start);
			out.write("&end=" + end);
			System.out.println("班级--------查看===============teacherId==" + muid);
			System.out.println("班级--------查看===============classid==" + classid);
			System.out.println("班级--------查看===============start==" + start);
			System.out.println("班级--------查看===============end==" + end);
			out.flush();
			// The writer is closed before the response is read; the closeQuietly call in finally
			// then acts on an already-closed stream.
			out.close();
			inputStream = (InputStream) urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			JSONObject jsonObject = new JSONObject(retStr);
			System.out
					.println("班级统计-----接口返回====1111111111-------------------"
							+ retStr);
			// Code 1 means success, and any other code gives an error result. A missing code or
			// data field throws a JSONException, which the catch also turns into an error result.
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {
				JSONObject newsObject1 = jsonObject.getJSONObject("data");
				lists = newsObject1.getJSONArray("lists");
				// An empty lists array is treated as "no records" (NONEWS or NOMORENEWS), which is
				// kept apart from a server or network error.
				if (lists.length() > 0) {
					for (int i = 0; i < lists.length(); i++) {
						// Every item must hold all seven keys or getString throws; items parsed
						// before that failure stay in newsList, and the caller still merges them.
						JSONObject newsObject = (JSONObject) lists.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(COURSE_STUDENTNAME,
								newsObject.getString(COURSE_STUDENTNAME));
						hashMap.put(COURSE_STUDENTID,
								newsObject.getString(COURSE_STUDENTID));
						hashMap.put(COURSE_ZAIQIN,
								newsObject.getString(COURSE_ZAIQIN));
						hashMap.put(COURSE_QUEQIN,
								newsObject.getString(COURSE_QUEQIN));
						hashMap.put(COURSE_QINGJIA,
								newsObject.getString(COURSE_QINGJIA));
						hashMap.put(COURSE_CHIDAO,
								newsObject.getString(COURSE_CHIDAO));
						hashMap.put(COURSE_ZAOTUI,
								newsObject.getString(COURSE_ZAOTUI));
						newsList.add(hashMap);
					}	
					return firstTimes ? RESUCCESS : MORESUCCESS;
				} else {
					return firstTimes ? NONEWS : NOMORENEWS;
				}
			} else {
				return firstTimes ? REERROR : MOREERROR;
			}

		} catch (Exception e) {
			System.out.println("22222222222222Exception" + e.getMessage());
			e.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		} finally {
			// closeQuietly ignores null streams and errors on close, so this cleanup is harmless
			// when the connection failed before either stream was opened.
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}
	}

}
