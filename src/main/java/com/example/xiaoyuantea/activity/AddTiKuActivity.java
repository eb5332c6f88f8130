/*
 * Lets a teacher browse a course's question bank, tick questions and send the selection back by
 * broadcast. onCreate reads courseId, unitId and unitname from the intent, then postLogin fetches
 * the course's units into unitdata for the unit picker. refresh and loadMore run getgonggaoData on
 * a background task into a private list, then copy it into data on the UI thread for
 * add_tituAdapter. xuan_data holds the chosen questions, and each row's check flag comes from
 * testing whether an equal map is already in it. Choosing a unit in the popup replaces unitId and
 * reloads, and the confirm button broadcasts xuan_data and finishes.
 */
package com.example.xiaoyuantea.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byl.testdate.widget.OnWheelScrollListener;
import com.byl.testdate.widget.WheelAdapter;
import com.byl.testdate.widget.WheelView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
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
import org.json.JSONException;
import org.json.JSONObject;

public class AddTiKuActivity extends BaseActivity {
	/**
	 * Map keys shared by the parsed rows, the extras sent to the detail screen and the selection
	 * maps; KT_CHECK holds "1" for a selected row and "0" otherwise.
	 */
	public static final String KEY_TITLE = "title";
	public static final String KEY_TYPE = "type";
	public static final String KEY_XUAN = "xuanxian";
	public static final String KT_SUBJID = "subjectId";
	public static final String KT_CHECK = "check";

	private ZrcListView zrclistview;
	private add_tituAdapter adapter;
	private TextView txt_xinzeng;
	private RelativeLayout relayout_fankui;
	private boolean booleanExtra;

	/**
	 * data backs the list rows; xuan_data is the selection, matched with HashMap.equals, so its
	 * maps must carry exactly the keys and values built in getgonggaoData and in the icon click
	 * handler.
	 */
	private ArrayList<HashMap<String, String>> data, xuan_data;
	private PopupWindow menuWindow;
	/**
	 * Read from the "ChrooseMore" extra, defaulting to true: true lets the icon toggle many
	 * questions, false keeps at most one selected.
	 */
	private boolean isMore;
	private String unitname = "";
	private String courseId;
	private String unitId;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; feature id 1 is Window.FEATURE_NO_TITLE.
		requestWindowFeature(1);
		setContentView(R.layout.add_tiku);
		isMore = this.getIntent().getBooleanExtra("ChrooseMore", true);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		zrclistview = (ZrcListView) findViewById(R.id.zrclistview);
		relayout_fankui = (RelativeLayout) findViewById(R.id.relayout_fankui);
		txt_xinzeng = (TextView) findViewById(R.id.txt1);
		data = new ArrayList<HashMap<String, String>>();
		xuan_data = new ArrayList<HashMap<String, String>>();
		// The adapter keeps a reference to this same list, so changing data and then calling
		// notifyDataSetChanged is what updates the rows.
		adapter = new add_tituAdapter(this, data);
		zrclistview.setAdapter(adapter);
		zrclistview.refresh();

		// Packs xuan_data, an ArrayList of HashMaps and so Serializable, into a Bundle under
		// "Bundle", with "mudi" set. The receiver must listen for the same action string and read
		// these keys.
		findViewById(R.id.btn_queren).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("mudi", "seltiku");
						// 把返回数据存入Bundle
						Bundle bundle = new Bundle();
						bundle.putSerializable("xuan_data", xuan_data);
						intent.putExtra("Bundle", bundle);
						intent.setAction("com.fenvivex.hurong");
						sendBroadcast(intent);
						finish();
					}
				});
		System.out.println(data.size());
		// getMethod must run first: postLogin sends courseId, and its reply handler reads unitId
		// and unitname, so all three extras are expected to be present.
		getMethod();
		postLogin();

		// A row tap opens the detail screen with the row's fields, the "chaxun" flag and the whole
		// row map, including any option letters A to G, under "data_xuan".
		zrclistview.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				System.out.println("zzzzzzzzzzzz="+data.get(position).get(KEY_TITLE));
				Intent intent = new Intent(AddTiKuActivity.this,
						KechengZuoyechaxunActivity.class);
				intent.putExtra(KEY_TITLE, data.get(position).get(KEY_TITLE));
				intent.putExtra(KT_SUBJID, data.get(position).get(KT_SUBJID));
				intent.putExtra(
						"miaosu",
						data.get(position)
								.get("miaosu"));
				intent.putExtra("xuanxian",
						data.get(position).get(KEY_XUAN));
				intent.putExtra("filepic",
						data.get(position).get("filepic"));
				intent.putExtra(KEY_TYPE, data.get(position).get(KEY_TYPE));
				System.out.println("filepic========"+data.get(position).get("filepic"));
				intent.putExtra("chaxun", "是");
				intent.putExtra("data_xuan", data.get(position));
				startActivity(intent);
			}
		});
		relayout_fankui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// unitdata stays empty until postLogin gets a code 1 reply, so the picker cannot
				// open before then.
				if (unitdata.isEmpty()) {
					return;
				}
				// num must be set before getDataPick, which sizes the wheel from 0 to num - 1.
				num = unitdata.size();
				showPopwindow(getDataPick());
			}
		});
		float density = this.getResources().getDisplayMetrics().density;

		// 列表顶部偏移量（dp 换算为 px）
		zrclistview.setFirstTopOffset((int) (0 * density));

		// 设置下拉刷新的样式
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		zrclistview.setHeadable(header);

		// 设置加载更多的样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		zrclistview.setFootable(footer);

		zrclistview.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("TikuDemo", "refresh()");

				// Both pull listeners start a load only while LOADOVER_1 is true and clear it at
				// once, so a second pull during a load starts nothing.
				if (LOADOVER_1) {
					LOADOVER_1 = false;
					refresh();
				}

			}
		});

		zrclistview.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("TikuDemo", "loadMore()");
				if (LOADOVER_1) {
					LOADOVER_1 = false;
					loadMore();
				}
			}
		});

	}

	// 网络访问的返回码定义
	private int PAGE_1 = 2;
	/**
	 * True while no load is running; cleared by the listeners and by doInBackground, and set again
	 * at the end of each onPostExecute.
	 */
	private Boolean LOADOVER_1 = true;

	/**
	 * Result codes from getgonggaoData, each paired as first-page and load-more variants of
	 * success, empty data and error.
	 */
	private final int RESUCCESS = 0;
	private final int MORESUCCESS = 1;
	private final int NONEWS = 2;
	private final int NOMORENEWS = 3;
	private final int REERROR = 4;
	private final int MOREERROR = 5;

	/**
	 * 下拉刷新，重新加载第一页
	 */
	public void refresh() {

		// 开启线程任务
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// Rows are gathered into this task-local list off the UI thread; data and the adapter
			// are touched only in onPostExecute, so the adapter never sees a list changing
			// underneath it.
			private final List<HashMap<String, String>> loaded = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {

				// The whole list is replaced with the first page, even when the result is an
				// error, in which case loaded may hold only the rows parsed before the failure.
				data.clear();
				data.addAll(loaded);
				adapter.notifyDataSetChanged();
				PAGE_1 = 2;

				super.onPostExecute(result);

				// With firstTimes true, getgonggaoData can return only RESUCCESS, NONEWS or
				// REERROR here.
				switch (result) {
				case RESUCCESS:
					zrclistview
							.setRefreshSuccess("");
					zrclistview.setVisibility(View.VISIBLE);
					break;

				case MORESUCCESS:
					zrclistview.setLoadMoreSuccess();
					break;

				case NONEWS:
					zrclistview.setRefreshFail("没有内容");
					break;

				case NOMORENEWS:
					zrclistview.stopLoadMore();
					break;

				case REERROR:
					zrclistview.setRefreshFail("没有内容");
					break;

				case MOREERROR:
					zrclistview.stopLoadMore();
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;

				// Page 1 with firstTimes true, so newsList is cleared before parsing.
				return getgonggaoData(loaded, 1, true);
			}
		});
	}

	/**
	 * 加载更多
	 */
	public void loadMore() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private final List<HashMap<String, String>> loaded = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// New rows are appended after the existing ones. For example, after a refresh
				// PAGE_1 is 2, so this load passes 2 and leaves PAGE_1 at 3.
				data.addAll(loaded);
				adapter.notifyDataSetChanged();
				PAGE_1++;
				super.onPostExecute(result);
				// With firstTimes false, only MORESUCCESS, NOMORENEWS or MOREERROR can arrive
				// here.
				switch (result) {
				case RESUCCESS:
					zrclistview
							.setRefreshSuccess("加载成功,没有内容");
					zrclistview.startLoadMore();

					break;

				case MORESUCCESS:

					zrclistview.setLoadMoreSuccess();

					break;

				case NONEWS:
					zrclistview.setRefreshFail("没有内容");
					break;

				case NOMORENEWS:
					zrclistview.stopLoadMore();
					break;

				case REERROR:
					zrclistview.setRefreshFail("没有内容");
					break;

				case MOREERROR:
					zrclistview.stopLoadMore();
					break;
				}

				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				return getgonggaoData(loaded, PAGE_1, false);
			}
		});
	}

	/**
	 * 获取题库数据
	 * 
	 * @param newsList
	 *            List的对象
	 * @param startnid
	 *            页码（未使用）
	 * @param firstTimes
	 *            是否为刷新第一页
	 * @return int 网络返回的结果
	 */
	private int getgonggaoData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		// Only a first-page load starts from an empty list; a load-more adds to whatever is
		// already in newsList.
		if (firstTimes) {
			newsList.clear();
		}
		try {
			String URL1 = mBaseApiUrl + "/api/teacher/course/tiku";

			URL url = new URL(URL1);
			URLConnection urlConnection = url.openConnection();
			// setDoOutput makes the HTTP connection send the written form body as a POST.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			try {
				out.write("teacherId=" + muid);
				// verification is the lowercase MD5 hex of the teacher id followed by a fixed
				// suffix, built the same way as in postLogin.
				out.write("&verification=" + MD5.md5(muid + "SALT_PLACEHOLDER").toLowerCase());
				out.write("&courseId=" + courseId);
				out.write("&unitid=" + unitId);
				System.out.println("teacherId=" + muid);
				System.out.println("&courseId=" + courseId);
				System.out.println("&unitid=" + unitId);

				out.flush(); // 写完记得flush
			} finally {
				// Closing the writer in finally ends the body before getInputStream sends the
				// request and reads the reply.
				out.close(); // 关闭
			}
			InputStream inputStream = urlConnection.getInputStream();
			String retStr;
			try {
				retStr = IOUtils.toString(inputStream, "UTF-8");
			} finally {
				inputStream.close();
			}

			System.out.println("题库的题="+retStr);

			JSONObject jsonObject = new JSONObject(retStr);
			// Only code 1 counts as success. Another code gives the error result, and so does any
			// exception from I/O, parsing or a missing field, because getString throws
			// JSONException.
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {
				JSONArray dataObject = jsonObject.getJSONArray("data");
				if (dataObject.length() > 0) {
					System.out.println("----------2------------------" + retStr + "");
					for (int i = 0; i < dataObject.length(); i++) {
						JSONObject newsObject = (JSONObject) dataObject.opt(i);
						// hashMap becomes the displayed row. hashMap1 is a lookup key built with
						// the same six keys as the icon handler's map, without check or option
						// letters, so contains can match it.
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_TITLE,
								newsObject.getString("title"));
						hashMap.put(KEY_TYPE,
								newsObject.getString("type"));
						hashMap.put(KEY_XUAN,
								newsObject.getString("xuanxian"));
						hashMap.put(KT_SUBJID,
								newsObject.getString(KT_SUBJID));
						hashMap.put(KEY_TITLE,
								newsObject.getString(KEY_TITLE));
						hashMap.put(KT_SUBJID,
								newsObject.getString(KT_SUBJID));
						hashMap.put(KEY_TYPE,
								newsObject.getString(KEY_TYPE));
						hashMap.put("miaosu",
								newsObject.getString("miaosu"));
						hashMap.put("xuanxian",
								newsObject.getString("xuanxian"));
						hashMap.put("filepic",
								newsObject.getString("filepic"));

						HashMap<String, String> hashMap1 = new HashMap<String, String>();
						hashMap1.put(KEY_TITLE,
								newsObject.getString("title"));
						hashMap1.put(KEY_TYPE,
								newsObject.getString("type"));
						hashMap1.put(KT_SUBJID,
								newsObject.getString(KT_SUBJID));
						hashMap1.put(KEY_TITLE,
								newsObject.getString(KEY_TITLE));
						hashMap1.put(KT_SUBJID,
								newsObject.getString(KT_SUBJID));
						hashMap1.put(KEY_TYPE,
								newsObject.getString(KEY_TYPE));
						hashMap1.put("miaosu",
								newsObject.getString("miaosu"));
						hashMap1.put("xuanxian",
								newsObject.getString("xuanxian"));
						hashMap1.put("filepic",
								newsObject.getString("filepic"));
						// contains compares whole maps by equals, so a row is marked selected only
						// when every one of the six values equals those of a map in xuan_data.
						if (xuan_data.contains(hashMap1)) {
							// 是
							System.out.println("---------ZZZZZZZZZZZZZZ-----------------");
							hashMap.put("check", "1");
						} else {
							// 否
							hashMap.put("check", "0");
							System.out.println("---------CCCCCCCCCCCCCCC-----------------");
						}
						// The row is added before its options are parsed. The options are still
						// shown because hash below is the same map object.
						newsList.add(hashMap);

						// Backslashes are stripped before the option text is parsed as JSON.
						String xuanxian = newsObject.getString("xuanxian").replace("\\", "");
						if (!xuanxian.equals("") && xuanxian != null) {
							// Only type "1" questions carry choices, and an option string of "0"
							// means none.
							if (newsObject.getString(KEY_TYPE).equals("1")) {
								// 选择题选项
								if (!xuanxian.equals("0")) {
									// Text longer than four characters that lacks an opening brace
									// is wrapped. For example, "A":"x","B":"y" becomes
									// {"A":"x","B":"y"} before parsing.
									if (xuanxian.length() > 4
											&& !xuanxian.substring(0, 1)
													.equals("{")) {
										xuanxian = "{" + xuanxian + "}";
									}
									JSONObject object = new JSONObject(xuanxian);

									HashMap<String, String> hash = hashMap;
									// Each of the letters A to G present in the options is copied
									// into the row, and the row is then appended to data_xuan.
									if (object.has("A")) {
										hash.put("A", object.getString("A"));
									}
									if (object.has("B")) {
										hash.put("B", object.getString("B"));
									}
									if (object.has("C")) {
										hash.put("C", object.getString("C"));
									}
									if (object.has("D")) {
										hash.put("D", object.getString("D"));
									}
									if (object.has("E")) {
										hash.put("E", object.getString("E"));
									}
									if (object.has("F")) {
										hash.put("F", object.getString("F"));
									}
									if (object.has("G")) {
										hash.put("G", object.getString("G"));
									}

									hash.put(KEY_TITLE,
											newsObject.getString("title"));
									hash.put(KEY_TYPE,
											newsObject.getString("type"));
									data_xuan.add(hash);

								}
							} else if (newsObject.getString(KEY_TYPE).equals("2")) {
								// 简答题选项

							}
						}
					}
					// An empty data array counts as "no content" rather than as an error.
					return firstTimes ? RESUCCESS : MORESUCCESS;

				} else {
					return firstTimes ? NONEWS : NOMORENEWS;
				}

			} else {
				return firstTimes ? REERROR : MOREERROR;
			}

		} catch (Exception ex) {
			System.out.println("22222222222222Exception" + ex.getMessage()
					+ ex.getLocalizedMessage());
			ex.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		}
	}

	/**
	 * Closes the screen without sending the broadcast, so xuan_data is not passed on.
	 */
	public void back(View view) {
		finish();
	}

	/**
	 * 显示popWindow
	 * 
	 * @param view
	 *            popWindow的view
	 */
	private void showPopwindow(View view) {
		// The popup covers the whole window and is anchored at the bottom of the root view. Being
		// focusable, it takes touches and the back key.
		menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		menuWindow.setFocusable(true);
		menuWindow.showAtLocation((View) findViewById(R.id.all), Gravity.BOTTOM, 0, 0);
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Clearing the reference on dismiss means each opening of the picker builds a
				// fresh popup from getDataPick.
				menuWindow = null;
			}
		});
	}

	private LayoutInflater inflater = null;
	private TextView textColor;
	private WheelView wheelView;
	/**
	 * Entry 0 is always the starting unit, followed by the server's units, so a wheel index maps
	 * straight to a list index.
	 */
	private ArrayList<HashMap<String, String>> unitdata = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> data_xuan = new ArrayList<HashMap<String, String>>();

	/**
	 * Number of unitdata entries when the picker was last opened; it sets the wheel's upper bound.
	 */
	int num = 0;

	/**
	 * popWindow视图的设置
	 * 
	 * @return View
	 */
	private View getDataPick() {

		View view = inflater.inflate(R.layout.datapick2, null);
		textColor = (TextView) view.findViewById(R.id.textColor);
		// Translucent dark backdrop behind the picker.
		ColorDrawable cd = new ColorDrawable(0xB0000000);
		textColor.setBackgroundDrawable(cd);

		wheelView = (WheelView) view.findViewById(R.id.wheel);
		// The range runs from 0 to num - 1. With three units, indexes 0 to 2 map to unitdata
		// entries 0 to 2 through getItem.
		wheelView.setAdapter(new NumericWheelAdapter4(0, num - 1));
		wheelView.setCyclic(false);// 不可循环滚动
		wheelView.addScrollingListener(scrollListener);
		wheelView.setCurrentItem(num + 0);
		Button bt = (Button) view.findViewById(R.id.set);
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen index gives the new unitId and label, and refresh then reloads page 1
				// with that unitId.
				String str = unitdata.get(wheelView.getCurrentItem()).get(
						"unitname");
				unitId = unitdata.get(wheelView.getCurrentItem()).get("unitId");

				txt_xinzeng.setText(str);
				menuWindow.dismiss();
				refresh();
			}
		});
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view;
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {

			int n_year = wheelView.getCurrentItem() + 0;

		}
	};

	/**
	 * Wheel adapter that shows unit names: index i maps to unitdata entry minValue + i, and
	 * indexes outside the count give null.
	 */
	public class NumericWheelAdapter4 implements WheelAdapter {
		public static final int xuanze = 0;
		/** The default max value */
		public static final int DEFAULT_MAX_VALUE = 9;

		// 最小值
		private static final int DEFAULT_MIN_VALUE = 0;

		private int maxValue, minValue;

		private String format;

		public NumericWheelAdapter4() {
			this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
		}

		public NumericWheelAdapter4(int minValue, int maxValue) {
			this(minValue, maxValue, null);
		}

		public NumericWheelAdapter4(int minValue, int maxValue, String format) {
			this.minValue = minValue;
			this.maxValue = maxValue;
			this.format = format;
		}

		public String getItem(int index) {
			if (index >= 0 && index < getItemsCount()) {
				String value = null;
				int temp = minValue + index;
				value = unitdata.get(temp).get("unitname");
				return value;

			}
			return null;
		}

		public int getItemsCount() {
			// Inclusive range size; min 0 and max 4 give 5 items.
			return maxValue - minValue + 1;
		}

		public int getMaximumLength() {
			// Digit count of the larger magnitude, plus one for a minus sign. For example, min -5
			// and max 12 give 2 + 1 = 3.
			int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
			int maxLen = Integer.toString(max).length();
			if (minValue < 0) {
				maxLen++;
			}
			return maxLen;
		}
	}

	/**
	 * Holds its own reference to the activity's data list, and this inner field shadows the outer
	 * one; getItem returns only the position.
	 */
	public class add_tituAdapter extends BaseAdapter {

		public add_tituAdapter(Activity a,
				ArrayList<HashMap<String, String>> d) {
			activity = a;
			data = d;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		private ArrayList<HashMap<String, String>> data;
		private LayoutInflater inflater = null;
		private Activity activity;

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View vi = convertView;
			// With rows present the question layout is used; otherwise a placeholder layout is
			// inflated. A convertView is reused as-is and inflated only when null.
			if (position <= data.size() && data.size() != 0) {
				if (convertView == null)

					vi = inflater.inflate(R.layout.add_tiku2, null);

				TextView title = (TextView) vi.findViewById(R.id.title);
				TextView title2 = (TextView) vi.findViewById(R.id.title2);

				ImageView img1 = (ImageView) vi.findViewById(R.id.img1);

				HashMap<String, String> song = new HashMap<String, String>();
				song = data.get(position);
				System.out.println(song.get(KT_CHECK).trim() + "xxxxxxxxxxxxxxxxx");
				// Rows built by getgonggaoData always have the check key, set to "1" or "0".
				if ("1".equals(song.get(KT_CHECK).trim())) {
					img1.setImageResource(R.drawable.icon_press);

				} else {
					img1.setImageResource(R.drawable.icon_normal);
				}

				title.setText(song.get(KEY_TITLE));
				// Type "1" is shown as a choice question and "2" as a short-answer question.
				if (song.get(KEY_TYPE).equals("1")) {
					title2.setText("选择题");
				} else if (song.get(KEY_TYPE).equals("2")) {
					title2.setText("简答题");
				}
				img1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Multi mode toggles this row's key map in xuan_data: an equal map is
						// removed, otherwise this one is added.
						if (isMore) {
							// 添加多道题
							HashMap<String, String> hashMap1 = new HashMap<String, String>();
							// These six keys must match the lookup map in getgonggaoData, or
							// contains and remove will never find the entry again.
							hashMap1.put(KEY_TITLE, data.get(position).get(
									KEY_TITLE));
							hashMap1.put(KEY_TYPE, data.get(position).get(
									KEY_TYPE));
							hashMap1.put(KT_SUBJID, data.get(position).get(
									KT_SUBJID));
							hashMap1.put(KEY_TITLE,
									data.get(position).get(KEY_TITLE));
							hashMap1.put(KT_SUBJID, data.get(position).get(
									KT_SUBJID));
							hashMap1.put(KEY_TYPE, data.get(position).get(
									KEY_TYPE));
							hashMap1.put("miaosu",
									data.get(position).get("miaosu"));
							hashMap1.put("xuanxian",
									data.get(position).get("xuanxian"));
							hashMap1.put("filepic",
									data.get(position).get("filepic"));
							if (xuan_data.contains(hashMap1)) {
								// 是
								xuan_data.remove(hashMap1);
							} else {
								// 否
								xuan_data.add(hashMap1);
							}
							// The check icons are not changed locally: refresh refetches page 1
							// and recomputes every check flag against xuan_data. It is called
							// directly, without checking LOADOVER_1.
							refresh();
						} else {
							// 添加一道题
							HashMap<String, String> hashMap1 = new HashMap<String, String>();
							hashMap1.put(KEY_TITLE, data.get(position).get(
									KEY_TITLE));
							hashMap1.put(KEY_TYPE, data.get(position).get(
									KEY_TYPE));
							hashMap1.put(KT_SUBJID, data.get(position).get(
									KT_SUBJID));
							hashMap1.put(KEY_TITLE,
									data.get(position).get(KEY_TITLE));
							hashMap1.put(KT_SUBJID, data.get(position).get(
									KT_SUBJID));
							hashMap1.put(KEY_TYPE, data.get(position).get(
									KEY_TYPE));
							hashMap1.put("miaosu",
									data.get(position).get("miaosu"));
							hashMap1.put("xuanxian",
									data.get(position).get("xuanxian"));
							hashMap1.put("filepic",
									data.get(position).get("filepic"));
							// Single mode replaces the whole selection with this one question.
							xuan_data.clear();
							xuan_data.add(hashMap1);
							refresh();
						}
					}
				});

			} else {
				if (convertView == null)
					vi = inflater.inflate(R.layout.list_item_kong, null);
			}
			return vi;
		}
	}

	public void getMethod() {
		courseId = getIntent().getStringExtra("courseId");
		unitId = getIntent().getStringExtra("unitId");
		unitname = getIntent().getStringExtra("unitname");
		// An empty unitname shows the default all-units label in the header.
		if (unitname.equals("")) {
			txt_xinzeng.setText("全部章节");
		} else {
			txt_xinzeng.setText(unitname);
		}

	}

	// 网络
	private void postLogin() {
		// Clears unitdata first, then fills it from a HttpUtils POST to the unit endpoint;
		// verification is built as in getgonggaoData.
		unitdata.clear();
		String url = mBaseApiUrl + "/api/teacher/course/unit";
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "SALT_PLACEHOLDER").toLowerCase());
		params.addBodyParameter("courseId", courseId);
		System.out.println("失败--------------------------teacherIdvvvv-----" + muid);
		System.out.println("失败--------------------------courseIdvvv---" + courseId);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String message) {
						// On failure a toast is shown, and unitdata stays empty, so the unit
						// button does nothing.
						showCustomToastTrueFalse("网络通讯故障！", false);
						System.out.println("失败--------------------------张三"
								+ exception.getMessage());
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						try {
							System.out.println("----------2------------------"
									+ response.result + "");
							JSONObject jsonObject = new JSONObject(response.result);// 请求返回的JSON数据
							int retCode = jsonObject.getInt("code");
							if (1 == retCode) {
								JSONArray dataObject = jsonObject
										.getJSONArray("data");
								HashMap<String, String> hashMap1 = new HashMap<String, String>();
								// The blank defaults are written back into the fields. After this
								// reply, getgonggaoData sends unitid=0 instead of an empty value,
								// and the header's starting unit gets the default label.
								if (unitId.equals("")) {
									unitId = "0";
								}
								if (unitname.equals("")) {
									unitname = "全部章节";
								}
								hashMap1.put("unitId", unitId);
								hashMap1.put("unitname", unitname);
								hashMap1.put("unitct", "");

								unitdata.add(hashMap1);
								// Server units follow the starting entry in reply order, so wheel
								// index k is unitdata entry k.
								if (dataObject.length() > 0) {
									for (int i = 0; i < dataObject.length(); i++) {
										JSONObject newsObject = (JSONObject) dataObject
												.opt(i);
										HashMap<String, String> hashMap = new HashMap<String, String>();
										hashMap.put("unitId",
												newsObject.getString("unitId"));
										hashMap.put("unitname",
												newsObject.getString("unitname"));
										hashMap.put("unitct",
												newsObject.getString("unitct"));
										unitdata.add(hashMap);

									}
								}
							}
						} catch (JSONException e) {
							// A parse error is only printed, so unitdata may keep the entries
							// added before the failure.
							e.printStackTrace();
						}

					}
				});

	}
}
