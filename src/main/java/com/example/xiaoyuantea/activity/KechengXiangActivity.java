/*
 * Shows one course's detail screen: a header with the course name, description and cover image, a
 * count label, and a pull-to-refresh list of its units. Opening the screen starts a refresh. That
 * refresh POSTs teacherId, an MD5 verification value and curriculumId to the curriculum detail
 * endpoint inside an AsyncTask. The task fills a private list and the header fields, and sends the
 * unit count to handler2. Refresh and load-more share the KC_LOADOVER flag so that only one detail
 * request runs at a time, and rows reach the adapter's list only in onPostExecute. A
 * com.fenvivex.hurong broadcast updates the header after an edit elsewhere, and the more button
 * offers deletion through the curriculum del endpoint.
 */
package com.example.xiaoyuantea.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvivex.kj.adapter.ListviewKechengZhangjieAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so the back, header and more views all route through
 * onClick.
 */
public class KechengXiangActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Starts at 2, is reset to 2 after every refresh, and goes up by one after every load-more,
	 * whether it succeeded or failed.
	 */
	private int KC_PAGE = 2;
	/**
	 * True while no detail request is running: the refresh and load-more listeners check it and
	 * clear it, and both tasks' onPostExecute set it back to true.
	 */
	private Boolean KC_LOADOVER = true;
	private Boolean LOADOVER = true;
	/**
	 * Result codes from getSpeCateNews_kc, switched on in onPostExecute: a refresh yields
	 * RESUCCESS or REERROR, a load-more yields MORESUCCESS or MOREERROR.
	 */
	private final int RESUCCESS = 0;
	private final int MORESUCCESS = 1;
	private final int NONEWS = 2;
	private final int NOMORENEWS = 3;
	private final int REERROR = 4;
	private final int MOREERROR = 5;
	private int PAGE = 2;
	private TextView txt_kecheng_name, txt_kecheng_jianjie, txt_shuliang,
			txt_url;
	private ImageView img_shuming, img_kexiang_back, img_gengduo;
	public ImageLoader imageLoader;
	private RelativeLayout relative_jibenxinxi;
	private ZrcListView listview_zhangjie;
	private ArrayList<HashMap<String, String>> mNewsData_zj;
	private ListviewKechengZhangjieAdapter mNewsListAdapter_zj;
	private String KEY_KC_CUID, curriculumid, KEY_KC_CT, KEY_KC_IMG;
	private String kecheng_name, jianjie, classroompic, time;
	private LinearLayout wujilu_img;
	private MyBroadcastReciver myBroadcastReciver;
	/**
	 * Keys of each row map in mNewsData_zj, filled from the JSON fields of the same names.
	 */
	public static final String UNITID = "unitId";

	public static final String UNITNAME = "unitname";
	public static final String UNITCT = "unitct";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_xiang);
		// The message is handled on the main thread only after onCreate returns, so txt_shuliang
		// is already assigned by then.
		Thread thread = new Thread(runnable2);
		thread.start();
		imageLoader = new ImageLoader(this);
		txt_kecheng_name = (TextView) findViewById(R.id.txt_kecheng_name);
		txt_kecheng_jianjie = (TextView) findViewById(R.id.txt_kecheng_jianjie);
		txt_shuliang = (TextView) findViewById(R.id.txt_shuliang);
		txt_url = (TextView) findViewById(R.id.txt_url);
		img_kexiang_back = (ImageView) findViewById(R.id.img_kexiang_back);
		relative_jibenxinxi = (RelativeLayout) findViewById(R.id.relative_jibenxinxi);
		img_shuming = (ImageView) findViewById(R.id.img_shuming);
		img_gengduo = (ImageView) findViewById(R.id.img_gengduo);
		txt_url.setText("添加章节资料请登录http://teach.example");
		Intent intent = getIntent();
		// Sent as curriculumId in the detail and delete requests, and forwarded to both child
		// screens.
		KEY_KC_CUID = intent.getStringExtra("KEY_KC_CUID");
		KEY_KC_CT = intent.getStringExtra("KEY_KC_CT");
		// Starts the first load, so it must come after KEY_KC_CUID is read: the background request
		// reads that field.
		oncreat_kc();
		img_kexiang_back.setOnClickListener(this);
		relative_jibenxinxi.setOnClickListener(this);
		img_gengduo.setOnClickListener(this);

		// 创建IntenFilter、动态注册广播接收器
		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction("com.fenvivex.hurong");
		myBroadcastReciver = new MyBroadcastReciver();
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(myBroadcastReciver, intentFilter1);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myBroadcastReciver);
		super.onDestroy();
	}

	/**
	 * Wires the unit list to its adapter, header and footer, adds the refresh and load-more
	 * listeners, and then starts the opening refresh.
	 */
	public void oncreat_kc() {
		mNewsData_zj = new ArrayList<HashMap<String, String>>();
		listview_zhangjie = (ZrcListView) findViewById(R.id.listview_kecheng_xiang);
		wujilu_img = (LinearLayout) findViewById(R.id.wujilu_img);
		// The adapter is given mNewsData_zj itself, so every change to that list must happen on
		// the UI thread and be followed by notifyDataSetChanged.
		mNewsListAdapter_zj = new ListviewKechengZhangjieAdapter(this,
				mNewsData_zj);
		listview_zhangjie.setAdapter(mNewsListAdapter_zj);

		final float density = getResources().getDisplayMetrics().density;

		listview_zhangjie.setFirstTopOffset((int) (0 * density));

		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_zhangjie.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_zhangjie.setFootable(footer);

		listview_zhangjie.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				Log.i("kechengapp", "refresh()");
				// Ignores a pull while a refresh or load-more is still running; the flag is reset
				// only in a task's onPostExecute.
				if (KC_LOADOVER) {
					KC_LOADOVER = false;
					refresh_kc();
				}
			}
		});

		listview_zhangjie.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				Log.i("kechengapp", "loadMore()");
				if (KC_LOADOVER) {
					KC_LOADOVER = false;
					loadMore_kc();
				}
			}
		});
		listview_zhangjie.setAdapter(mNewsListAdapter_zj);
		// The listeners are registered above this call, so the opening refresh passes through the
		// same KC_LOADOVER guard.
		listview_zhangjie.refresh(); // 主动下拉刷新

		listview_zhangjie
				.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// Position indexes mNewsData_zj; the bundle keys are upper case and differ
						// from the row-map keys.
						bundle.putString("UNITID",
								mNewsData_zj.get(position).get(UNITID));
						bundle.putString("UNITNAME",
								mNewsData_zj.get(position).get(UNITNAME));
						bundle.putString("KEY_KC_CUID", KEY_KC_CUID);
						bundle.putString("curriculumid", curriculumid);
						intent.putExtras(bundle);
						intent.setClass(KechengXiangActivity.this,
								KechengXiangThreeActivity.class);
						startActivity(intent);

					}
				});
	}

	/**
	 * Runs on an AsyncTask worker thread and blocks on the network. It fills newsList and the
	 * header fields, and returns a result code that depends only on firstTimes and success: true
	 * gives RESUCCESS or REERROR, false gives MORESUCCESS or MOREERROR.
	 */
	private int getSpeCateNews_kc(int cid,
			List<HashMap<String, String>> newsList, int startnid,
			Boolean firstTimes) {
		int ret = NONEWS;
		// The lists passed by refresh_kc and loadMore_kc are new and empty, so this clear removes
		// nothing from the adapter's list.
		if (firstTimes) { // 刷新
			newsList.clear();
		}
		OutputStreamWriter out = null;
		InputStream is = null;
		try {
			String URL1 = mBaseApiUrl + "/api/teacher/curriculum/detail";
			System.out.println("URL=" + URL1);

			URL mUrl = new URL(URL1);

			URLConnection connection = mUrl.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					connection.getOutputStream());

			// The body has the form teacherId=...&verification=...&curriculumId=..., and the
			// values are written without URL-encoding.
			out.write("teacherId=" + muid);
			out.write("&verification="
					+ MD5.md5(muid + "VERIFICATION_SALT").toLowerCase());
			out.write("&curriculumId=" + KEY_KC_CUID);
			System.out.println("curriculumId-------------------" + KEY_KC_CUID);
			out.flush();
			// Closing the writer finishes the request body before getInputStream reads the reply.
			out.close();

			is = connection.getInputStream();

			String retStr = IOUtils.toString(is, "UTF-8");

			JSONObject jsob = new JSONObject(retStr);
			System.out.println("-------课程详情-------" + retStr);
			// Only code 1 counts as success; any other code falls to the error branch.
			int retCode = jsob.getInt("code");
			if (1 == retCode) {
				// These fields are written on the worker thread and read in onPostExecute, which
				// AsyncTask runs after doInBackground completes.
				JSONObject data_kecheng = jsob.getJSONObject("data");
				kecheng_name = data_kecheng.getString("name");
				curriculumid = data_kecheng.getString("curriculumId");
				jianjie = data_kecheng.getString("desc");
				time = data_kecheng.getString("ct");
				classroompic = data_kecheng.getString("pic");
				JSONArray newslist = data_kecheng.getJSONArray("lists");
				System.out.println("newslist.length()-------"
						+ newslist.length());
				// The count is sent boxed as an Integer, so five units make the label read (5).
				Message message = handler2.obtainMessage();
				message.obj = newslist.length();
				message.sendToTarget();
				for (int j = 0; j < newslist.length(); j++) {
					// The cast expects every element of lists to be a JSON object.
					JSONObject newsitem = (JSONObject) newslist.opt(j);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(UNITID, newsitem.getString("unitId"));
					map.put(UNITNAME, newsitem.getString("unitname"));
					map.put(UNITCT, newsitem.getString("unitct"));

					newsList.add(map);
				}
				// An empty lists array still returns a success code, so the list view stays shown
				// with no rows.
				ret = firstTimes ? RESUCCESS : MORESUCCESS; // 刷新加载结束提示
			} else {
				ret = firstTimes ? REERROR : MOREERROR;
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("异常===================" + e.getMessage());
			// Any exception lands here, including a missing JSON key, which makes getString throw.
			ret = firstTimes ? REERROR : MOREERROR;
		} finally {
			// closeQuietly ignores null, so this also works when the connection failed before
			// either stream opened.
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(is);
		}
		return ret;
	}

	/**
	 * Handles edit results broadcast by other screens, so the header changes without a new
	 * request.
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.fenvivex.hurong")) {
				String mudi = intent.getStringExtra("mudi");
				// Only the bianjikecheng value updates the screen; other values are only logged.
				if (mudi.equals("bianjikecheng")) {
					txt_kecheng_name
							.setText(intent.getStringExtra("KEY_KC_NAME"));
					txt_kecheng_jianjie.setText(intent
							.getStringExtra("KEY_KC_DESC"));
					String KEY_KC_IMG = intent.getStringExtra("KEY_KC_IMG");
					System.out.println(KEY_KC_IMG);
					imageLoader.DisplayImage(
							tools.chkimgurl(KEY_KC_IMG), img_shuming);
					// Keeping the fields in step means a tap on the header forwards the edited
					// values; the next refresh overwrites them with server data.
					kecheng_name = intent.getStringExtra("KEY_KC_NAME");
					jianjie = intent.getStringExtra("KEY_KC_DESC");
					classroompic = KEY_KC_IMG;
				}
				Log.i("kechengapp", "mudi" + mudi);
			}

		}

	}

	/**
	 * Posts a message with no obj to handler2, which the string concatenation there renders as
	 * (null) until the detail request sends a count.
	 */
	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			try {
				Message message = handler2.obtainMessage();
				message.what = 1;
				message.sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Built during construction on the main thread, so handleMessage runs there even for messages
	 * sent from the worker thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			txt_shuliang.setText("(" + msg.obj + ")");
		}
	};

	/**
	 * Loads into a separate list in the background and swaps it into the adapter's list in
	 * onPostExecute, so the visible rows change only on the UI thread.
	 */
	public void refresh_kc() {
		final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();

		putAsyncTask(new AsyncTask<Void, Void, Integer>() {// 下拉刷新

					@Override
					protected void onPostExecute(Integer result) {
						// Clearing and then adding all keeps the same list object the adapter
						// holds.
						mNewsData_zj.clear();
						mNewsData_zj.addAll(fresh);
						mNewsListAdapter_zj.notifyDataSetChanged();
						txt_kecheng_name.setText(kecheng_name);
						txt_kecheng_jianjie.setText(jianjie);
						imageLoader.DisplayImage(
								tools.chkimgurl(classroompic), img_shuming);
						// The header and KC_PAGE are updated before the switch, whatever the
						// result.
						KC_PAGE = 2;
						super.onPostExecute(result);
						switch (result) {
						case RESUCCESS:
							listview_zhangjie.setRefreshSuccess("");
							wujilu_img.setVisibility(View.GONE);
							listview_zhangjie.setVisibility(View.VISIBLE);
							break;
						case MORESUCCESS:
							listview_zhangjie.setLoadMoreSuccess();
							wujilu_img.setVisibility(View.GONE);
							listview_zhangjie.setVisibility(View.VISIBLE);
							break;

						case NONEWS:
							listview_zhangjie.setRefreshFail("没有内容");
							wujilu_img.setVisibility(View.VISIBLE);
							listview_zhangjie.setVisibility(View.GONE);
							break;

						case NOMORENEWS:
							listview_zhangjie.stopLoadMore();
							wujilu_img.setVisibility(View.VISIBLE);
							listview_zhangjie.setVisibility(View.GONE);
							break;
						// On failure the empty-state layout wujilu_img replaces the list.
						case REERROR:
							listview_zhangjie.setRefreshFail("没有内容");
							wujilu_img.setVisibility(View.VISIBLE);
							listview_zhangjie.setVisibility(View.GONE);
							break;
						case MOREERROR:
							listview_zhangjie.stopLoadMore();
							wujilu_img.setVisibility(View.VISIBLE);
							listview_zhangjie.setVisibility(View.GONE);
							break;

						default:
							break;
						}
						// Reset after the switch so that the next pull can start a request.
						LOADOVER = true;
						KC_LOADOVER = true;
					}

					@Override
					protected Integer doInBackground(Void... arg0) {
						LOADOVER = false;
						return getSpeCateNews_kc(0, fresh, 1, true);
					}
				});
	}

	/**
	 * Fetches in the background and appends the rows in onPostExecute; KC_PAGE is passed as
	 * startnid.
	 */
	public void loadMore_kc() {
		final ArrayList<HashMap<String, String>> more = new ArrayList<HashMap<String, String>>();
		putAsyncTask((new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {

				// On failure the list more is empty, so nothing is appended.
				mNewsData_zj.addAll(more);
				mNewsListAdapter_zj.notifyDataSetChanged();
				KC_PAGE++;
				super.onPostExecute(result);

				switch (result) {
				case RESUCCESS:
					listview_zhangjie.setRefreshSuccess("加载成功,没有内容");
					listview_zhangjie.startLoadMore();
					break;
				case MORESUCCESS:
					listview_zhangjie.setLoadMoreSuccess();
					break;
				case NONEWS:
					listview_zhangjie.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					listview_zhangjie.stopLoadMore();
					break;
				case REERROR:
					listview_zhangjie.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					listview_zhangjie.stopLoadMore();
					break;
				default:
					break;
				}

				LOADOVER = true;
				KC_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... arg0) {
				LOADOVER = false;
				return getSpeCateNews_kc(0, more, KC_PAGE, false);
			}
		}));
	}

	/**
	 * Back closes the screen, the header opens KechengTwoActvity, and the more icon opens the
	 * delete dialog.
	 */
	@Override
	public void onClick(View v) {
		Intent intenten = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.img_kexiang_back:
			finish();
			break;
		case R.id.relative_jibenxinxi:
			bundle.putString("KEY_KC_CUID", KEY_KC_CUID);
			// These fields stay null until a refresh succeeds or the edit broadcast arrives.
			bundle.putString("KEY_KC_NAME", kecheng_name);
			bundle.putString("KEY_KC_DESC", jianjie);
			bundle.putString("KEY_KC_IMG", classroompic);
			bundle.putString("KEY_KC_CT", time);
			intenten.putExtras(bundle);
			intenten.setClass(this, KechengTwoActvity.class);
			startActivity(intenten);
			break;
		case R.id.img_gengduo:
			shouDialog();
			break;
		}
	}

	/**
	 * Posts the delete request in the background. On success it flags MainActivity and closes this
	 * screen; on any other result it shows a failure toast.
	 */
	public void banji_delet() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Integer doInBackground(Void... params) {
				Integer integer = 1;
				OutputStreamWriter out = null;
				InputStream is = null;
				try {
					String URL1 = mBaseApiUrl + "/api/teacher/curriculum/del";
					URL url = new URL(URL1);
					System.out.println("url" + url);
					URLConnection connection = url.openConnection();
					connection.setDoOutput(true);
					connection.setRequestProperty("content-type",
							"application/x-www-form-urlencoded");
					out = new OutputStreamWriter(
							connection.getOutputStream());

					out.write("teacherId=" + muid);
					out.write("&verification="
							+ MD5.md5(muid + "VERIFICATION_SALT").toLowerCase());
					out.write("&curriculumId=" + KEY_KC_CUID);
					out.flush();
					out.close();

					is = connection.getInputStream();

					retStr = IOUtils.toString(is, "UTF-8");

					JSONObject obje = new JSONObject(retStr);
					System.out.println(retStr);

					// String.valueOf lets both a numeric 1 and a string "1" count as success.
					if (String.valueOf(obje.get("code")).equals("1")) {
						System.out.println("..............0000.............");
						integer = 0;
					} else {
						integer = 1;
					}
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
					integer = 1;
				} catch (IOException e) {
					e.printStackTrace();
					integer = 1;
				} catch (JSONException e) {
					e.printStackTrace();
					integer = 1;
				} finally {
					IOUtils.closeQuietly(out);
					IOUtils.closeQuietly(is);
				}
				return integer;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				if (result == 0) {
					showCustomToast("当前课程已删除");
					// Set before finish so that MainActivity can see a course was removed.
					MainActivity.iskecheng = true;
					finish();
				} else {
					showCustomToast("提交失败，网络通讯故障！");
				}
			}

		});

	}
	/**
	 * The positive button, labelled 取消, only dismisses the dialog. The negative button, labelled
	 * 确认, runs banji_delet.
	 */
	public void shouDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("删除当前课程").setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						banji_delet();
						// The delete runs asynchronously, so the dialog closes at once without
						// waiting for the result.
						dialog.dismiss();
						System.out.println("img_touxiang===========");
						System.out
								.println("+++++++++++++++++++++=img_touxiang===========");
					}
				});
		builder.show();
	}

}
