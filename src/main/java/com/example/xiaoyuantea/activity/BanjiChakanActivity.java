/*
 * Shows a teacher the attendance records of one class in a pull-to-refresh list, filtered by a
 * start date and an attendance status chosen from wheel pop-ups. Tapping the date or status field
 * opens a PopupWindow built by one of the two getDataPick overloads, and confirming there writes
 * the choice into the field, into indext for status. refresh and loadMore each run an AsyncTask
 * whose background step calls getgonggaoData, which posts the filters and page to the server and
 * parses rows into maps; the UI-thread step then merges them into the adapter's list. LOADOVER_1
 * gates the list's refresh and load-more callbacks, and PAGE_1 holds the next page number.
 */
package com.example.xiaoyuantea.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.byl.testdate.widget.NumericWheelAdapter3;
import com.byl.testdate.widget.OnWheelScrollListener;
import com.byl.testdate.widget.WheelView;
import com.fenvivex.kj.adapter.ListviewBanjiChakanAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.kj.zrc.ZrcListView.OnStartListener;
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

@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class BanjiChakanActivity extends BaseActivity implements
		OnClickListener {
	private ZrcListView listview_gonggao;
	private ImageView img_back;
	// Read in onRestart: when true the list is refreshed again and the flag is reset to false. It
	// is public and static, so code outside this class can set it before this screen comes back.
	public static boolean gonggao = false;

	private ListviewBanjiChakanAdapter adaGonggaoAdapter;
	// Backing list handed to the adapter at creation. refresh replaces its contents and loadMore
	// appends to it, both only in onPostExecute on the UI thread.
	private ArrayList<HashMap<String, String>> data_gonggao;
	// Holds the "lists" array of the most recent successful response and is overwritten by each
	// request.
	private JSONArray lists;
	private LinearLayout linear_zhuangtai;
	private TextView textColor;

	LinearLayout wujilu_img;

	private MaterialCalendarView widget;
	private LayoutInflater inflater = null;
	public int i = 0;

	// Keys of each row map; every key equals the JSON field name its value is copied from in
	// getgonggaoData.
	public static final String COURSE_COURSEID = "courseId";
	public static final String COURSE_COURSENAME = "courseName";
	public static final String COURSE_STUDENTNAME = "studentname";
	public static final String COURSE_LEVEL = "level";
	public static final String COURSE_STUDENTID = "studentId";
	private TextView txt_timeshai, txt_zhuangtai, txt_queding;

	// Filled each time the status field is tapped; the status wheel's index selects an entry, and
	// the label text decides indext.
	public static String[] statusLabels;
	// Label count, so the status wheel adapter covers indexes 0 to num - 1.
	int num = 0;
	// Class id from the launching intent's "classid" extra, sent as the classId form field.
	String classid;
	// Status code sent as the level form field; it starts at 1, the same code the picker gives the
	// second label.
	int indext = 1;

	private WheelView wheelView;

	PopupWindow menuWindow;
	private PopupWindow pop = null;

	private WheelView year;
	private WheelView month;
	private WheelView day;
	private SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
	// Date filter sent to the server. It starts as tools.getDay() and changes only when the
	// confirm field is tapped, so picking a date alone does not alter the query.
	private String start;
	public String seltime = sdformat.format(new Date());

	private View parentView;

	// The first page is always requested as 1 by refresh, which then resets this to 2.
	private int PAGE_1 = 2;// 下一页是第二页
	// True when no request is in flight; the list listeners start work only while it is true.
	private Boolean LOADOVER_1 = true;// 记录是否已加载完成

	// Result codes returned by getgonggaoData: each refresh outcome has a load-more counterpart
	// chosen by its FIRSTTIMES flag.
	private final int RESUCCESS = 0; // 加载成功
	private final int MORESUCCESS = 1;// 加载更多成功
	private final int NONEWS = 2;// 没有内容
	private final int NOMORENEWS = 3;// 没有更多
	private final int REERROR = 4;// 刷新失败
	private final int MOREERROR = 5;// 加载更多失败

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		parentView = getLayoutInflater().inflate(R.layout.activity_banji_chakan,
				null);
		setContentView(parentView);// 设置ParentView为根视图
		inflater = (LayoutInflater) this
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		img_back = (ImageView) findViewById(R.id.img_gonggao_back);
		listview_gonggao = (ZrcListView) findViewById(R.id.listview_banji_gonggao);
		wujilu_img = (LinearLayout) findViewById(R.id.wujilu_img);

		txt_zhuangtai = (TextView) findViewById(R.id.txt_zhuangtai);
		txt_timeshai = (TextView) findViewById(R.id.txt_timeshai);
		txt_queding = (TextView) findViewById(R.id.txt_queding);
		linear_zhuangtai = (LinearLayout) findViewById(R.id.linear_zhuangtai);

		data_gonggao = new ArrayList<HashMap<String, String>>();
		start = tools.getDay();
		txt_timeshai.setText(start);
		adaGonggaoAdapter = new ListviewBanjiChakanAdapter(this, data_gonggao);
		listview_gonggao.setAdapter(adaGonggaoAdapter);

		classid = getIntent().getStringExtra("classid");

		listview_gonggao.refresh(); // 主动进行下拉刷新

		// 下拉刷新的样式
		float density = getResources().getDisplayMetrics().density;

		listview_gonggao.setFirstTopOffset((int) (0 * density)); // 设置第一个item距顶部的距离
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));

		listview_gonggao.setHeadable(header);

		// 加载更多的样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setFootable(footer);

		// 添加事件监听
		listview_gonggao.setOnRefreshStartListener(new OnStartListener() {

			@Override
			public void onStart() {

				Log.i("fenvivex", "refresh()");
				// Clearing the flag here stops a second pull from starting another request until
				// onPostExecute sets it back.
				if (LOADOVER_1) {
					LOADOVER_1 = false;
					refresh();
				}

			}
		});

		listview_gonggao.setOnLoadMoreStartListener(new OnStartListener() {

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
		txt_timeshai.setOnClickListener(this);
		txt_zhuangtai.setOnClickListener(this);
		txt_queding.setOnClickListener(this);
	}

	private CharSequence getSelectedDatesString() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_gonggao_back:
			finish();
			break;
		case R.id.txt_timeshai:
			// The date picker writes only the visible text; start is updated later by the confirm
			// field.
			showPopwindow(getDataPick(txt_timeshai));

			break;
		case R.id.txt_zhuangtai:
			// Label order matters: the picker maps the chosen label's text, not its index, to the
			// level code.
			statusLabels = new String[] { "在勤", "缺勤", "请假", "迟到", "早退" };

			num = statusLabels.length;
			showPopwindow(getDataPick());
			NumericWheelAdapter3.xuanze = 5; // 来确定滚轮选择的内容
			break;
		case R.id.txt_queding:
			// Copies the displayed date into the filter and reloads page 1 directly, without
			// checking LOADOVER_1.
			start = txt_timeshai.getText().toString();
			refresh();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (gonggao) {
			listview_gonggao.refresh();
			gonggao = false;
			System.out.println("新增公告");
		} else {
			System.out.println("新增公告no");
		}

	}

	// Shows a full-screen, focusable popup at the bottom of the view with id R.id.all. Dismissing
	// clears menuWindow, so the picker buttons rely on it being set while the popup is open.
	private void showPopwindow(View v) {
		menuWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		menuWindow.setFocusable(true);
		menuWindow.showAtLocation((View) findViewById(R.id.all), Gravity.BOTTOM, 0, 0);
		menuWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				menuWindow = null;
			}
		});
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Example: with day index 30 selected, moving the month wheel to index 3 gives n = 30,
			// so the day wheel is rebuilt with 30 entries and moved to index 29.
			if (wheel == year || wheel == month) { // 年月变了, 日的个数跟着变
				// Wheel indexes are offsets: the year wheel starts at 2000 and the month wheel at
				// 1.
				int n = getDay(year.getCurrentItem() + 2000, month.getCurrentItem() + 1);
				initDay(year.getCurrentItem() + 2000, month.getCurrentItem() + 1);
				if (day.getCurrentItem() >= n) {
					day.setCurrentItem(n - 1);
				}
			}
		}
	};

	// Builds the status picker from the labels and num set just before it is called, so
	// statusLabels must be filled first.
	private View getDataPick() {
		View v = inflater.inflate(R.layout.datapick2, null);
		textColor = (TextView) v.findViewById(R.id.textColor);

		Button title = (Button) v.findViewById(R.id.titile_text);
		title.setText("选择状态类型");

		ColorDrawable cd = new ColorDrawable(0xB0000000);
		textColor.setBackgroundDrawable(cd);

		wheelView = (WheelView) v.findViewById(R.id.wheel);
		wheelView
				.setAdapter(new NumericWheelAdapter3(0, num - 1));
		wheelView.setCyclic(false);
		wheelView.addScrollingListener(scrollListener);
		wheelView.setCurrentItem(num + 0);

		Button bt = (Button) v.findViewById(R.id.set);
		bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mapping by label: second label gives 1, third 2, fourth 3, first 4, fifth 5; any
				// other text leaves indext unchanged.
				String str = statusLabels[wheelView.getCurrentItem()];
				txt_zhuangtai.setText(str);
				if (str.equals("缺勤")) {
					indext = 1;
				} else if (str.equals("请假")) {
					indext = 2;
				} else if (str.equals("迟到")) {
					indext = 3;
				} else if (str.equals("在勤")) {
					indext = 4;
				} else if (str.equals("早退")) {
					indext = 5;
				}
				menuWindow.dismiss();
			}
		});
		Button cancel = (Button) v.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return v;
	}

	// Builds the year, month and day picker preset to the current date; the chosen value is
	// written into the given TextView when Set is pressed.
	private View getDataPick(TextView textView) {
		final TextView textView1 = textView;
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1; // 通过Calendar算出的月数要+1
		int curDate = c.get(Calendar.DATE);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.datapick, null);

		TextView textColor = (TextView) v.findViewById(R.id.textColor);

		ColorDrawable cd = new ColorDrawable(0xB0000000);
		textColor.setBackgroundDrawable(cd);

		year = (WheelView) v.findViewById(R.id.year);
		// Years run from 2000 to four past the current one, so a year's index is the year minus
		// 2000.
		year.setAdapter(new NumericWheelAdapter(2000, curYear + 4));
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		month = (WheelView) v.findViewById(R.id.month);
		month.setAdapter(new NumericWheelAdapter(1, 12));
		month.setCyclic(false);
		month.addScrollingListener(scrollListener);

		day = (WheelView) v.findViewById(R.id.day);
		// The day adapter is built for the current month before its index is set, so the preset
		// day fits its range.
		initDay(curYear, curMonth);
		day.setCyclic(false);

		year.setCurrentItem(curYear - 2000);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);

		Button bt = (Button) v.findViewById(R.id.set);
		bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Parts are joined without zero padding, so month index 0 and day index 8 give "1"
				// and "9", although the day wheel shows "09".
				String datestr = new StringBuilder()
						.append((year.getCurrentItem() + 2000)).append("-")
						.append((month.getCurrentItem() + 1)).append("-")
						.append((day.getCurrentItem() + 1)).toString();
				textView1.setText(datestr);
				menuWindow.dismiss();
			}
		});
		Button cancel = (Button) v.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return v;
	}

	// Returns the number of days in a month: 31 for months 1, 3, 5, 7, 8, 10 and 12, 28 or 29 for
	// month 2, and 30 for any other value.
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		// A year counts as leap when divisible by 4, so month 2 of a year with remainder 0 gives
		// 29.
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
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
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
		// Replaces the day wheel's adapter with 1 to the month's length, shown as two digits.
		day.setAdapter(new NumericWheelAdapter(1, getDay(arg1, arg2), "%02d"));
	}

	public void refresh() {
		// Filled on the background thread and read only in onPostExecute, after doInBackground has
		// finished.
		final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();

		AsyncTask<Void, Void, Integer> gonggao = new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {
				// Runs for every result, so a failed or empty refresh also leaves the list empty.
				data_gonggao.clear();
				data_gonggao.addAll(fresh);
				adaGonggaoAdapter.notifyDataSetChanged();
				// The next loadMore asks for page 2, since refresh always fetches page 1.
				PAGE_1 = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess(""); // 刷新成功
					listview_gonggao.startLoadMore(); // 开启LoadingMore功能
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);

					break;
				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess(); // 加载更多成功
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					listview_gonggao.setRefreshFail("没有内容"); // 没有内容
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_gonggao.stopLoadMore();// 加载更多完毕
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;
				case REERROR:
					listview_gonggao.setRefreshFail("没有内容"); // 刷新失败
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_gonggao.stopLoadMore(); // 加载更多失败
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;

				default:
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// Set again here as well as in the listener, because the confirm field calls
				// refresh without passing that guard.
				LOADOVER_1 = false;
				return getgonggaoData(fresh, 1, true);
			}
		};

		putAsyncTask(gonggao);
	}

	// Fetches page PAGE_1 in the background and appends its rows to the list on the UI thread.
	public void loadMore() {
		final ArrayList<HashMap<String, String>> more = new ArrayList<HashMap<String, String>>();
		AsyncTask<Void, Void, Integer> shaixuang = new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {
				data_gonggao.addAll(more);
				adaGonggaoAdapter.notifyDataSetChanged();

				// Incremented after every load-more result, including failures and empty pages.
				PAGE_1++; // 页数增加

				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess("加载成功,没有内容"); // 刷新成功
					listview_gonggao.startLoadMore(); // 开启LoadingMore功能
					break;
				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess(); // 加载更多成功
					break;
				case NONEWS:
					listview_gonggao.setRefreshFail("没有内容"); // 没有内容
					break;
				case NOMORENEWS:
					listview_gonggao.stopLoadMore();// 加载更多完毕
					break;
				case REERROR:
					listview_gonggao.setRefreshFail("没有内容"); // 刷新失败
					break;
				case MOREERROR:
					listview_gonggao.stopLoadMore(); // 加载更多失败
					break;

				default:
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				// PAGE_1 is read when the task runs, so it is the value left by the last completed
				// refresh or load.
				return getgonggaoData(more, PAGE_1, false); // 加载更多
			}
		};

		putAsyncTask(shaixuang);
	}

	// Posts the filters for one page and adds each returned row to newsList as a map. It returns a
	// success, empty or error code, picked by FIRSTTIMES between its refresh and load-more forms.
	private int getgonggaoData(List<HashMap<String, String>> newsList,
			int startnid, Boolean FIRSTTIMES) {

		int result;

		if (FIRSTTIMES) {
			newsList.clear();
		}

		OutputStreamWriter out = null;
		InputStream input = null;
		try {

			// mBaseApiUrl and muid are not declared in this class and come from BaseActivity.
			String urlString = mBaseApiUrl + "/api/teacher/classes/kaoqinck";
			URL url = new URL(urlString);
			URLConnection urlConnection = url.openConnection();
			// Enabling output makes the connection send the form below as a request body.
			urlConnection.setDoOutput(true);

			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");

			out = new OutputStreamWriter(
					urlConnection.getOutputStream());

			out.write("teacherId=" + muid);
			// The verification value is the lowercase MD5 of the teacher id joined to a fixed
			// suffix; end is sent empty.
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&classId=" + classid);
			out.write("&page=" + startnid);
			out.write("&level=" + indext);
			out.write("&start=" + start);
			out.write("&end=");

			System.out.println("班级--------查看===============teacherId==" + muid);
			System.out.println("班级--------查看===============classid==" + classid);
			System.out.println("班级--------查看===============level==" + indext);
			System.out.println("班级--------查看===============start==" + start);

			out.flush();
			// The body is flushed and closed before the response is read.
			out.close();
			input = urlConnection.getInputStream();
			String retStr = IOUtils.toString(input, "UTF-8");
			JSONObject retJson = new JSONObject(retStr);

			System.out.println("班级查看-----接口返回====4545454-----------------------"
					+ retStr);

			// Only code 1 counts as success; any other code yields REERROR or MOREERROR.
			int retCode = retJson.getInt("code");

			if (1 == retCode) {
				JSONObject in = retJson.getJSONObject("data");
				lists = in.getJSONArray("lists");

				// An empty array yields NONEWS on refresh and NOMORENEWS on load more.
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						JSONObject newsobj = (JSONObject) lists.opt(index);
						HashMap<String, String> map = new HashMap<String, String>();

						// getString throws if a field is absent; the catch then returns an error
						// code, and rows added before the bad one stay in newsList.
						map.put(COURSE_COURSEID, newsobj.getString("courseId"));
						map.put(COURSE_COURSENAME,
								newsobj.getString("courseName"));
						map.put(COURSE_STUDENTNAME,
								newsobj.getString("studentname"));
						map.put(COURSE_LEVEL, newsobj.getString("level"));
						map.put(COURSE_STUDENTID,
								newsobj.getString("studentId"));
						newsList.add(map);
					}

					if (FIRSTTIMES) {
						result = RESUCCESS;
					} else {
						result = MORESUCCESS;
					}
				} else {
					if (FIRSTTIMES) {
						result = NONEWS;
					} else {
						result = NOMORENEWS;
					}
				}
			} else {
				if (FIRSTTIMES) {
					result = REERROR;
				} else {
					result = MOREERROR;
				}
			}
		} catch (Exception e) {
			System.out.println("22222222222222Exception" + e.getMessage());
			e.printStackTrace();
			if (FIRSTTIMES) {
				result = REERROR;
			} else {
				result = MOREERROR;
			}
		} finally {
			// closeQuietly accepts null, so this runs even when the failure came before either
			// stream was opened.
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(input);
		}

		return result;
	}
}
