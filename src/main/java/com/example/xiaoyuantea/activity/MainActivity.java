/*
 * Runs the teacher's main screen. A slide menu switches among five stacked panels, and four of
 * them (timetable, courses, classrooms and classes, per the code's own comments) hold
 * pull-to-refresh lists loaded from server endpoints. Each oncreat_* method builds a list's
 * adapter and listeners, then calls refresh(). The start listeners then call refresh_* or
 * loadMore_*, which hand an AsyncTask to the base class: getSpeCateNews_* fetches and parses one
 * page on the worker thread, and onPostExecute merges the rows into the adapter's list, with a
 * *_LOADOVER flag blocking overlapping loads and a *_PAGE counter tracking paging. The timetable
 * request is keyed by seltime, which both the week calendar and the wheel date picker set before
 * calling refresh_ks. Other screens request reloads through public static flags read in onRestart,
 * and two broadcast receivers registered in onCreate and unregistered in onDestroy show push
 * messages and refresh the profile name and avatars.
 */
package com.example.xiaoyuantea.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.byl.testdate.widget.OnWheelScrollListener;
import com.byl.testdate.widget.WheelView;
import com.example.cehua.XCSlideMenu;
import com.example.jpushdemo.ExampleUtil;
import com.fenvivex.kj.adapter.ListviewBanjiAdapter;
import com.fenvivex.kj.adapter.ListviewKechengAdapter;
import com.fenvivex.kj.adapter.ListviewKeshibiaoAdapter;
import com.fenvivex.kj.adapter.ketang_main_list_LazyAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ActivityCollector3;
import com.fenvivex.kj.tools.ActivityCollector4;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.CustomerDialog;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.ViewPagerScroller;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.kj.zrc.ZrcListView.OnStartListener;
import com.fenvivex.xiaoyuan_tea.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateChangedListener;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing OnClickListener lets one onClick(View) serve the tab radio buttons and several
 * toolbar views by switching on the view id; the two calendar interfaces receive
 * MaterialCalendarView callbacks.
 */
public class MainActivity extends BaseActivity implements OnClickListener,
		OnDateChangedListener, OnDateSelectedListener {
	private Button btn_gonggao;
	private XCSlideMenu xcslidemenu;
	private RadioGroup rg_actiy;
	private RadioButton rb_keshibiao;
	/**
	 * Public static flag raised by the cache menu entry in onClick and lowered again by the
	 * double-back exit in onKeyDown; being static, it can be read or written without a
	 * MainActivity reference.
	 */
	public static boolean isClaen = false;
	private ViewPagerScroller aa; // viewpager的滚动速度
	/**
	 * Overwritten with each classroom row's id while the classroom list is parsed, so after a load
	 * it holds the id of the last row read, not of any particular tapped row.
	 */
	private String classroomId;

	LinearLayout keshibiao;
	LinearLayout keshi_img;
	LinearLayout kecheng;
	LinearLayout ketang;
	LinearLayout banji;
	LinearLayout wode;
	LinearLayout wujilu_img;
	LinearLayout banji_img;
	private ImageView img_wode_back;
	private ImageView img_banji_back;
	private ImageView img_kecheng_back;
	/**
	 * Assigned this activity in onCreate, giving a static handle to the most recently created
	 * MainActivity.
	 */
	public static MainActivity instance = null;

	private MessageReceiver mMessageReceiver;
	private MyBroadcastReciver myBroadcastReciver;
	private static final String TAG = "JPush";
	/**
	 * The only action MessageReceiver handles; the sender puts the text under KEY_MESSAGE and
	 * optional extras under KEY_EXTRAS.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Class-list keys: each string is both the JSON field read from the server reply and the
	 * HashMap key that the adapter and the row click handler use.
	 */
	public static final String KEY_CLASSID = "classId";
	public static final String KEY_CLASSNAME = "classname";
	public static final String KEY_CLASSPIC = "classpic";
	public static final String KEY_CT = "ct";
	public static final String KEY_DAISHENNUMBER = "daishennumber";
	public static final String KEY_HEADMASTER = "headmaster";
	public static final String KEY_MEMBERNUMBER = "membernumber";
	public static final String KEY_YAOQINGCODE = "yaoqingcode";
	/**
	 * Course-list keys. Several constants in different groups share one string, for example
	 * KEY_KC_CT, KEY_CT and KEY_KT_CRCT are all "ct", so a map filled with one group's constant
	 * can be read with another's.
	 */
	public static final String KEY_KC_COURSEID = "courseId";
	public static final String KEY_KC_CT = "ct";
	public static final String KEY_KC_CUID = "curriculumId";
	public static final String KEY_KC_DESC = "desc";
	public static final String KEY_KC_IMG = "pic";
	public static final String KEY_KC_NAME = "name";
	public static final String KEY_KC_UNIT = "unit";
	/**
	 * Timetable keys; KEY_KS_CLASSROOMID has the same value as KEY_KT_CRID and KEY_KT_CLASSROOMID
	 * ("classroomId"), and KEY_KS_ADDRESS equals KEY_KT_ADDRESS, which the classroom click handler
	 * relies on when it reads with KS constants.
	 */
	public static final String KEY_KS_ADDRESS = "address";
	public static final String KEY_KS_CLASSROOMID = "classroomId";
	public static final String KEY_KS_CLASSROOMNAME = "classroomname";
	public static final String KEY_KS_COURSEEND = "courseEnd";
	public static final String KEY_KS_COURSESTART = "courseStart";
	public static final String KEY_KS_CUID = "courseId";
	public static final String KEY_KS_ENDDATE = "enddate";
	public static final String KEY_KS_HEADMASTER = "headmaster";
	public static final String KEY_KS_IMG = "classroompic";
	public static final String KEY_KS_NAME = "courseName";
	public static final String KEY_KS_STARTDATE = "startdate";
	public static final String KEY_KS_STATUS = "status";
	public static final String KEY_KS_UNIT = "level";
	/**
	 * Classroom-list keys; KEY_KT_CRID and KEY_KT_CLASSROOMID hold the same string, so putting
	 * both writes a single map entry.
	 */
	public static final String KEY_KT_ADDRESS = "address";
	public static final String KEY_KT_CLASSESID = "classesId";
	public static final String KEY_KT_CLASSROOMID = "classroomId";
	public static final String KEY_KT_CRCT = "ct";
	public static final String KEY_KT_CREND = "classroomend";
	public static final String KEY_KT_CRID = "classroomId";
	public static final String KEY_KT_CRNAME = "classroomname";
	public static final String KEY_KT_CRPIC = "classroompic";
	public static final String KEY_KT_CRSTART = "classroomstart";
	public static final String KEY_KT_DSNUMBER = "dsnumber";
	public static final String KEY_KT_NUMBER = "number";
	public static final String KEY_KT_XUEFEN = "xuefen";
	public static final String KEY_KT_YAOQINGCODE = "yaoqingcode";
	public static final String KEY_KT_ZSKC = "zskc";

	private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();

	/**
	 * True only between onResume and onPause of this activity; static so it can be checked without
	 * an instance.
	 */
	public static boolean isForeground = false;
	private ImageLoaderST imageLoader;
	private CircularImage img_geren_touxiang;
	private CircularImage img_kecheng_touxiang;
	private CircularImage img_ketang_touxiang;
	private CircularImage img_banji_touxiang;
	private CircularImage img_touxiang;
	private LayoutInflater inflater = null;
	private ImageView img_tongzhi_back;
	private ImageView img_setting_geren;
	private RelativeLayout relayout_geren_xuexiao;
	private RelativeLayout relayout_geren_xueyuan;
	private MaterialCalendarView widget;
	private TextView tv_date;
	// 个人中心 用户名
	private TextView cehua_tv_username;
	// 个人中心 手机号
	private TextView cehua_tv_mobile;
	private RelativeLayout relayout_name;
	private RelativeLayout relayout_kecheng;
	private RelativeLayout relayout_banji;
	private RelativeLayout relayout_ketang;
	private ImageView img_kecheng_kaiguan;
	private ImageView img_kecheng_zhouqibiao;
	private ImageView img_kecheng_tianjia;
	private ImageView img_ketang_tianjia;
	private ImageView img_banji_tianjia;
	/**
	 * Static reload requests: another screen sets one to true, and onRestart refreshes the
	 * matching list and clears the flag. isdelete, isclass and isbanji all lead to the class list,
	 * iskeshi and isshua to the timetable.
	 */
	public static boolean isdelete = false;
	public static boolean isclass = false;
	public static boolean iskeshi = false;
	public static boolean iskecheng = false;
	public static boolean isketang = false;
	public static boolean isbanji = false;
	public static boolean isshua = false;
	
	/**
	 * Filled from the tapped timetable row just before the detail screen is started; ketime joins
	 * the row's start and end times as start--end.
	 */
	public String imgurl;
	public String riqi;
	public String ketime;
	
	public ArrayList<View> list_viewpager;
	/**
	 * The date picker popup; non-null only while shown, because its dismiss listener sets it back
	 * to null.
	 */
	PopupWindow menuWindow;// 弹出日期选择框
	
	private Button btn_banjichengyuan;
	private Button btn_banjilunwen;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private TextView textColor;

	/**
	 * Date the timetable request sends as time. It holds yyyy-MM-dd when set from the calendar,
	 * but an unpadded year-month-day when set from the wheel picker.
	 */
	public String seltime;
	public String txt_dialog_name;
	private CustomerDialog dialog;
	/**
	 * Next page number to request on load-more: a refresh always fetches page 1 and resets this to
	 * 2, and each load-more sends the current value and then adds one.
	 */
	private int KS_PAGE = 2; // 第几页
	/**
	 * False while a timetable load runs; the pull and load-more start listeners skip starting
	 * another task until onPostExecute sets it back to true.
	 */
	private Boolean KS_LOADOVER = true;
    private int PAGE_1 = 2 ; // 第几页
	private Boolean LOADOVER_1 = true;
	
	/**
	 * Result codes returned by the getSpeCateNews_* fetchers and switched on in onPostExecute.
	 * Final ints with literal initializers are constant variables, which is what lets these
	 * instance fields serve as case labels.
	 */
	private final int RESUCCESS = 0; 	// 下拉刷新成功
	private final int MORESUCCESS = 1; 	// 加载更多成功
	private final int NONEWS = 2; 		// 没有新闻
	private final int NOMORENEWS = 3; 	// 没有更多了
	private final int REERROR = 4; 		// 刷新失败
	private final int MOREERROR = 5; 	// 加载失败

	/**
	 * Course rows. The same list instance is handed to the adapter, so it is changed in place with
	 * clear and addAll and followed by notifyDataSetChanged rather than being replaced.
	 */
	private ArrayList<HashMap<String, String>> mNewsData_kc;// 课程数据
	private ListviewKechengAdapter mNewsListAdapter_kc;// 数据适配器
	private ZrcListView listview_kecheng; // 课程页-listview
	private int KT_PAGE = 2; // 第几页
	private Boolean KT_LOADOVER = true;
	private ArrayList<HashMap<String, String>> mNewsData_kt;// 课堂数据
	private ketang_main_list_LazyAdapter mNewsListAdapter_lt;// 数据适配器
	private ZrcListView listview_ketang; // 课堂页-listview

	private int KC_PAGE = 2; // 第几页
	private Boolean KC_LOADOVER = true;
	/**
	 * Zero-padded pattern used for the calendar's selected date, so month 3 and day 5 appear as 03
	 * and 05.
	 */
	private SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
	private ArrayList<HashMap<String, String>> mNewsData_ks;// 课时数据
	private ListviewKeshibiaoAdapter mNewsListAdapter_ks;// 数据适配器
	private ZrcListView listview_keshi; // 课表页-listview
	
	public static String[] zhangjie;

	private int BJ_PAGE = 2; // 第几页
	private Boolean BJ_LOADOVER = true;

	private ArrayList<HashMap<String, String>> mNewsData_bj;// 班级数据

	private ListviewBanjiAdapter mNewsListAdapter_bj;// 数据适配器
	private ZrcListView listview_banji; // 班级页-listview

	public int num = 0;
	public ArrayList<HashMap<String, String>> data_banji;

	private ImageView img_ketang_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉Activity的标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ActivityCollector3.addActivity(this);
		ActivityCollector4.addActivity(this); 
		// 以登录用户名设置推送标签
		setTag(PreferenceUtils.getPrefString(MainActivity.this,
				PreferenceConstants.LOGINNAME, ""));
		// Set before the receivers and list loads start, so the static handle is available while
		// the first loads run.
		instance = this;
		// 注册接收推送消息的广播
		registerMessageReceiver();
		// 初始化图片加载器
		imageLoader = new ImageLoaderST(this);
		// 找到自定义的slidebar
		xcslidemenu = (XCSlideMenu) findViewById(R.id.xcslidemenu);
		// 侧边菜单的选项组
		rg_actiy = (RadioGroup) findViewById(R.id.radiogroup_activity);
		rb_keshibiao = (RadioButton) findViewById(R.id.radiobutton_keshibiao);
		
		// 课表
		keshibiao = (LinearLayout) findViewById(R.id.keshibiao);
		// 课程
		kecheng = (LinearLayout) findViewById(R.id.kecheng);
		// 课堂
		ketang = (LinearLayout) findViewById(R.id.ketang);
		// 班级
		banji = (LinearLayout) findViewById(R.id.banji);
		// 个人中心
		wode = (LinearLayout) findViewById(R.id.wode);
		
		// 班级返回选项
		img_banji_back = (ImageView) findViewById(R.id.img_banji_back);
		// 课程返回选项
		img_kecheng_back = (ImageView) findViewById(R.id.img_kecheng_back);
		// 课堂头像--点击事件
		img_ketang_touxiang = (CircularImage) findViewById(R.id.img_ketang_touxiang);
		// 头像--点击事件
		img_touxiang = (CircularImage) findViewById(R.id.img_touxiang);
		// 返回按钮
		img_tongzhi_back = (ImageView) findViewById(R.id.img_tongzhi_back);

		// 设置按钮
		img_setting_geren = (ImageView) findViewById(R.id.img_setting_geren);
		img_wode_back = (ImageView) findViewById(R.id.img_wode_back);

		img_geren_touxiang = (CircularImage) findViewById(R.id.img_geren_touxiang);
		img_kecheng_touxiang = (CircularImage) findViewById(R.id.img_kecheng_touxiang);
		img_banji_touxiang = (CircularImage) findViewById(R.id.img_banji_touxiang);
		// 用户名
		cehua_tv_username = (TextView) findViewById(R.id.cehua_tv_username);
		// 手机号
		cehua_tv_mobile = (TextView) findViewById(R.id.cehua_tv_mobile);

		// 周期表
		img_kecheng_zhouqibiao = (ImageView) findViewById(R.id.img_kecheng_zhouqibiao);

		// Kept for inflating views later; the date picker inflates its own layout through a
		// separate lookup.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The stored avatar path is loaded into all five avatar views; MyBroadcastReciver reloads
		// the same five on a changeface broadcast, so the two lists of views must stay in step.
		String userface = PreferenceUtils.getPrefString(MainActivity.this,
				PreferenceConstants.USERPIC, "");
		imageLoader
				.DisplayImage(tools.chkimgurl(userface), img_geren_touxiang);
		imageLoader.DisplayImage(
				tools
						.chkimgurl(userface),
				img_touxiang);
		imageLoader.DisplayImage(
				tools
						.chkimgurl(userface),
				img_kecheng_touxiang);
		imageLoader.DisplayImage(
				tools
						.chkimgurl(userface),
				img_ketang_touxiang);
		imageLoader.DisplayImage(
				tools
						.chkimgurl(userface),
				img_banji_touxiang);
		System.out.println("http://203.0.113.10" + userface);
		// 用户名
		cehua_tv_username.setText(PreferenceUtils.getPrefString(
				MainActivity.this, PreferenceConstants.USERNAME, ""));
		// 手机号
		cehua_tv_mobile.setText(PreferenceUtils.getPrefString(
				MainActivity.this, PreferenceConstants.MOBILE, ""));
		// 初始化第一页课表点击按钮选项
		rb_keshibiao.setChecked(true);

		// 获取课表列表信息
		if (rb_keshibiao.isChecked()) {
			// Checking the button just before makes this condition true, so onCreate always builds
			// the timetable panel and starts its first refresh; that is why listview_keshi is
			// already set by the time onRestart runs.
			oncreat_ks();
		}

		// 控制侧边选项
		swichMenu();

		// 班级添加选项
		img_banji_tianjia = (ImageView) findViewById(R.id.img_banji_tianjia);
		// 课程开关选项
		img_kecheng_kaiguan = (ImageView) findViewById(R.id.img_kecheng_kaiguan);
		// Views given no listener of their own here go to onClick(View), which picks the action by
		// view id.
		img_banji_tianjia.setOnClickListener(this);
		img_kecheng_zhouqibiao.setOnClickListener(this);
		img_setting_geren.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 进入设置
				Intent intent = new Intent(
						MainActivity.this,
						SettingActivity.class);
				startActivity(intent);
			}
		});
		// 点击选定日期
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_date.setClickable(true);
		// A tap opens the wheel date picker through the tv_date case in onClick.
		tv_date.setOnClickListener(this);
		// 日历控件
		widget = (MaterialCalendarView) findViewById(R.id.calendarView);
		widget.setOnDateChangedListener(this);
		// Week mode shows a single row of days instead of the whole month.
		widget.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS)
				.commit();
		// This local shadows the static field instance; it only supplies today's date.
		Calendar instance = Calendar.getInstance();

		// Selecting today first makes getSelectedDatesString return a real date instead of "No
		// Selection".
		widget.setSelectedDate(instance.getTime());
		// Flips the calendar's top bar to the opposite of its current visibility.
		widget.setTopbarVisible(!widget.getTopbarVisible());
		// 设置选定日期
		tv_date.setText(getSelectedDatesString());
		// seltime starts as today's date in yyyy-MM-dd form; the calendar and the picker replace
		// it later.
		seltime = getSelectedDatesString();
		img_kecheng_kaiguan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						MainActivity.this,
						KeshiKaiguanActivity.class);
				startActivity(intent);
			}
		});

		img_geren_touxiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 查看个人信息
				Intent intent = new Intent(
						MainActivity.this,
						GerenActivity.class);
				startActivity(intent);

			}
		});

		// 课程新增
		img_kecheng_tianjia = (ImageView) findViewById(R.id.img_kecheng_tianjia);
		// 课堂新增
		img_ketang_tianjia = (ImageView) findViewById(R.id.img_ketang_tianjia);

		img_kecheng_tianjia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 课程新增
				Intent intent_biji = new Intent(
						MainActivity.this, KechengXinzengActivity.class);
				startActivity(intent_biji);
			}
		});

		img_ketang_tianjia.setOnClickListener(this);

		// 判断学校id 是否为空
		if ("".equals(PreferenceUtils.getPrefString(MainActivity.this,
				PreferenceConstants.SCHOOLID, ""))) {
			// With no school id stored, the province list is opened on top of this screen so a
			// school can be chosen; MainActivity stays underneath in the back stack with its
			// timetable load already started.
			showCustomToast("您尚未选择学校，请先设置学校！");

			Intent intent_school2 = new Intent(MainActivity.this,
					ProvinceListActivity.class);
			startActivity(intent_school2);

		}
		// 初始化广播接收者
		IntentFilter intentFilter1 = new IntentFilter();
		// Action used to tell this screen that the profile changed; MyBroadcastReciver reads the
		// kind of change from the mudi extra.
		intentFilter1.addAction("com.fenvivex.hurong");
		myBroadcastReciver = new MyBroadcastReciver();
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(myBroadcastReciver, intentFilter1);

	}

	@Override
	protected void onDestroy() {
		// Both receivers were registered in onCreate. Unregistering a receiver that was never
		// registered throws IllegalArgumentException, so these calls must stay paired with the
		// registrations.
		unregisterReceiver(myBroadcastReciver);
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings menu item is consumed without any action; other items go to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/* 日期选择器及其加载 */
	private View getDataPick() {
		// Builds the wheel picker preset to today. The wheel indexes are offsets: year index 0 is
		// 2000, month index 0 is January, and day index 0 is the 1st.
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
		int curDate = c.get(Calendar.DATE);

		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.datapick, null);

		textColor = (TextView) view.findViewById(R.id.textColor);
		// Translucent black backdrop (alpha 0xb0 of 0xff) behind the wheels.
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		textColor.setBackgroundDrawable(cd);

		year = (WheelView) view.findViewById(R.id.year);
		// Years run from 2000 up to four years past the current one; the year wheel's index is
		// therefore year minus 2000.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(2000,
				curYear + 4);
		year.setAdapter(numericWheelAdapter1);
		year.setCyclic(false);// 是否可循环滑动
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,
				12);
		month.setAdapter(numericWheelAdapter2);
		month.setCyclic(false);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		// The day wheel is built for the current month's length before its index is set, so the
		// index falls inside the range.
		initDay(curYear, curMonth);
		day.setCyclic(false);

		// For example, the 5th of the month becomes day index 4, and December becomes month index
		// 11.
		year.setCurrentItem(curYear - 2000);// 初始化时显示的数据
		month.setCurrentItem(curMonth - 1); // 初始化时显示的数据
		day.setCurrentItem(curDate - 1);

		Button bt = (Button) view.findViewById(R.id.set);
		bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rebuilds the date from the three indexes without zero padding: year index i,
				// month index 2 and day index 4 give (2000+i)-3-5.
				String str = new StringBuilder()
						.append((year.getCurrentItem() + 2000)).append("-")
						.append((month.getCurrentItem() + 1)).append("-")
						.append((day.getCurrentItem() + 1)).toString();
				tv_date.setText(str);
				// 获取前台设置的时间，并修改seltime的值，刷新listview
				String datestr = new StringBuilder()
						.append((year.getCurrentItem() + 2000)).append("-")
						.append((month.getCurrentItem() + 1)).append("-")
						.append((day.getCurrentItem() + 1)).toString();
				seltime = datestr;
				// SimpleDateFormat parsing accepts one-digit month and day fields, so the unpadded
				// string still parses against yyyy-MM-dd; a ParseException is only printed.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date = null;
				try {
					date = sdf.parse(datestr);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Moves the calendar strip to the picked day so it matches the text shown in
				// tv_date.
				widget.setSelectedDate(date);
				widget.setCurrentDate(date);

				// Dismissing fires the dismiss listener, which clears menuWindow; the refresh
				// after it reads the seltime set above.
				menuWindow.dismiss();
				refresh_ks(); // 根据选择的时间，刷新课表信息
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

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Runs after any year or month scroll stops. It rebuilds the day wheel for the new
			// month's length and pulls the day back if it now lies past the end: day index 30 (the
			// 31st) with the month changed to April gives n = 30, so the day becomes index 29, the
			// 30th.
			int n_year = year.getCurrentItem() + 0;
			int n = getDay(n_year + 2000, month.getCurrentItem() + 1);
			initDay(n_year + 2000, month.getCurrentItem() + 1);
			if (day.getCurrentItem() >= n) {
				day.setCurrentItem(n - 1);
			}
		}
	};

	/**
	 * Returns the number of days in a 1-based month. February gets 29 when year % 4 is 0 and 28
	 * otherwise; 4, 6, 9, 11 and any other value fall to the default of 30.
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

	/**
	 * Replaces the day wheel's adapter with 1 through the month's length, with labels padded to
	 * two digits (5 shows as 05). The current index is left as it is, which is why the scroll
	 * listener clamps it afterwards.
	 */
	private void initDay(int arg1, int arg2) {
		day.setAdapter(new NumericWheelAdapter(1,
				getDay(arg1, arg2), "%02d"));
	}

	/* 日期选择器及其加载结束 */

	private void showPopwindow(View view) {
		// The popup fills the screen so the translucent backdrop covers the activity; being
		// focusable, it receives key and touch input while shown.
		menuWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		menuWindow.setFocusable(true);
		// Shown at the bottom of the container view's window with no offset.
		menuWindow.showAtLocation((View) this.findViewById(R.id.container),
				Gravity.BOTTOM, 0, 0);

		menuWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				menuWindow = null;

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each tab case reloads its list (rebuilding the adapter and listeners), shows its own
		// panel, hides the other four and closes the slide menu.
		switch (v.getId()) {
		case R.id.radiobutton_keshibiao:
			// 获取课表列表信息
			oncreat_ks();
			keshibiao.setVisibility(View.VISIBLE);
			ketang.setVisibility(View.GONE);
			kecheng.setVisibility(View.GONE);
			banji.setVisibility(View.GONE);
			wode.setVisibility(View.GONE);
			xcslidemenu.slideInMenu();//关闭

			break;
		case R.id.radiobutton_kecheng:
			// 获取课程列表
			oncreat_kc();
			kecheng.setVisibility(View.VISIBLE);
			keshibiao.setVisibility(View.GONE);
			banji.setVisibility(View.GONE);
			ketang.setVisibility(View.GONE);
			wode.setVisibility(View.GONE);
			xcslidemenu.slideInMenu();

			break;
		case R.id.radiobutton_banji:
			// 获取班级列表信息
			oncreat_bj();

			kecheng.setVisibility(View.GONE);
			keshibiao.setVisibility(View.GONE);
			banji.setVisibility(View.VISIBLE);
			ketang.setVisibility(View.GONE);
			wode.setVisibility(View.GONE);
			xcslidemenu.slideInMenu();
			break;
		case R.id.radiobutton_ketang:
			// 获取课堂列表信息
			oncreat_kt();
			ketang.setVisibility(View.VISIBLE);
			keshibiao.setVisibility(View.GONE);
			banji.setVisibility(View.GONE);
			kecheng.setVisibility(View.GONE);
			wode.setVisibility(View.GONE);
			xcslidemenu.slideInMenu();
			break;
		case R.id.radiobutton_huancun:
			// Shows the confirmation and raises the static isClaen flag.
			showCustomToastTrueFalse("缓存已清理成功", true);
			isClaen = true;
			break;
		case R.id.radiobutton_gengxin:
			showCustomToastTrueFalse("您当前使用的是最新版本", true);
			break;
		case R.id.img_banji_tianjia:
			// 班级新增
			Intent intent_tianjia = new Intent(MainActivity.this,
					BanjiTianjiaActivity.class);
			startActivity(intent_tianjia);
			break;
		case R.id.img_kecheng_zhouqibiao:
			// 周期表
			Intent intent_zhouqibiao = new Intent(MainActivity.this,
					ZhouqibiaoActivity.class);
			// Passes whatever tv_date currently shows: yyyy-MM-dd after a calendar pick, unpadded
			// after a wheel-picker pick.
			intent_zhouqibiao.putExtra("date", tv_date.getText().toString());
			startActivity(intent_zhouqibiao);
			break;
		case R.id.tv_date:
			// A new picker view and a new popup are built on every tap.
			showPopwindow(getDataPick());
			break;
		case R.id.img_ketang_tianjia:
			// 课堂新增
			Intent intent_ketang =new Intent(MainActivity.this,
					KeTangTianjiaActivity.class);
			startActivity(intent_ketang);
			break;

		default:
			break;
		}
	}

	/**
	 * 控制slide的menu开关
	 */
	public void swichMenu() {
		// 头像和返回按钮都用来切换侧边菜单

		img_banji_touxiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// switchMenu toggles, so the same tap opens a closed menu and closes an open one;
				// all five views here share this behaviour.
				xcslidemenu.switchMenu();

			}
		});

		img_tongzhi_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				xcslidemenu.switchMenu();
			}
		});

		img_touxiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				xcslidemenu.switchMenu();

			}
		});

		img_kecheng_touxiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				xcslidemenu.switchMenu();
			}
		});

		img_ketang_touxiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				xcslidemenu.switchMenu();
			}
		});

	}

	/**
	 * Timestamps for the double-back exit; oldTime starts at 0, so the first press always lands
	 * far outside the 2000 ms window.
	 */
	private long nowTime;
	private long oldTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 两秒内连按两次返回键退出
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			nowTime = System.currentTimeMillis();
			// Presses 1500 ms apart finish the activity; presses 2500 ms apart only show the toast
			// again and start a new window from the second press.
			if (nowTime - oldTime < 2000) {
				isClaen = false;
				finish();

			} else {
				Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				oldTime = nowTime;
			}
			// Back is consumed in both branches, so the default handling does not also close the
			// screen on the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/* ---------------------------课堂页面----------------------- */
	public void oncreat_kt() {

		// 加载课堂列表信息
		mNewsData_kt = new ArrayList<HashMap<String, String>>();
		// Every time the classroom tab is chosen, a new list and adapter replace the old ones and
		// the listeners are set again, so previously shown rows disappear until the refresh below
		// finishes.
		listview_ketang = (ZrcListView) findViewById(R.id.listview_ketang);
		// wujilu_img is shared with oncreat_kc, which points it at the course panel's empty view;
		// whichever of the two methods ran last decides which empty view the refresh callbacks
		// toggle.
		wujilu_img = (LinearLayout) ketang.findViewById(R.id.wujilu_img);
		mNewsListAdapter_lt = new ketang_main_list_LazyAdapter(this,
				mNewsData_kt);
		listview_ketang.setAdapter(mNewsListAdapter_lt);

		// 这行可以动态设置首部刷新视图当前的位置。
		float density = getResources().getDisplayMetrics().density;
		// 0 times density is 0, so the header sits at the very top; replacing the 0 offsets it by
		// that many dp.
		listview_ketang.setFirstTopOffset((int) (0 * density));

		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_ketang.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_ketang.setFootable(footer);

		// 下拉刷新事件回调（可选）
		listview_ketang
				.setOnRefreshStartListener(new OnStartListener() {
					@Override
					public void onStart() {
						Log.i("TeacherApp", "refresh()");
						// Ignores the gesture while a classroom load is still running.
						if (KT_LOADOVER) { // 上次加载完成后才响应
							refresh_kt();
						}
					}
				});

		// 加载更多事件回调（可选）
		listview_ketang.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("TeacherApp", "loadMore()");
				if (KT_LOADOVER) { // 上次加载完成后才响应
					loadMore_kt();
				}
			}
		});

		listview_ketang.setAdapter(mNewsListAdapter_lt);
		// Triggers the refresh start listener above, which starts the first page load.
		listview_ketang.refresh(); // 主动下拉刷新
		listview_ketang
				.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {
						// 页面跳转
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// Extras are keyed by literal names such as "KEY_KT_CRID", not by the
						// constants' values, except the last put, which uses the value
						// "classroomId". The map reads use KS and class constants that hold the
						// same strings as the KT keys used when the row was filled.
						bundle.putSerializable("KEY_KT_CRID",
								mNewsData_kt.get(position).get(
										KEY_KS_CLASSROOMID)); // 传值
						bundle.putSerializable("KEY_KT_CRNAME",
								mNewsData_kt.get(position).get(
										KEY_KS_CLASSROOMNAME)); // 传值
						bundle.putSerializable("KEY_KT_CRPIC",
								mNewsData_kt.get(position).get(KEY_KS_IMG)); // 传值
						bundle.putSerializable("KEY_KT_CRCT",
								mNewsData_kt.get(position).get(KEY_KT_CRCT)); // 传值
						bundle.putSerializable("KEY_KT_CRSTART",
								mNewsData_kt.get(position)
										.get(KEY_KT_CRSTART)); // 传值
						bundle.putSerializable("KEY_KT_CREND",
								mNewsData_kt.get(position).get(KEY_KT_CREND)); // 传值
						bundle.putSerializable("KEY_KT_ZSKC",
								mNewsData_kt.get(position).get(KEY_KT_ZSKC)); // 传值
						bundle.putSerializable("KEY_KT_ADDRESS",
								mNewsData_kt.get(position).get(KEY_KS_ADDRESS)); // 传值
						bundle.putSerializable("KEY_KT_YAOQINGCODE",
								mNewsData_kt.get(position).get(KEY_YAOQINGCODE)); // 传值
						bundle.putSerializable("KEY_KT_NUMBER",
								mNewsData_kt.get(position).get(KEY_KT_NUMBER)); // 传值
						bundle.putSerializable("KEY_KT_CLASSROOMID",
								mNewsData_kt.get(position).get(KEY_KS_CLASSROOMID)); // 传值
						bundle.putSerializable("KEY_KT_XUEFEN",
								mNewsData_kt.get(position).get(KEY_KT_XUEFEN)); // 传值
						bundle.putSerializable("KEY_KT_DSNUMBER",
								mNewsData_kt.get(position).get(KEY_KT_DSNUMBER)); // 传值
						bundle.putSerializable("KEY_KT_CLASSESID",
								mNewsData_kt.get(position).get(KEY_KT_CLASSESID)); // 传值
						bundle.putSerializable(KEY_KT_CRID,
								mNewsData_kt.get(position).get(KEY_KT_CRID)); // 传值
						System.out.println("KEY_KT_CLASSESID=xxxxx="
								+ mNewsData_kt.get(position).get(KEY_KT_CLASSESID));
						intent.putExtras(bundle);
						intent.setClass(MainActivity.this,
								KetangActivity.class);
						startActivity(intent);
					}

				});
	}

	// 获取课堂列表数据

	private int getSpeCateNews_kt(
			int cid, 
			List<HashMap<String, String>> newsList,
			int startnid, 
			Boolean firstTimes) {
		// 刷新时先清空原有数据
		if (firstTimes) {
			// On a refresh the caller's buffer is emptied first; in load-more mode its contents
			// are kept.
			newsList.clear();
		}
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			// Posts a form body of teacherId, verification and topage to the classroom list
			// endpoint. verification is the lower-case MD5 of the teacher id followed by a fixed
			// suffix; mBaseApiUrl and muid come from the base class.
			String URL1 = mBaseApiUrl + "/api/teacher/classroom/lists";
			System.out.println("URL=" + URL1);
			URL url = new URL(URL1);
			URLConnection urlConnection = url.openConnection();
			// setDoOutput makes the connection send a request body, which turns an HTTP request
			// into a POST.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			out.write("teacherId=" + muid);
			out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT")
					.toLowerCase());
			// topage carries the page number: 1 for a refresh, the current KT_PAGE for load-more.
			out.write("&topage=" + startnid);
			out.flush();
			// The body must be written and closed before getInputStream, which sends the request
			// and waits for the reply.
			out.close();
			inputStream = urlConnection.getInputStream();
			// 避免中文乱码
			String retStr = IOUtils.toString(inputStream, "UTF-8");

			// The expected reply has a code field and, when code is 1, a data object whose lists
			// array holds one object per classroom.
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("课堂-------------------" + retStr);
			int retCode = jsonObject.getInt("code");
			// Any other code gives the error result for the current mode and adds no rows.
			if (1 == retCode){
				JSONObject dataObject = jsonObject.getJSONObject("data");
				// 如果返回数据没有错
				JSONArray newslist = dataObject.getJSONArray("lists");
				for (int index = 0; index < newslist.length(); index++) {
					JSONObject newsObject = (JSONObject) newslist
							.opt(index);
					HashMap<String, String> hashMap = new HashMap<String, String>();
					classroomId = newsObject.getString(KEY_KT_CRID);
					// getString throws JSONException when a field is missing. The catch below then
					// returns the error code, but rows added before the failing one stay in
					// newsList, and the caller still shows them.
					hashMap.put(KEY_KT_CRID,
							newsObject.getString(KEY_KT_CRID));
					hashMap.put(KEY_KT_CRNAME,
							newsObject.getString(KEY_KT_CRNAME));
					hashMap.put(KEY_KT_CRPIC,
							newsObject.getString(KEY_KT_CRPIC));
					hashMap.put(KEY_KT_CRCT,
							newsObject.getString(KEY_KT_CRCT));
					hashMap.put(KEY_KT_CRSTART, newsObject
							.getString(KEY_KT_CRSTART));
					hashMap.put(KEY_KT_CREND,
							newsObject.getString(KEY_KT_CREND));
					hashMap.put(KEY_KT_ZSKC,
							newsObject.getString(KEY_KT_ZSKC));
					hashMap.put(KEY_KT_ADDRESS,
							newsObject.getString(KEY_KS_ADDRESS));
					hashMap.put(KEY_KT_YAOQINGCODE,
							newsObject.getString(KEY_YAOQINGCODE));
					hashMap.put(KEY_KT_NUMBER,
							newsObject.getString(KEY_KT_NUMBER));
					hashMap.put(KEY_KT_CLASSROOMID,
							newsObject.getString(KEY_KS_CLASSROOMID));
					hashMap.put(KEY_KT_CLASSROOMID,
							newsObject.getString(KEY_KS_CLASSROOMID));
					hashMap.put(KEY_KT_XUEFEN,
							newsObject.getString(KEY_KT_XUEFEN));
					hashMap.put(KEY_KT_DSNUMBER,
							newsObject.getString(KEY_KT_DSNUMBER));
					hashMap.put(KEY_KT_CLASSESID,
							newsObject.getString(KEY_KT_CLASSESID));
					newsList.add(hashMap);
				}
				// The success code depends only on the mode, not on the row count, so an empty
				// lists array still returns RESUCCESS or MORESUCCESS.
				return firstTimes ? RESUCCESS : MORESUCCESS;
			} else {
				return firstTimes ? REERROR : MOREERROR;
			}

		} catch (Exception e) {
			// Network, parse and JSON failures all land here and fall through to the error return
			// below.
			e.printStackTrace();
		} finally {
			// closeQuietly skips nulls and ignores close failures, so this works even when the
			// failure came before either stream was opened.
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}
		return firstTimes ? REERROR : MOREERROR;
	}

	public void refresh_kt() {
		// putAsyncTask comes from the base class. The task fills its own got list on the worker
		// thread, and only onPostExecute, on the main thread, touches mNewsData_kt and the
		// adapter.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			final List<HashMap<String, String>> got = new ArrayList<HashMap<String, String>>(); // 后台线程里取, 主线程里显示

			@Override
			protected void onPostExecute(Integer result) {
				// The shown rows are replaced by the fetched ones whatever the result, so a failed
				// refresh can leave the list empty or partly filled.
				mNewsData_kt.clear();
				mNewsData_kt.addAll(got);
				mNewsListAdapter_lt.notifyDataSetChanged();// 通知数据变化
				// Page 1 has just been loaded, so the next load-more asks for page 2.
				KT_PAGE = 2;

				super.onPostExecute(result);
				// With firstTimes true the fetcher returns RESUCCESS or REERROR: success shows the
				// list and hides the empty view, while an error hides the list behind the empty
				// view.
				switch (result) {
				case RESUCCESS:
					listview_ketang.setRefreshSuccess(""); // 通知加载成功
					wujilu_img.setVisibility(View.GONE);// 隐藏“无记录”图标
					listview_ketang.setVisibility(View.VISIBLE);// 显示listview
					break;
				case MORESUCCESS:
					listview_ketang.setLoadMoreSuccess(); // 通知加载成功
					wujilu_img.setVisibility(View.GONE);// 隐藏“无记录”图标
					listview_ketang.setVisibility(View.VISIBLE);// 显示listview
					break;
				case NONEWS:
					// 显示“无记录”图标
					wujilu_img.setVisibility(View.VISIBLE);
					// 隐藏listview
					listview_ketang.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_ketang.stopLoadMore(); // 通知加载失败
					wujilu_img.setVisibility(View.VISIBLE);
					listview_ketang.setVisibility(View.GONE);
					break;
				case REERROR:
					wujilu_img.setVisibility(View.VISIBLE);
					listview_ketang.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_ketang.stopLoadMore(); // 通知加载失败
					wujilu_img.setVisibility(View.VISIBLE);
					listview_ketang.setVisibility(View.GONE);
					break;
				}

				// Re-enables the pull and load-more listeners for this list.
				KT_LOADOVER = true; // 完成重新加载
			};

			@Override
			protected Integer doInBackground(Void... params) {
				// Set as the task starts on the worker thread; the start listeners check it before
				// beginning another load.
				KT_LOADOVER = false; // 加载中，暂时禁止加载事件响应
				// Page 1 with firstTimes true puts the fetcher in refresh mode, which decides both
				// clearing and the result codes.
				return getSpeCateNews_kt(0, got, 1, true); // 拉取第一页的数据
			}

		});
	}

	// 点击加载更多
	public void loadMore_kt() {
		// 执行加载更多异步任务
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			final List<HashMap<String, String>> got = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Fetched rows are appended after the ones already shown rather than replacing
				// them.
				mNewsData_kt.addAll(got);
				mNewsListAdapter_lt.notifyDataSetChanged();// 通知数据变化
				// The counter advances after every load-more, successful or not: after a refresh
				// it is 2, so the first load-more asks for page 2 and leaves 3.
				KT_PAGE++;

				super.onPostExecute(result);
				// With firstTimes false the fetcher returns MORESUCCESS or MOREERROR; success
				// finishes the footer's loading state and an error stops load-more.
				switch (result) {
				case RESUCCESS:
					listview_ketang.setRefreshSuccess("加载成功,没有内容"); // 通知加载成功
					listview_ketang.startLoadMore(); // 开启LoadMore。
					break;
				case MORESUCCESS:
					listview_ketang.setLoadMoreSuccess();
					break;
				case NOMORENEWS:
					listview_ketang.stopLoadMore();
					break;
				case MOREERROR:
					listview_ketang.stopLoadMore();
					break;
				}
				KT_LOADOVER = true; // 完成重新加载
			}

			@Override
			protected Integer doInBackground(Void... params) {
				KT_LOADOVER = false; // 加载中，暂时禁止加载事件响应
				// KT_PAGE is read on the worker thread when the task runs and is only changed
				// later, in onPostExecute.
				return getSpeCateNews_kt(0, got, KT_PAGE, false);
			}
		});
	}

	/* ---------------------------课堂页面--end---------------------- */

	/* ---------------------------课程页面----------------------- */
	public void oncreat_kc() {
		// 加载课程列表信息
		mNewsData_kc = new ArrayList<HashMap<String, String>>();
		listview_kecheng = (ZrcListView) findViewById(R.id.listview_kecheng);

		// Re-points the shared wujilu_img at the course panel's empty view, replacing any
		// classroom-panel view set earlier.
		wujilu_img = (LinearLayout) kecheng.findViewById(R.id.wujilu_img);
		mNewsListAdapter_kc = new ListviewKechengAdapter(this,
				mNewsData_kc);
		listview_kecheng.setAdapter(mNewsListAdapter_kc);

		// 这行可以动态设置首部刷新视图当前的位置。
		float density = getResources().getDisplayMetrics().density;
		listview_kecheng.setFirstTopOffset((int) (0 * density));

		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_kecheng.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_kecheng.setFootable(footer);

		// 下拉刷新事件回调（可选）
		listview_kecheng
				.setOnRefreshStartListener(new OnStartListener() {

					@Override
					public void onStart() {
						Log.i("TeacherApp", "refresh()");
						if (KC_LOADOVER) { // 上次加载完成后才响应
							refresh_kc();
						}
					}
				});
		// 加载更多事件回调（可选）
		listview_kecheng.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("TeacherApp", "loadMore()");
				if (KC_LOADOVER) { // 上次加载完成后才响应
					loadMore_kc();
				}
			}
		});
		listview_kecheng.setAdapter(mNewsListAdapter_kc);
		// Same flow as the classroom list: this triggers refresh_kc through the start listener,
		// gated by KC_LOADOVER.
		listview_kecheng.refresh(); // 主动下拉刷新
		listview_kecheng
				.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {
						// 页面跳转
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// Extras are keyed by the literal names "KEY_KC_CUID", "KEY_KC_NAME" and
						// so on, not by the constants' values.
						bundle.putSerializable("KEY_KC_CUID",
								mNewsData_kc.get(position)
										.get(KEY_KC_CUID)); // 传值
						bundle.putSerializable("KEY_KC_NAME",
								mNewsData_kc.get(position).get(KEY_KC_NAME)); // 传值
						bundle.putSerializable("KEY_KC_DESC",
								mNewsData_kc.get(position).get(KEY_KC_DESC)); // 传值
						bundle.putSerializable("KEY_KC_IMG",
								mNewsData_kc.get(position).get(KEY_KC_IMG)); // 传值
						bundle.putSerializable("KEY_KC_CT",
								mNewsData_kc.get(position).get(KEY_KC_CT)); // 传值
						intent.putExtras(bundle);
						intent.setClass(MainActivity.this,
								KechengXiangActivity.class);
						startActivity(intent);
					}

				});
	}

	// 获取课程列表数据
	private int getSpeCateNews_kc(int cid,
			List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		// 刷新时先清空原有数据
		if (firstTimes) {
			newsList.clear();
		}
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			// The course list request posts teacherId and verification, the latter computed the
			// same way as for the classroom list.
			String URL1 = mBaseApiUrl + "/api/teacher/curriculum/lists";
			System.out.println("URL=" + URL1);
			URL url = new URL(URL1);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			out.write("teacherId=" + muid);
			out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT")
					.toLowerCase());
			out.flush();
			out.close();
			inputStream = urlConnection.getInputStream();
			// 避免中文乱码
			String retStr = IOUtils.toString(inputStream, "UTF-8");

			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("-------课程-------" + retStr);
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {
				// Here data is the row array itself, not an object wrapping a lists array as in
				// the classroom and timetable replies.
				JSONArray newslist = jsonObject.getJSONArray("data");
				// 如果返回数据没有错
				for (int index = 0; index < newslist.length(); index++) {
					JSONObject newsObject = (JSONObject) newslist.opt(index);
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put(KEY_KC_CUID,
							newsObject.getString(KEY_KC_CUID));
					hashMap.put(KEY_KC_NAME,
							newsObject.getString(KEY_KC_NAME));
					hashMap.put(KEY_KC_IMG,
							newsObject.getString(KEY_KC_IMG));
					hashMap.put(KEY_KC_DESC,
							newsObject.getString(KEY_KC_DESC));
					hashMap.put(KEY_KC_CT,
							newsObject.getString(KEY_KC_CT));
					hashMap.put(KEY_KC_UNIT,
							newsObject.getString(KEY_KC_UNIT));
					newsList.add(hashMap);
				}

				return firstTimes ? RESUCCESS : MORESUCCESS;
			} else {
				return firstTimes ? REERROR : MOREERROR;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}
		return firstTimes ? REERROR : MOREERROR;
	}

	public void refresh_kc() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			final List<HashMap<String, String>> got = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Same contract as refresh_kt, using KC_PAGE and KC_LOADOVER for the course list.
				mNewsData_kc.clear();
				mNewsData_kc.addAll(got);
				mNewsListAdapter_kc.notifyDataSetChanged();// 通知数据变化
				KC_PAGE = 2;

				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_kecheng.setRefreshSuccess(""); // 通知加载成功
					wujilu_img.setVisibility(View.GONE);// 隐藏“无记录”图标
					listview_kecheng.setVisibility(View.VISIBLE);// 显示listview
					break;
				case MORESUCCESS:
					listview_kecheng.setLoadMoreSuccess(); // 通知加载成功
					wujilu_img.setVisibility(View.GONE);// 隐藏“无记录”图标
					listview_kecheng.setVisibility(View.VISIBLE);// 显示listview
					break;
				case NONEWS:
					// 显示“无记录”图标
					wujilu_img.setVisibility(View.VISIBLE);
					// 隐藏listview
					listview_kecheng.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_kecheng.stopLoadMore(); // 通知加载失败
					wujilu_img.setVisibility(View.VISIBLE);
					listview_kecheng.setVisibility(View.GONE);
					break;
				case REERROR:
					wujilu_img.setVisibility(View.VISIBLE);
					listview_kecheng.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_kecheng.stopLoadMore(); // 通知加载失败
					wujilu_img.setVisibility(View.VISIBLE);
					listview_kecheng.setVisibility(View.GONE);
					break;
				}

				KC_LOADOVER = true; // 完成重新加载
			};

			@Override
			protected Integer doInBackground(Void... params) {
				// Blocks further refresh and load-more starts for the course list until
				// onPostExecute finishes.
				KC_LOADOVER = false; // 加载中，暂时禁止加载事件响应
				return getSpeCateNews_kc(0, got, 1, true); // 拉取第一页的数据
			}

		});
	}

	// 点击加载更多
	public void loadMore_kc() {
		// 执行加载更多异步任务
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			final List<HashMap<String, String>> got = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Appends the next course rows; KC_PAGE then advances whether or not the request
				// succeeded.
				mNewsData_kc.addAll(got);
				mNewsListAdapter_kc.notifyDataSetChanged();// 通知数据变化
				KC_PAGE++;

				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_kecheng.setRefreshSuccess("加载成功,没有内容"); // 通知加载成功
					listview_kecheng.startLoadMore(); // 开启LoadMore。
					break;
				case MORESUCCESS:
					listview_kecheng.setLoadMoreSuccess();
					break;
				case NOMORENEWS:
					listview_kecheng.stopLoadMore();
					break;
				case MOREERROR:
					listview_kecheng.stopLoadMore();
					break;
				}
				KC_LOADOVER = true; // 完成重新加载
			}

			@Override
			protected Integer doInBackground(Void... params) {
				KC_LOADOVER = false; // 加载中，暂时禁止加载事件响应
				return getSpeCateNews_kc(0, got, KC_PAGE,
						false);
			}
		});
	}

	/* ---------------------------课程页面--end---------------------- */

	/* ---------------------------班级页面----------------------- */
	public void oncreat_bj() {
		// 加载班级列表信息
		mNewsData_bj = new ArrayList<HashMap<String, String>>();
		listview_banji = (ZrcListView) findViewById(R.id.listview_banji);

		// The class panel keeps its own empty-view field, banji_img, so its callbacks are
		// unaffected by the wujilu_img sharing between the course and classroom panels.
		banji_img = (LinearLayout) banji.findViewById(R.id.wujilu_img);
		mNewsListAdapter_bj = new ListviewBanjiAdapter(this,
				mNewsData_bj);
		listview_banji.setAdapter(mNewsListAdapter_bj);

		// 这行可以动态设置首部刷新视图当前的位置。
		float density = getResources().getDisplayMetrics().density;
		listview_banji.setFirstTopOffset((int) (0 * density));

		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_banji.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_banji.setFootable(footer);

		// 下拉刷新事件回调（可选）
		listview_banji
				.setOnRefreshStartListener(new OnStartListener() {

					@Override
					public void onStart() {
						Log.i("TeacherApp", "refresh()");
						if (BJ_LOADOVER) { // 上次加载完成后才响应
							refresh_bj();
						}
					}
				});
		// 加载更多事件回调（可选）
		listview_banji.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("TeacherApp", "loadMore()");
				if (BJ_LOADOVER) { // 上次加载完成后才响应
					loadMore_bj();
				}
			}
		});
		listview_banji.setAdapter(mNewsListAdapter_bj);
		// Triggers refresh_bj through the start listener, gated by BJ_LOADOVER.
		listview_banji.refresh(); // 主动下拉刷新
		listview_banji
				.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {
						// 页面跳转
						Intent intent_banji = new Intent(
								MainActivity.this,
								BanjiXiangqingActivity.class);
						Bundle bundle = new Bundle();
						// Class extras use plain names such as "classId" that match the JSON field
						// names read in getSpeCateNews_bj.
						bundle.putString("classId",
								mNewsData_bj.get(position).get(KEY_CLASSID)); // 传值
						bundle.putString("classname", mNewsData_bj.get(position)
								.get(KEY_CLASSNAME)); // 传值
						bundle.putString("classpic", mNewsData_bj.get(position)
								.get(KEY_CLASSPIC)); // 传值
						bundle.putString("ct", mNewsData_bj.get(position).get(
								KEY_CT)); // 传值
						bundle.putString("headmaster",
								mNewsData_bj.get(position).get(KEY_HEADMASTER)); // 传值
						bundle.putString("yaoqingcode",
								mNewsData_bj.get(position).get(KEY_YAOQINGCODE)); // 传值
						bundle.putString(
								"daishennumber",
								mNewsData_bj.get(position).get(
										KEY_DAISHENNUMBER)); // 传值
						System.out.println("//classId======45====classId");

						intent_banji.putExtras(bundle);
						startActivity(intent_banji);
					}

				});
	}

	// 获取班级列表数据
	private int getSpeCateNews_bj(int cid,
			List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		// 刷新时先清空原有数据
		if (firstTimes) {
			newsList.clear();
		}
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			// Posts teacherId and verification to the class list endpoint; the reply format
			// matches the course list, with data as the array of rows.
			String URL1 = mBaseApiUrl + "/api/teacher/classes/lists";
			System.out.println("URL=" + URL1);
			URL url = new URL(URL1);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			out.write("teacherId=" + muid);
			out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT")
					.toLowerCase());
			out.flush();
			out.close();
			inputStream = urlConnection.getInputStream();
			// 避免中文乱码
			String retStr = IOUtils.toString(inputStream, "UTF-8");

			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("teacherId========_____-----" + muid);
			System.out.println("-------班级-------" + retStr);
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {
				// 如果返回数据没有错
				JSONArray newslist = jsonObject.getJSONArray("data");
				for (int index = 0; index < newslist.length(); index++) {
					JSONObject newsObject = (JSONObject) newslist.opt(index);
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put(KEY_CLASSID,
							newsObject.getString(KEY_CLASSID));
					hashMap.put(KEY_CLASSNAME,
							newsObject.getString(KEY_CLASSNAME));
					hashMap.put(KEY_CLASSPIC,
							newsObject.getString(KEY_CLASSPIC));
					hashMap.put(KEY_CT, newsObject.getString(KEY_CT));
					hashMap.put(KEY_HEADMASTER,
							newsObject.getString(KEY_HEADMASTER));
					hashMap.put(KEY_YAOQINGCODE,
							newsObject.getString(KEY_YAOQINGCODE));
					hashMap.put(KEY_MEMBERNUMBER,
							newsObject.getString(KEY_MEMBERNUMBER));
					hashMap.put(KEY_DAISHENNUMBER,
							newsObject.getString(KEY_DAISHENNUMBER));
					newsList.add(hashMap);
				}

				return firstTimes ? RESUCCESS : MORESUCCESS;
			} else {
				return firstTimes ? REERROR : MOREERROR;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}
		return firstTimes ? REERROR : MOREERROR;
	}

	public void refresh_bj() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			final List<HashMap<String, String>> got = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Same contract as refresh_kt, using BJ_PAGE, BJ_LOADOVER and the banji_img empty
				// view.
				mNewsData_bj.clear();
				mNewsData_bj.addAll(got);
				mNewsListAdapter_bj.notifyDataSetChanged();// 通知数据变化
				BJ_PAGE = 2;

				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_banji.setRefreshSuccess(""); // 通知加载成功
					banji_img.setVisibility(View.GONE);// 隐藏“无记录”图标
					listview_banji.setVisibility(View.VISIBLE);// 显示listview
					break;
				case MORESUCCESS:
					listview_banji.setLoadMoreSuccess(); // 通知加载成功
					banji_img.setVisibility(View.GONE);// 隐藏“无记录”图标
					listview_banji.setVisibility(View.VISIBLE);// 显示listview
					break;
				case NONEWS:
					// 显示“无记录”图标
					banji_img.setVisibility(View.VISIBLE);
					// 隐藏listview
					listview_banji.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_banji.stopLoadMore(); // 通知加载失败
					banji_img.setVisibility(View.VISIBLE);
					listview_banji.setVisibility(View.GONE);
					break;
				case REERROR:
					banji_img.setVisibility(View.VISIBLE);
					listview_banji.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_banji.stopLoadMore(); // 通知加载失败
					banji_img.setVisibility(View.VISIBLE);
					listview_banji.setVisibility(View.GONE);
					break;
				}

				BJ_LOADOVER = true; // 完成重新加载
			};

			@Override
			protected Integer doInBackground(Void... params) {
				BJ_LOADOVER = false; // 加载中，暂时禁止加载事件响应
				return getSpeCateNews_bj(0, got, 1, true); // 拉取第一页的数据
			}

		});
	}

	// 点击加载更多
	public void loadMore_bj() {
		// 执行加载更多异步任务
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			final List<HashMap<String, String>> got = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Appends the next class rows; BJ_PAGE then advances whether or not the request
				// succeeded.
				mNewsData_bj.addAll(got);
				mNewsListAdapter_bj.notifyDataSetChanged();// 通知数据变化
				BJ_PAGE++;

				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_banji.setRefreshSuccess("加载成功,没有内容"); // 通知加载成功
					listview_banji.startLoadMore(); // 开启LoadMore。
					break;
				case MORESUCCESS:
					listview_banji.setLoadMoreSuccess();
					break;
				case NOMORENEWS:
					listview_banji.stopLoadMore();
					break;
				case MOREERROR:
					listview_banji.stopLoadMore();
					break;
				}
				BJ_LOADOVER = true; // 完成重新加载
			}

			@Override
			protected Integer doInBackground(Void... params) {
				BJ_LOADOVER = false; // 加载中，暂时禁止加载事件响应
				return getSpeCateNews_bj(0, got, BJ_PAGE, false);
			}
		});
	}

	/* ---------------------------班级页面--end---------------------- */

	/* ---------------------课表页面---------------------- */

	// --------------------------------课时开始加载ZrcListView-----------------------

	public void oncreat_ks() {

		// 加载课时列表信息
		System.out.println("111  课时、、、、、、、、、、、、、");
		// Called from onCreate and whenever the timetable tab is chosen; each call replaces the
		// list, adapter and listeners and then refreshes for the current seltime.
		mNewsData_ks = new ArrayList<HashMap<String, String>>();
		listview_keshi = (ZrcListView) findViewById(R.id.listview_keshibiao);
		// The timetable panel uses its own empty-view field, keshi_img.
		keshi_img = (LinearLayout) keshibiao.findViewById(R.id.wujilu_img);
		mNewsListAdapter_ks = new ListviewKeshibiaoAdapter(MainActivity.this,
				mNewsData_ks);
		listview_keshi.setAdapter(mNewsListAdapter_ks);

		// 这行可以动态设置首部刷新视图当前的位置。
		float density = getResources().getDisplayMetrics().density;
		listview_keshi.setFirstTopOffset((int) (0 * density));

		SimpleHeader header = new SimpleHeader(MainActivity.this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_keshi.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(MainActivity.this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_keshi.setFootable(footer);

		// 下拉刷新事件回调（可选）
		listview_keshi
				.setOnRefreshStartListener(new OnStartListener() {

					@Override
					public void onStart() {
						Log.i("TeacherApp", "refresh()");
						if (KS_LOADOVER) { // 上次加载完成后才响应
							refresh_ks();
						}
					}
				});
		// 加载更多事件回调（可选）
		listview_keshi.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("TeacherApp", "loadMore()");
				if (KS_LOADOVER) { // 上次加载完成后才响应
					loadMore_ks();
				}
			}
		});
		listview_keshi.setAdapter(mNewsListAdapter_ks);
		listview_keshi.refresh(); // 主动下拉刷新
		listview_keshi
				.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {

						// 页面跳转

						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// ketime joins the row's start and end with "--", so start S and end E
						// give S--E.
						ketime = mNewsData_ks.get(position).get(KEY_KS_COURSESTART)
								+ "--"
								+ mNewsData_ks.get(position).get(KEY_KS_COURSEEND);
						// These extras are keyed by the constants' values ("courseId",
						// "courseName" and so on) plus the literal names hscore, zuoScore, sscore,
						// qianScore, unitname and unitId; "key" is always "Main" from this screen.
						bundle.putString(KEY_KS_CUID,
								mNewsData_ks.get(position).get(KEY_KS_CUID)); // 传值
						bundle.putString(KEY_KS_NAME,
								mNewsData_ks.get(position)
										.get(KEY_KS_NAME)); // 传值
						bundle.putString(KEY_KS_CLASSROOMID, mNewsData_ks.get(
								position).get(KEY_KS_CLASSROOMID)); // 传值
						bundle.putString("key", "Main"); // 传值
						bundle.putString(KEY_KS_CLASSROOMNAME, mNewsData_ks.get(
								position).get(KEY_KS_CLASSROOMNAME)); // 传值
						imgurl = mNewsData_ks.get(position).get(KEY_KS_IMG);
						
						bundle.putString("imgurl", imgurl); // 传值
						bundle.putString(KEY_KS_ADDRESS,
								mNewsData_ks.get(position)
										.get(KEY_KS_ADDRESS)); // 传值
						bundle.putString(KEY_KS_HEADMASTER
								,
								mNewsData_ks.get(position).get(
										KEY_KS_HEADMASTER)); // 传值
						bundle.putString(KEY_KS_COURSESTART, mNewsData_ks.get(
								position).get(KEY_KS_COURSESTART)); // 传值
						bundle.putString(KEY_KS_COURSEEND, mNewsData_ks.get(
								position).get(KEY_KS_COURSEEND)); // 传值
						bundle.putString(KEY_KS_UNIT, mNewsData_ks.get(position)
								.get(KEY_KS_UNIT)); // 传值
						// Repeats the classroomId put from above with the same key and value.
						bundle.putString(KEY_KS_CLASSROOMID, mNewsData_ks.get(
								position).get(KEY_KS_CLASSROOMID)); // 传值
						bundle.putString("hscore",
								mNewsData_ks.get(position).get("hscore")); // 传值
						bundle.putString("zuoScore", mNewsData_ks.get(
								position).get("zuoScore")); // 传值
						bundle.putString("sscore",
								mNewsData_ks.get(position).get("sscore")); // 传值
						bundle.putString("qianScore", mNewsData_ks.get(
								position).get("qianScore")); // 传值
						// riqi takes the row's startdate field, read by its literal name, which
						// equals KEY_KS_STARTDATE.
						riqi = mNewsData_ks.get(position).get("startdate");
						bundle.putString("riqi", riqi); // 传值
						bundle.putString("ketime", ketime); // 传值
						bundle.putString("unitname", mNewsData_ks.get(position)
								.get("unitname")); // 传值
						bundle.putString("unitId", mNewsData_ks.get(position)
								.get("unitId")); // 传值
						System.out.println("zzzzzzzunitname===="+mNewsData_ks.get(position)
								.get("unitname"));
						intent.putExtras(bundle);
						intent.setClass(MainActivity.this,
								KeShiXiangActivity.class);
						startActivity(intent);

					}

				});
	}

	// 获取所选日期的课时列表数据
	private int getSpeCateNews_ks(int cid, List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		// 刷新时先清空原有数据
		if (firstTimes) {
			newsList.clear();
		}
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			// Posts teacherId, verification, page and time, where time is seltime; changing
			// seltime and then calling refresh_ks is how the calendar and the picker switch the
			// day shown.
			String URL1 = mBaseApiUrl + "/api/teacher/course/lists";
			System.out.println("URLvvvv=" + URL1);
			URL url = new URL(URL1);
			
			URLConnection urlConnection = url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			out.write("teacherId=" + muid);
			out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT")
					.toLowerCase());
			out.write("&page=" + startnid);
			// seltime is read on the worker thread when the body is written; the calendar and
			// picker set it on the main thread before calling refresh_ks.
			out.write("&time=" + seltime);
			System.out.println("teacherId=" + muid);
			System.out.println("&page=" + startnid);
			System.out.println("&time=" + seltime);
			out.flush();
			out.close();
			inputStream = urlConnection.getInputStream();
			// 避免中文乱码
			String retStr = IOUtils.toString(inputStream, "UTF-8");

			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("课时  11111111111111--------------" + retStr);
			int retCode = jsonObject.getInt("code");
			// Like the classroom reply, the rows sit in data.lists.
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				// 如果返回数据没有错
				JSONArray newslist = dataObject.getJSONArray("lists");
				for (int index = 0; index < newslist.length(); index++) {
					JSONObject newsObject = (JSONObject) newslist.opt(index);
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put(KEY_KS_CUID,
							newsObject.getString(KEY_KS_CUID));
					hashMap.put(KEY_KS_NAME,
							newsObject.getString(KEY_KS_NAME));
					hashMap.put(KEY_KS_CLASSROOMNAME, newsObject
							.getString(KEY_KS_CLASSROOMNAME));
					hashMap.put(KEY_KS_CLASSROOMID, newsObject
							.getString(KEY_KS_CLASSROOMID));
					hashMap.put(KEY_KS_IMG,
							newsObject.getString(KEY_KS_IMG));
					hashMap.put(KEY_KS_ADDRESS,
							newsObject.getString(KEY_KS_ADDRESS));
					hashMap.put(KEY_KS_HEADMASTER,
							newsObject.getString(KEY_KS_HEADMASTER));
					hashMap.put(KEY_KS_STATUS,
							newsObject.getString(KEY_KS_STATUS));
					hashMap.put(KEY_KS_UNIT,
							newsObject.getString(KEY_KS_UNIT));
					hashMap.put(KEY_KS_COURSESTART, newsObject
							.getString(KEY_KS_COURSESTART));
					hashMap.put(KEY_KS_COURSEEND,
							newsObject.getString(KEY_KS_COURSEEND));
					hashMap.put(KEY_KS_COURSEEND,
							newsObject.getString(KEY_KS_COURSEEND));
					hashMap.put(KEY_KS_STARTDATE,
							newsObject.getString(KEY_KS_STARTDATE));
					hashMap.put(KEY_KS_ENDDATE,
							newsObject.getString(KEY_KS_ENDDATE));
					hashMap.put(KEY_KS_CLASSROOMID,
							newsObject.getString(KEY_KS_CLASSROOMID));
					// The unit and score fields are read by literal names; if any of them is
					// missing the whole load takes the error path, keeping the rows parsed before
					// it.
					hashMap.put("unitname",
							newsObject.getString("unitname"));
					hashMap.put("unitId", newsObject.getString("unitId"));
					hashMap.put("hscore", newsObject.getString("hscore"));
					hashMap.put("zuoScore",
							newsObject.getString("zuoScore"));
					hashMap.put("sscore", newsObject.getString("sscore"));
					hashMap.put("qianScore",
							newsObject.getString("qianScore"));
					newsList.add(hashMap);
				}

				return firstTimes ? RESUCCESS : MORESUCCESS;
			} else {
				return firstTimes ? REERROR : MOREERROR;
			}

		} catch (Exception e) {

			e.printStackTrace();
			System.out.println("异常------课时===================" + e.getMessage());
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}
		return firstTimes ? REERROR : MOREERROR;
	}

	public void refresh_ks() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			final List<HashMap<String, String>> got = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Same contract as refresh_kt, using KS_PAGE, KS_LOADOVER and keshi_img; this is
				// the method the calendar and the picker call after changing seltime.
				mNewsData_ks.clear();
				mNewsData_ks.addAll(got);
				mNewsListAdapter_ks.notifyDataSetChanged();// 通知数据变化
				KS_PAGE = 2;

				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_keshi.setRefreshSuccess(""); // 通知加载成功
					keshi_img.setVisibility(View.GONE);// 隐藏“无记录”图标
					listview_keshi.setVisibility(View.VISIBLE);// 显示listview
					break;
				case MORESUCCESS:
					listview_keshi.setLoadMoreSuccess(); // 通知加载成功
					keshi_img.setVisibility(View.GONE);// 隐藏“无记录”图标
					listview_keshi.setVisibility(View.VISIBLE);// 显示listview
					break;
				case NONEWS:
					// 显示“无记录”图标
					keshi_img.setVisibility(View.VISIBLE);
					// 隐藏listview
					listview_keshi.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_keshi.stopLoadMore(); // 通知加载失败
					keshi_img.setVisibility(View.VISIBLE);
					listview_keshi.setVisibility(View.GONE);
					break;
				case REERROR:
					keshi_img.setVisibility(View.VISIBLE);
					listview_keshi.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_keshi.stopLoadMore(); // 通知加载失败
					keshi_img.setVisibility(View.VISIBLE);
					listview_keshi.setVisibility(View.GONE);
					break;
				}

				KS_LOADOVER = true; // 完成重新加载
			};

			@Override
			protected Integer doInBackground(Void... params) {
				// Blocks further timetable refresh and load-more starts until onPostExecute
				// finishes.
				KS_LOADOVER = false; // 加载中，暂时禁止加载事件响应
				return getSpeCateNews_ks(0, got, 1, true); // 拉取第一页的数据
			}

		});
	}

	// 点击加载更多
	public void loadMore_ks() {
		// 执行加载更多异步任务
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			final List<HashMap<String, String>> got = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				mNewsData_ks.addAll(got);
				mNewsListAdapter_ks.notifyDataSetChanged();// 通知数据变化
				// Appends the next timetable rows for the same seltime; KS_PAGE then advances
				// whether or not the request succeeded.
				KS_PAGE++;

				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_keshi.setRefreshSuccess("加载成功,没有内容"); // 通知加载成功
					listview_keshi.startLoadMore(); // 开启LoadMore。
					break;
				case MORESUCCESS:
					listview_keshi.setLoadMoreSuccess();
					break;
				case NOMORENEWS:
					listview_keshi.stopLoadMore();
					break;
				case MOREERROR:
					listview_keshi.stopLoadMore();
					break;
				}
				KS_LOADOVER = true; // 完成重新加载
			}

			@Override
			protected Integer doInBackground(Void... params) {
				KS_LOADOVER = false; // 加载中，暂时禁止加载事件响应

				return getSpeCateNews_ks(0, got, KS_PAGE, false);
			}
		});
	}

	// --------------------------------课时结束加载ZrcListView-----------------------

	/* ---------------------课表页面-------------end----------- */

	// 返回
	public void btn_back(View v) {
		// Public with a single View parameter, the signature Android requires for a layout
		// android:onClick handler; it closes this screen.
		finish();
	}

	@Override
	public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
	}

	@Override
	public void onDateSelected(MaterialCalendarView widget, CalendarDay date,
			boolean selected) {
		// Shows and stores the picked day as yyyy-MM-dd and reloads page 1 of the timetable for
		// it.
		tv_date.setText(getSelectedDatesString());
		seltime = getSelectedDatesString();
		refresh_ks();
	}

	private String getSelectedDatesString() {
		CalendarDay date = widget.getSelectedDate();

		// With no selection, the literal "No Selection" is returned, and it becomes seltime if a
		// caller stores it.
		return date == null ? "No Selection" : sdformat.format(date.getDate());
	}

	// 返回本页时根据标记刷新对应列表
	@Override
	protected void onRestart() {
		// Runs when returning to this screen, before onResume. listview_keshi is set in onCreate,
		// so it is refreshed without a null check; the other lists exist only after their tab was
		// first opened, hence the checks below.
		if (iskeshi) {
			listview_keshi.refresh();
			// Each flag is cleared after use so that a later return does not reload again.
			iskeshi = false;
			System.out.println("------------listview_keshi-----------");
		} else {
			System.out.println("------------listview_keshi--------else---");
		}
		if (iskecheng) {
			if (listview_kecheng != null) listview_kecheng.refresh();
			iskecheng = false;
			System.out.println("------------listview_kecheng-----------");
		} else {
			System.out.println("------------listview_kecheng--------else---");
		}
		if (isketang) {
			if (listview_ketang != null) listview_ketang.refresh();
			isketang = false;
			System.out.println("------------listview_ketang-----------");
		} else {
			System.out.println("------------listview_ketang--------else---");
		}
		// Three separate flags reload the class list, and each one clears itself independently.
		if (isdelete) {
			if (listview_banji != null) listview_banji.refresh();
			isdelete = false;
			System.out.println("-----------删除成员-----------");
		} else {
			System.out.println("-----------未删除成员-----------");
		}
		if (isclass) {
			if (listview_banji != null) listview_banji.refresh();
			isclass = false;
			System.out.println("-----------班级改变-----------");
		} else {
			System.out.println("-----------班级改变no-----------");
		}
		if (isbanji) {
			if (listview_banji != null) listview_banji.refresh();
			isbanji = false;
			System.out.println("------------listview_banji-----------");
		} else {
			System.out.println("------------listview_banji--------else---");
		}
		// A second timetable reload request, handled the same way as iskeshi.
		if (isshua) {
			listview_keshi.refresh();
			isshua = false;
		}
		super.onRestart();
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority 1000 places this receiver ahead of lower-priority receivers when the broadcast
		// is sent as ordered; only MESSAGE_RECEIVED_ACTION passes the filter.
		filter.setPriority(1000);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Builds "message : <text>" plus a newline and, only when extras are non-empty, a
			// second "extras : <extras>" line, then shows the result as a toast.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	private void setCostomMsg(String msg) {
		// Shows push message text through the base class's toast.
		showCustomToast(msg);

	}

	@Override
	protected void onResume() {
		// Set before the superclass call, so the flag is already true while the rest of the resume
		// runs.
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	private static final int MSG_SET_TAGS = 1002;

	private void setTag(String tag) {
		// An empty login name sets no tags at all.
		if (TextUtils.isEmpty(tag)) {
			return;
		} else {
			// Splits the name on commas, and one invalid item aborts the whole call so no tags are
			// sent. The LinkedHashSet drops duplicates but keeps first-seen order, so "a,b,a"
			// becomes [a, b].
			String[] sArray = tag.split(",");
			Set<String> tagSet = new LinkedHashSet<String>();
			for (String sTagItme : sArray) {
				if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
					return;
				}
				tagSet.add(sTagItme);
			}

			// 调用JPush API设置Tag
			mHandler2.sendMessage(mHandler2.obtainMessage(MSG_SET_TAGS, tagSet));
		}

	}

	/**
	 * JPush result callback. Code 0 is logged as success, and 6002 (timeout) queues the same tag
	 * set again after 1000 * 60 = 60000 ms if the device is connected; any other code is logged as
	 * an error.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				String logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				// Without a connection no retry is queued, and the tags stay unset until setTag
				// runs again.
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler2.sendMessageDelayed(
							mHandler2.obtainMessage(MSG_SET_TAGS, tags),
							1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}

		}
	};
	/**
	 * Delivers tag requests on the main thread. Both setTag and the 6002 retry post MSG_SET_TAGS
	 * here, which calls setAliasAndTags with a null alias and reports back to mTagsCallback.
	 */
	private final Handler mHandler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_TAGS:
				Log.d(TAG, "Set tags in handler.");
				// msg.obj must be the tag Set built by setTag or handed back by the callback; any
				// object that is not a Set fails the cast at runtime.
				JPushInterface.setAliasAndTags(getApplicationContext(), null,
						(Set<String>) msg.obj, mTagsCallback);
				break;

			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	// 广播接收者
	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles the profile-change broadcast. mudi "changename" reloads the user name from
			// preferences, "changeface" reloads the stored avatar into all five avatar views, and
			// any other value only reaches the log.
			if (intent.getAction().equals("com.fenvivex.hurong")) {

				String mudi = intent.getStringExtra("mudi");
				// The two checks are independent, and one broadcast carries a single mudi value,
				// so it triggers at most one of them.
				if (mudi.equals("changename")) {

					cehua_tv_username.setText(PreferenceUtils.getPrefString(
							MainActivity.this, PreferenceConstants.USERNAME, ""));
				}
				if (mudi.equals("changeface")) {
					String userface = PreferenceUtils.getPrefString(
							MainActivity.this, PreferenceConstants.USERPIC, "");
					imageLoader.DisplayImage(
							tools
									.chkimgurl(userface),
							img_geren_touxiang);
					imageLoader.DisplayImage(
									tools.chkimgurl(userface),
							img_touxiang);
					imageLoader.DisplayImage(
							tools
							.chkimgurl(userface),
							img_kecheng_touxiang);
					imageLoader.DisplayImage(
							tools
							.chkimgurl(userface), 
							img_ketang_touxiang);
					imageLoader.DisplayImage(
							tools
							.chkimgurl(userface),
							img_banji_touxiang);
				}
				Log.i("TeacherApp", "mudi" + mudi);
			}
		}
	}
	
}
