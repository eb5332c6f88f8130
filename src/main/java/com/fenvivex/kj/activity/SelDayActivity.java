/*
 * Shows a calendar opened on today and reports the server's figure for the chosen day. onCreate
 * and onDateChanged both turn the day into an unpadded year-month-day string such as "2015-3-5".
 * Each then shows that string with its Chinese weekday, keeps it in nowpostdate and passes it to
 * gongdan_task, which fetches that day from gongdan_oneday.asp and writes the reply's "msg" into
 * text_count. btn_chakan hands nowpostdate to MainActivity as the "POSTDAY" extra, and onCreate
 * sets it before any button can be pressed. The month-change and date-selected callbacks do
 * nothing.
 */
package com.fenvivex.kj.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.example.xiaoyuantea.activity.MainActivity;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.http.SyncHttp;
import com.fenvivex.xiaoyuan_tea.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateChangedListener;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

// 选择日期
public class SelDayActivity extends BaseActivity implements
		OnDateChangedListener, OnMonthChangedListener, OnDateSelectedListener {
	/**
	 * The replacements in onDateChanged expect the Chinese date with 年, 月 and 日, e.g.
	 * "2015年3月5日" becomes "2015-3-5", whatever the device's locale.
	 */
	private static final DateFormat FORMATTER = SimpleDateFormat
			.getDateInstance(DateFormat.DEFAULT, Locale.CHINA);
	MaterialCalendarView widget;

	/**
	 * The day currently shown, in the same unpadded form that getDate and onDateChanged produce;
	 * btn_chakan sends it on.
	 */
	private String nowpostdate;
	private TextView text_count, text_data_now, text_day_of_week,
			text_order_service_car_number, text_order_service_leader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selday);
		widget = (MaterialCalendarView) findViewById(R.id.calendarView);
		widget.setOnDateChangedListener(this);
		widget.setOnMonthChangedListener(this);
		// 手动将calendarView设置到当日日期
		Calendar calendar = Calendar.getInstance();
		widget.setSelectedDate(calendar.getTime());
		text_count = (TextView) findViewById(R.id.text_count);
		text_data_now = (TextView) findViewById(R.id.text_data_now);
		text_day_of_week = (TextView) findViewById(R.id.text_day_of_week);
		text_order_service_car_number = (TextView) findViewById(R.id.text_order_service_car_number);
		text_order_service_leader = (TextView) findViewById(R.id.text_order_service_leader);
		// 获得当前日期
		String nowdate = getDate();
		gongdan_task(nowdate);
		nowpostdate = nowdate;
		text_data_now.setText(nowdate);
		try {
			text_day_of_week.setText("星期" + getWeekHZ(nowdate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		text_order_service_car_number.setText(muname);
		text_order_service_leader.setText(muname);
	}

	/**
	 * Parses a year-month-day string and maps Calendar.DAY_OF_WEEK (1 for Sunday up to 7 for
	 * Saturday) to the Chinese numeral that follows 星期. Unpadded input like "2015-3-5" parses,
	 * because the number of pattern letters is ignored between separators. That day is a Thursday,
	 * DAY_OF_WEEK 5, so the result is "四". Text that does not match the pattern throws
	 * ParseException.
	 */
	public String getWeekHZ(String day) throws ParseException {
		String Hanzi = null;
		String pattern = "yyyy-MM-dd";
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		Date dateTwo = format.parse(day);// 将字符串转换为date类型
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateTwo);
		int WeekOfYear = cal.get(Calendar.DAY_OF_WEEK);

		switch (WeekOfYear) {
		case 1:
			Hanzi = "日";
			break;
		case 2:
			Hanzi = "一";
			break;
		case 3:
			Hanzi = "二";
			break;
		case 4:
			Hanzi = "三";
			break;
		case 5:
			Hanzi = "四";
			break;
		case 6:
			Hanzi = "五";
			break;
		case 7:
			Hanzi = "六";
			break;
		}
		return Hanzi;
	}

	// 获得当前日期
	public String getDate() {
		// Builds today's date without zero padding, adding 1 because Calendar.MONTH counts from 0;
		// 5 March 2015 gives "2015-3-5".
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);// 获取年份
		int month = cal.get(Calendar.MONTH) + 1; // 获取月份
		int day = cal.get(Calendar.DAY_OF_MONTH);// 获取日
		return year + "-" + month + "-" + day;
	}

	public void btn_back(View v) {
		finish();
	}

	/**
	 * Forwards the shown day to MainActivity as a serializable String under "POSTDAY"; this screen
	 * is not finished and stays underneath.
	 */
	public void btn_chakan(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("POSTDAY", nowpostdate);
		intent.putExtras(bundle);
		intent.setClass(SelDayActivity.this, MainActivity.class);
		startActivity(intent);
	}

	@Override
	public void onDateChanged(@NonNull MaterialCalendarView widget,
			@Nullable CalendarDay date) {
		// A null day only raises an alert; the shown day and nowpostdate keep their previous
		// values.
		if (date == null) {
			showAlert("提示", "空", true);
		} else {
			// Brings the calendar's date text into the unpadded form getDate returns, so getWeekHZ
			// can parse it and the server gets one format.
			String nowdate = FORMATTER.format(date.getDate())
					.replace("年", "-").replace("月", "-").replace("日", "");
			nowpostdate = nowdate;
			text_data_now.setText(nowdate);
			try {
				text_day_of_week.setText("星期" + getWeekHZ(nowdate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			gongdan_task(nowdate);
		}
	}

	@Override
	public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

	}

	@Override
	public void onDateSelected(MaterialCalendarView widget, CalendarDay date,
			boolean selected) {

	}

	/**
	 * Each call builds a new task for one day; the day is copied into a final local so the
	 * anonymous task can read it in doInBackground.
	 */
	public void gongdan_task(String GETRIQI) {
		final String RIQI = GETRIQI;
		AsyncTask<Void, Void, Integer> gongdan_task = new AsyncTask<Void, Void, Integer>() {
			// Raw reply text, written in doInBackground and parsed again in onPostExecute.
			String retStr;

			protected void onPreExecute() {
				super.onPreExecute();
				SelDayActivity.this.showLoadingDialog("正在加载,请稍后...");
			}

			protected Integer doInBackground(Void... params) {
				String param = "myuid=" + muid + "&riqi=" + RIQI;
				Log.i("fenvivex", "params" + mBaseApiUrl + "gongdan_oneday.asp?"
						+ param);
				SyncHttp syncHttp = new SyncHttp();
				try {
					retStr = syncHttp.httpGet(mBaseApiUrl
							+ "/gongdan_oneday.asp?", param);
					JSONObject jsonObject = new JSONObject(retStr);
					int retCode = jsonObject.getInt("ret");
					// Only a reply whose "ret" is 0 yields 0; a non-zero ret, a failed request or
					// unparsable JSON all end as 1.
					if (retCode == 0) {
						return 0;
					} else {
						return 1;
					}
				} catch (Exception e) {
				}
				return 1;
			}

			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				SelDayActivity.this.dismissLoadingDialog();
				// Result 1 covers both failed requests and a non-zero ret, so both show the
				// network-failure toast; on 0 the reply is parsed again to read "msg".
				if (result == 0) {
					try {
						JSONObject jsonObject = new JSONObject(retStr);
						int retCode = jsonObject.getInt("ret");
						Log.i("fenvivex", "retCode" + retCode);
						if (retCode == 0) {
							text_count.setText(jsonObject.getString("msg"));
						} else {
							text_count.setText(jsonObject.getString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						SelDayActivity.this.showCustomToast("加载失败,解析错误,请重试！");
					}
				} else {
					SelDayActivity.this.showCustomToast("加载失败，网络通讯故障！");
				}
			}
		};
		// The task is handed to putAsyncTask rather than started here.
		putAsyncTask(gongdan_task);
	}

}
