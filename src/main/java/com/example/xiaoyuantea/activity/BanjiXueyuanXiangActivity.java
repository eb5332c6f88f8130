package com.example.xiaoyuantea.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.king.photo.zoom.PhotoViewAttacher;
import com.fenvivex.kj.adapter.ListviewBanjiChengyuFenxiangAdapter;
import com.fenvivex.kj.adapter.ListviewBanjiHudongAdapter;
import com.fenvivex.kj.adapter.ListviewBanjiXueyuZuoyeAdapter;
import com.fenvivex.kj.adapter.ListviewKechengPingshifenAdapter;
import com.fenvivex.kj.adapter.ListviewXueyuankaoqinAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.ImageLoaderUtil;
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
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the back image; every other view gets its own anonymous
 * listener. Almost all mutable state here is touched on the main thread. The exceptions are the
 * LOADOVER flags, which doInBackground clears, and the zjifen fields, which the fetch methods
 * write on the worker thread just before posting a label update that reads them.
 */
public class BanjiXueyuanXiangActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Row lists backing the five page adapters, one map per row keyed by the KEY_* constants. Each
	 * list is replaced by a new one whenever its page is rebuilt, and rows are only added or
	 * cleared by runnables posted to the main thread.
	 */
	private ArrayList<HashMap<String,String>>data_xueyuan;
	private ArrayList<HashMap<String,String>>data_qiandao;
	private ArrayList<HashMap<String,String>>data_hudong;
	private ArrayList<HashMap<String,String>>data_zuoye;
	private ArrayList<HashMap<String,String>>data_fenxiang;
	private ListviewKechengPingshifenAdapter adapter_xueyuan;
	
	private ZrcListView list_xueyuan;
	
	/**
	 * Row keys for the pingshifen page; each equals the JSON field name it is copied from in
	 * getxueyuanData, so the adapter reads rows by the same names the server uses.
	 */
	public static final String KEY_PING_NAME = "name";
	public static final String KEY_PIMNG_ADDTIME = "addtime";
	public static final String KEY_SCORE = "score";
	public static final String KEY_TYPE = "type";
	private TextView txt_chengyuan_name;
	private TextView txt_kechng_name;
	
	
	private ViewPager view_kecheng;
	private RadioGroup rg_kecheng;
	private RadioButton rb_pingshifen;
	private RadioButton rb_kaoqin;
	private RadioButton rb_hudong;
	private RadioButton rb_zuoye;
	private RadioButton rb_fenxiang;
	private String courseId;
	private String classroomId;
	private String stu_id;
	private TextView txt_xuehao;
	private TextView txt_name;
	private TextView txt_zhuanye;
	private CircularImage img_main_touxiang;
	private ImageView img_sex;
	private String sex;
	private String qid;
	private String scores;
	private String zhuanye;
	private ImageView img_xuexiang_back;
	/**
	 * The five inflated pages in pager order 0 to 4; pageadapter reads this list, so it has to be
	 * filled before setAdapter runs in onCreate.
	 */
	private ArrayList<View> list_kecheng_viewpager;
	private ListviewXueyuankaoqinAdapter adapter_qiandao;
	private ListviewBanjiHudongAdapter adapter_hudong;
	private ListviewBanjiXueyuZuoyeAdapter adapter_zuoye;
	private ListviewBanjiChengyuFenxiangAdapter adapter_fenxiang;
	private View page_pingshifen;
	private View page_kaoqin;
	private View page_hudong;
	private View page_fenxiang;
	private View page_zuoye;
	private ZrcListView list_qiandao;
	private ZrcListView list_hudong;
	private ZrcListView list_zuoye;	
	private ZrcListView list_fenxiang;
	/**
	 * Row keys for the kaoqin page, copied one to one from the same-named JSON fields of each
	 * element in data.lists.
	 */
	public static final String KEY_QIANDAO_NAME = "name";
	public static final String KEY_QIANDAO_TIME_END = "end";
	public static final String KEY_QIANDAO_QID = "qId";
	public static final String KEY_QIANDAO_START = "start";
	public static final String KEY_QIANDAO_LEVEL = "level";
	public static final String KEY_QIANDAO_SCORE = "score";
	/**
	 * Row keys for the hudong and zuoye pages. They share names, but KEY_HUDONG_TIJIAO is the JSON
	 * field type while KEY_ZUOYE_TIJIAO is level, so the two pages store different source fields
	 * under their TIJIAO key.
	 */
	public static final String KEY_HUDONG_LOTTERY = "lottery";
	public static final String KEY_HUDONG_TITLE = "title";
	public static final String KEY_HUDONG_STATUS = "status";
	public static final String KEY_HUDONG_ZYID = "zyId";
	public static final String KEY_HUDONG_STARTTIME = "ct";
	public static final String KEY_HUDONG_TIJIAO ="type";
	public static final String KEY_ZUOYE_LOTTERY = "lottery";
	public static final String KEY_ZUOYE_TITLE = "title";
	public static final String KEY_ZUOYE_STATUS = "status";
	public static final String KEY_ZUOYE_ZYID = "zyId";
	public static final String KEY_ZUOYE_STARTTIME = "ct";
	public static final String KEY_ZUOYE_TIJIAO ="level";
	private TextView txt_shuliang;
	private int shuliang;
	/**
	 * Placeholder layouts, each found as R.id.wujilu_img inside its own page. A refresh shows the
	 * placeholder and hides the list when the first batch is empty or fails; load-more never
	 * changes them.
	 */
	LinearLayout qiandao_img;
	LinearLayout hudong_img;
	LinearLayout zuoye_img;
	LinearLayout fenxiang_img;
	LinearLayout wujilu_img;
	/**
	 * Row keys for the fenxiang page; KEY_FENXIANG_SCORE is filled from the JSON field myscore,
	 * not score.
	 */
	public static final String KEY_FENXIANG_SCORE = "myscore";
	public static final String KEY_FENXIANG_ADDTIME = "addtime";
	public static final String KEY_FENXIANG_SHAREFILE = "sharefile";
	public static final String KEY_FENXIANG_SHARECONTENT = "sharecontent";
	public static final String KEY_FENXIANG_SHARENAME = "shareName";
	public static final String KEY_FENXIANG_SHAREID = "shareId";
	public static final String KEY_FENXIANG_STATUS = "status";
	/**
	 * Indicator bars under the tabs, matched to pages by index: 0 keshi, 1 kaoqin, 2 ziyuan, 3
	 * xueyuan, 4 xiangqing. The selected page's bar is painted radio_xian_puss and the others
	 * radio_xian_null.
	 */
	private TextView textview_xian_xueyuan;
	private TextView textview_xian_kaoqin;
	private TextView textview_xian_ziyuan;
	private TextView textview_xian_xiangqing;
	private TextView textview_xian_keshi;
	/**
	 * Replaced on every viewIMG or viewIMG3 call, so it only ever refers to the most recently
	 * shown image dialog.
	 */
	PhotoViewAttacher mAttacher;
	private ImageLoaderST imageLoader;
	/**
	 * Page totals read from data.zjifen. Each is written on the worker thread and then read by the
	 * runnable posted right after, which appends it to that page's radio label; the pingshifen
	 * label uses the score extra instead.
	 */
	public String zifen_hudong;
	private ImageLoaderUtil imageUtil;
	public String zjifen_kaoqin;
	public String zjifen_zuoye;
	public String zjifen_fenxiang;


	/**
	 * Reads every header value from the launching intent. score, zhuanye and sex must be present,
	 * because equals is called on them directly; the literal text "null" is shown as an empty
	 * zhuanye or as a score of 0. The last step loads page 0, because the radio listener attached
	 * here never sees that first check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content view is set, so it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banji_xueyuan_xiang);
		txt_kechng_name = (TextView) findViewById(R.id.txt_kechng_name);
		txt_chengyuan_name = (TextView) findViewById(R.id.txt_chengyuan_name);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_zhuanye= (TextView) findViewById(R.id.txt_zhuanye);
		txt_xuehao = (TextView) findViewById(R.id.txt_xuehao);
		img_main_touxiang = (CircularImage) findViewById(R.id.img_main_touxiang);
		img_xuexiang_back = (ImageView) findViewById(R.id.img_xuexiang_back);
		img_sex = (ImageView) findViewById(R.id.img_sex);
		Intent inten = getIntent();
		stu_id = inten.getStringExtra("stu_id");
		courseId = inten.getStringExtra("courseId");
		// The extra key is the lower-case "classroomid", while the request field it later feeds is
		// classroomId; both names have to stay as they are.
		classroomId = inten.getStringExtra("classroomid");
		qid = inten.getStringExtra("qid");
		scores = inten.getStringExtra("score");
		zhuanye = inten.getStringExtra("zhuanye");
		System.out.println("班级详情---------------111111111"+zhuanye);
		txt_name.setText("姓名:"+inten.getStringExtra("name"));
		if(zhuanye.equals("null")){
			txt_zhuanye.setText("专业: ");
		}else{
			txt_zhuanye.setText("专业: "+ zhuanye);
		}
		txt_xuehao.setText("学号:("+inten.getStringExtra("xuehao")+")");
		
		imageLoader = new ImageLoaderST(this);
		// The avatar URL goes through tools.chkimgurl both for this thumbnail and for the enlarged
		// view, so both load the same address.
		imageLoader.DisplayImage(tools.chkimgurl(inten.getStringExtra("imgurl")),img_main_touxiang);
		// The listener reads imgurl from the same intent again when tapped and passes it to
		// viewIMG, which shows it in a full-width dialog.
		img_main_touxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewIMG(tools.chkimgurl(inten.getStringExtra("imgurl")));	
			}
		});
		
		sex = inten.getStringExtra("sex");
		// "1" and "2" select the two icons; any other value leaves whatever image the layout gives
		// img_sex.
		if (sex.equals("1")) {
			img_sex.setImageResource(R.drawable.man);
		}else if(sex.equals("2")){
			img_sex.setImageResource(R.drawable.woman);
		}
		img_xuexiang_back.setOnClickListener(this);
		// 左滑动条和右边滑动栏
		view_kecheng = (ViewPager) findViewById(R.id.viewpager_activity);
		rg_kecheng = (RadioGroup) findViewById(R.id.radiogroup_kecheng_xueyuan);
		rb_pingshifen = (RadioButton) findViewById(R.id.radiobutton_kecheng_pingshifen);
		rb_hudong = (RadioButton) findViewById(R.id.radiobutton_kecheng_hudong);
		rb_zuoye = (RadioButton) findViewById(R.id.radiobutton_kecheng_zuoye);
		rb_fenxiang = (RadioButton) findViewById(R.id.radiobutton_kecheng_fenxiang);
		rb_kaoqin = (RadioButton) findViewById(R.id.radiobutton_kecheng_kaoqin);
		
		textview_xian_keshi = (TextView) findViewById(R.id.textview_xian_keshi);
		textview_xian_ziyuan = (TextView) findViewById(R.id.textview_xian_ziyuan);
		textview_xian_xueyuan = (TextView) findViewById(R.id.textview_xian_xueyuan);
		textview_xian_kaoqin = (TextView) findViewById(R.id.textview_xian_kaoqin);
		textview_xian_xiangqing = (TextView) findViewById(R.id.textview_xian_xiangqing);
		
		System.out.println("课程学员----------------scores"+scores);
		// The label shows the score extra, or 0 when it is the text "null". The button is checked
		// here, before the radio listener exists, so no onCheckedChanged fires for it.
		if(scores.equals("null")){
			rb_pingshifen.setText("平时分(0)");
		}else{
			rb_pingshifen.setText("平时分("+ scores+")");
		}
		rb_pingshifen.setChecked(true);
		LayoutInflater inflater = LayoutInflater.from(this);
		
		
		// Pages are inflated without a parent. pageadapter adds and removes these same View
		// objects, so each page keeps its list and adapter while it is off-screen.
		page_pingshifen = inflater.inflate(R.layout.page_kecheng_pingshifen, null);
		page_kaoqin = inflater.inflate(R.layout.page_kecheng_kaoqin, null);
		page_hudong = inflater.inflate(R.layout.page_keshi_hudong, null);
		page_zuoye = inflater.inflate(R.layout.page_keshi_zuoye, null);
		page_fenxiang = inflater.inflate(R.layout.page_kecheng_fenxiang, null);
		list_kecheng_viewpager = new ArrayList<View>();
		list_kecheng_viewpager.add(page_pingshifen);
		list_kecheng_viewpager.add(page_kaoqin);
		list_kecheng_viewpager.add(page_hudong);
		list_kecheng_viewpager.add(page_zuoye);
		list_kecheng_viewpager.add(page_fenxiang);
		
		// Only set once list_kecheng_viewpager holds all five pages, because getCount and
		// instantiateItem read that list as soon as the pager uses its adapter.
		view_kecheng.setAdapter(pageadapter);
		// Each case rebuilds its page through the matching oncreat_ method, which starts a fresh
		// load, then resets the other labels to plain text, moves the pager and repaints the bars.
		// RadioGroup calls this only when the checked button changes, so tapping the page already
		// selected does not reload it.
		rg_kecheng.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radiobutton_kecheng_pingshifen:// 成员
					oncreat_chengyuan();
					// The pingshifen total comes from the intent, so it is rewritten here each
					// time the page is selected; the other pages get their total suffix only once
					// their fetch posts it.
					rb_pingshifen.setText("平时分("+(scores.equals("null") ? "0" : scores)+")");
					rb_kaoqin.setText("考勤");
					rb_hudong.setText("互动");
					rb_zuoye.setText("作业");
					rb_fenxiang.setText("分享");
					view_kecheng.setCurrentItem(0);

					textview_xian_keshi.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					textview_xian_ziyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_xiangqing.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_kaoqin.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					break;
				case R.id.radiobutton_kecheng_kaoqin:// 签到
					oncreat_qiandao();
					// The plain label is set in the same main-thread pass as oncreat_qiandao. The
					// label with the total is posted from the worker thread and cannot run before
					// this handler returns, so it replaces this text once the response arrives.
					rb_kaoqin.setText("考勤");
					rb_pingshifen.setText("平时分");
					rb_hudong.setText("互动");
					rb_zuoye.setText("作业");
					rb_fenxiang.setText("分享");
					view_kecheng.setCurrentItem(1);
					
					textview_xian_keshi.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_kaoqin.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_xiangqing.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					
					break;
				case R.id.radiobutton_kecheng_hudong:// 互动
					rb_hudong.setText("互动");
					oncreat_hudong();
					rb_kaoqin.setText("考勤");
					rb_pingshifen.setText("平时分");
					rb_zuoye.setText("作业");
					rb_fenxiang.setText("分享");
					view_kecheng.setCurrentItem(2);
					textview_xian_keshi.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_xiangqing.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_kaoqin.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));					
					break;
				case R.id.radiobutton_kecheng_zuoye:// 作业
					oncreat_zuoye();
					rb_kaoqin.setText("考勤");
					rb_pingshifen.setText("平时分");
					rb_hudong.setText("互动");
					rb_zuoye.setText("作业");
					rb_fenxiang.setText("分享");
					view_kecheng.setCurrentItem(3);
					// textview_xian_xueyuan is painted twice in this case; the later
					// radio_xian_puss call wins, so that bar ends up marked as selected.
					textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_keshi.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					textview_xian_xiangqing.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));					
					break;
				case R.id.radiobutton_kecheng_fenxiang:// 分享
					oncreat_fenxiang();
					rb_kaoqin.setText("考勤");
					rb_pingshifen.setText("平时分");
					rb_hudong.setText("互动");
					rb_zuoye.setText("作业");
					rb_fenxiang.setText("分享");
					view_kecheng.setCurrentItem(4);
					textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_keshi.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_xiangqing.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					break;
				default:
					break;
				}
			}
		});
		
		// Swipes are routed back through the radio group: checking a page's button fires
		// onCheckedChanged, which rebuilds and refreshes that page. When the page change itself
		// came from setCurrentItem inside that listener, the button is already checked, so no
		// second callback follows and the two listeners do not loop.
		view_kecheng.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// getChildAt(position) takes for granted that the radio group's children are the five
			// RadioButtons in page order. The position checks below check the same button again,
			// which changes nothing, and repaint the bars for that index.
			@Override
			public void onPageSelected(int position) {
				((RadioButton) rg_kecheng.getChildAt(position)).setChecked(true);
				if (position == 0) {
					rb_pingshifen.setChecked(true);
					textview_xian_keshi.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					textview_xian_ziyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_xiangqing.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_kaoqin.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
				}
				if (position == 1) {
					rb_kaoqin.setChecked(true);
					textview_xian_keshi.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_kaoqin.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_xiangqing.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));

				}
				if (position == 2) {
					rb_hudong.setChecked(true);
					
					textview_xian_keshi.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_xiangqing.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_kaoqin.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					
				}
				if (position == 3) {
					rb_zuoye.setChecked(true);
					textview_xian_kaoqin.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_keshi.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					textview_xian_xiangqing.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
				}
				if (position == 4) {
					rb_fenxiang.setChecked(true);
					textview_xian_keshi.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_kaoqin.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_xiangqing.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	
		// Page 0 is loaded by a direct call because rb_pingshifen was checked before the radio
		// listener was attached.
		oncreat_chengyuan();
	}
	
	/** ***************************
	 * 学员
	 * ***********************
	 */
	public void oncreat_chengyuan() {	
		// Builds the pingshifen page's list from scratch: a new data_xueyuan and a new adapter
		// replace any earlier ones, so rows from a previous visit are dropped. Both the
		// pull-to-refresh and the load-more listeners check CY_LOADOVER first, so only one load
		// for this page can start while another is running.
		list_xueyuan = (ZrcListView) page_pingshifen
				.findViewById(R.id.listview_kecheng_xueyuan);
		wujilu_img = (LinearLayout) page_pingshifen.findViewById(R.id.wujilu_img);
		data_xueyuan = new ArrayList<HashMap<String, String>>();
		adapter_xueyuan = new ListviewKechengPingshifenAdapter(this, data_xueyuan);
		list_xueyuan.setAdapter(adapter_xueyuan);

		// 刷新
		float density = getResources().getDisplayMetrics().density;
		// 设置第一次屏幕顶端距离开始刷新的距离, 这是原始像素, 已经做过dip像素转换
		list_xueyuan.setFirstTopOffset((int) (0 * density));
		// A new header and footer are created on every rebuild; the header colours come from zrc1
		// and zrc2, and the footer is what shows load-more progress.
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_xueyuan.setHeadable(header);

		// 设置加载更多样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_xueyuan.setFootable(footer);

		// 开启刷新！！！！！
		list_xueyuan.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				// CY_LOADOVER is false from the start of doInBackground until the end of
				// onPostExecute, so a pull during that time starts no second fetch into the same
				// list.
				if (CY_LOADOVER) {
					 refresh_xueyuan();
				}
			}
		});
		list_xueyuan.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (CY_LOADOVER) {
					 loadMore_xueyuan();
				}
				
			}
		});
		list_xueyuan.setAdapter(adapter_xueyuan);
		// Asks the list to begin its refresh; the refresh start listener above is the path from
		// here to refresh_xueyuan.
		list_xueyuan.refresh(); // 主动刷新

		list_xueyuan.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
			}
		});
	};
	
	/**
	 * Reloads the first batch. The background step clears CY_LOADOVER and calls getxueyuanData
	 * with firstTimes true, so only RESUCCESS, NONEWS or REERROR can arrive in onPostExecute from
	 * this method.
	 */
	public void refresh_xueyuan() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			@Override
			protected void onPostExecute(Integer result) {
				// By the time this runs, the row update posted from the fetch's finally block has
				// already been queued on the same main thread, so the adapter sees the new rows.
				adapter_xueyuan.notifyDataSetChanged();
				// CY_PAGE goes back to 2 after every refresh, whatever the outcome, so the next
				// load-more passes 2 to getxueyuanData.
				CY_PAGE = 2;
				super.onPostExecute(result);
				// RESUCCESS shows the list and hides the placeholder; NONEWS (empty lists) and
				// REERROR (code not 1, or any exception) swap them. Example: a reply with code 1
				// and three elements gives RESUCCESS and three rows on screen.
				switch (result) {
				case RESUCCESS:
					list_xueyuan.setRefreshSuccess("");
					wujilu_img.setVisibility(View.GONE);
					list_xueyuan.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_xueyuan.setLoadMoreSuccess();
					wujilu_img.setVisibility(View.GONE);
					list_xueyuan.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					wujilu_img.setVisibility(View.VISIBLE);
					list_xueyuan.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					list_xueyuan.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					list_xueyuan.setVisibility(View.GONE);
					break;
				case REERROR:
					wujilu_img.setVisibility(View.VISIBLE);
					list_xueyuan.setVisibility(View.GONE);
					break;
				case MOREERROR:
					list_xueyuan.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					list_xueyuan.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				// Reopened last, after the visibility changes, so a new pull only starts once this
				// result has been applied.
				CY_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				CY_LOADOVER = false;
				return getxueyuanData(data_xueyuan, 1, true);
			}
		});
	};
	/**
	 * Appends the next batch. firstTimes is false, so the result is MORESUCCESS, NOMORENEWS or
	 * MOREERROR; none of these cases touch the placeholder, so only the footer state changes.
	 */
	public void loadMore_xueyuan() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			@Override
			protected void onPostExecute(Integer result) {
				adapter_xueyuan.notifyDataSetChanged();
				// CY_PAGE rises after every load-more, even an empty or failed one. Example: a
				// refresh leaves 2; the first load-more passes 2 and leaves 3; the next passes 3
				// and leaves 4.
				CY_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_xueyuan.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_xueyuan.setLoadMoreSuccess();
					break;
				case NONEWS:
					break;
				case NOMORENEWS:
					list_xueyuan.stopLoadMore();
					break;
				case REERROR:
					break;
				case MOREERROR:
					list_xueyuan.stopLoadMore();
					break;
				default:
					break;
				}
				CY_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				CY_LOADOVER = false;
				return getxueyuanData(data_xueyuan, CY_PAGE, false);
			}
		});
	};
	
	/**
	 * Runs on the AsyncTask's worker thread and performs the whole request: a form POST to
	 * classroom/studentscore, then parsing of the reply. Rows collect in the local list fetched;
	 * only the runnable posted from finally touches newsList, on the main thread, since the
	 * adapter reads that list. The result encodes both outcome and mode: firstTimes picks the
	 * refresh code (0, 2, 4) or the load-more code (1, 3, 5).
	 */
	private int getxueyuanData(final List<HashMap<String, String>> newsList, int startnid,
			final Boolean firstTimes) {
		final List<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			String URL1 = mBaseApiUrl + "/api/curriculum/classroom/studentscore";
			URL url = new URL(URL1);
			
			System.out.println("学员----------url--"+url);
			URLConnection urlConnection = url.openConnection();

			// setDoOutput lets the connection send a body; for an HTTP URL this makes the request
			// a POST carrying the form fields written below.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			out.write("userId=" + muid);
			// verification is muid followed by a fixed suffix, passed through MD5.md5 and
			// lowercased; every request in this class builds it the same way.
			out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&classroomId=" + classroomId);
			out.write("&studentId=" + stu_id);
			System.out.println("userId="+	muid);
			System.out.println("&classroomId="+classroomId);
			System.out.println("&studentId="+stu_id);
			out.flush();
			// Closing the writer completes the request body, which must happen before
			// getInputStream reads the reply.
			out.close();
			inputStream = urlConnection.getInputStream();
			// The whole reply is read as UTF-8 text and parsed as one JSON object; a body that is
			// not JSON throws and ends in the catch block.
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("成员列表------平时分----------"+retStr);
			int retCode = jsonObject.getInt("code");

			// Expected shape: {"code":1,"data":{"lists":[...]}}. Any other code gives an error
			// result; a missing data or lists key throws, and the catch maps that to the same
			// error code.
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONArray lists = dataObject.getJSONArray("lists");
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						// index stays below length(), so opt never runs past the array; an element
						// that is not an object fails the cast and ends in the catch block.
						JSONObject newsObject = (JSONObject) lists.opt(index);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_PING_NAME, newsObject.getString("name"));
						hashMap.put(KEY_PIMNG_ADDTIME, newsObject.getString("addtime"));
						hashMap.put(KEY_SCORE, newsObject.getString("score"));
						hashMap.put(KEY_TYPE, newsObject.getString("type"));
						fetched.add(hashMap);
					}

					return firstTimes ? RESUCCESS : MORESUCCESS;

				} else {
					// An empty lists array is not an error: it yields NONEWS on refresh and
					// NOMORENEWS on load-more, with fetched left empty.
					return firstTimes ? NONEWS : NOMORENEWS;
				}
			} else {
				return firstTimes ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			// Every exception, network or parsing, is reduced to the error code for the current
			// mode; only the log carries its message.
			System.out.println("学员----平时分====Exception" + e.getMessage());
			e.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
			runOnUiThread(new Runnable() {
				public void run() {
					if (firstTimes) {
						newsList.clear();
					}
					newsList.addAll(fetched);
					adapter_xueyuan.notifyDataSetChanged();
				}
			});
		}
	};
	/***********************
	 * 签到
	 **********************/
	public void oncreat_qiandao() {
		// Same rebuild as the pingshifen page, for the kaoqin page: a new data_qiandao and
		// adapter, header and footer, QD_LOADOVER-guarded listeners, then a refresh of the list.
		list_qiandao = (ZrcListView) page_kaoqin.findViewById(R.id.listview_banji_qiandao);
		qiandao_img = (LinearLayout) page_kaoqin.findViewById(R.id.wujilu_img);
		data_qiandao = new ArrayList<HashMap<String, String>>();
		adapter_qiandao = new ListviewXueyuankaoqinAdapter(this, data_qiandao);
		list_qiandao.setAdapter(adapter_qiandao);
		// 刷新
		float density = getResources().getDisplayMetrics().density;
		// 设置第一次屏幕顶端距离开始刷新的距离, 这是原始像素, 已经做过dip像素转换
		list_qiandao.setFirstTopOffset((int) (0 * density));
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_qiandao.setHeadable(header);
		// 设置加载更多样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_qiandao.setFootable(footer);
		// 开启刷新！！！！！
		list_qiandao.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				// QD_LOADOVER plays the same role for this page that CY_LOADOVER plays for
				// pingshifen.
				if (QD_LOADOVER) {
					refresh_qiandao();
				}
			}
		});
		list_qiandao.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (QD_LOADOVER) {
					loadMore_qiandao();
				}
			}
		});
		list_qiandao.setAdapter(adapter_qiandao);
		list_qiandao.refresh(); // 主动刷新
		list_qiandao.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				new Intent();
			}
		});
	};
	/**
	 * Mirrors refresh_xueyuan for kaoqin: QD_PAGE returns to 2, and qiandao_img replaces the list
	 * when the first batch is empty or fails.
	 */
	public void refresh_qiandao() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			@Override
			protected void onPostExecute(Integer result) {
				adapter_qiandao.notifyDataSetChanged();
				QD_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_qiandao.setRefreshSuccess("");
					qiandao_img.setVisibility(View.GONE);
					list_qiandao.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_qiandao.setLoadMoreSuccess();
					qiandao_img.setVisibility(View.GONE);
					list_qiandao.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					qiandao_img.setVisibility(View.VISIBLE);
					list_qiandao.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					list_qiandao.stopLoadMore();
					qiandao_img.setVisibility(View.VISIBLE);
					list_qiandao.setVisibility(View.GONE);
					break;
				case REERROR:
					qiandao_img.setVisibility(View.VISIBLE);
					list_qiandao.setVisibility(View.GONE);
					break;
				case MOREERROR:
					list_qiandao.stopLoadMore();
					qiandao_img.setVisibility(View.VISIBLE);
					list_qiandao.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				QD_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				QD_LOADOVER = false;
				return getqiandaoData(data_qiandao, 1, true);
			}
		});
	};
	/**
	 * Load-more for kaoqin: QD_PAGE increments after each completion, and the list and placeholder
	 * visibility are left as they are.
	 */
	public void loadMore_qiandao() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			@Override
			protected void onPostExecute(Integer result) {
				adapter_qiandao.notifyDataSetChanged();
				QD_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_qiandao.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_qiandao.setLoadMoreSuccess();
					break;
				case NONEWS:
					break;
				case NOMORENEWS:
					list_qiandao.stopLoadMore();
					break;
				case REERROR:
					break;
				case MOREERROR:
					list_qiandao.stopLoadMore();
					break;
				default:
					break;
				}
				QD_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				QD_LOADOVER = false;
				return getqiandaoData(data_qiandao, QD_PAGE, false);
			}
		});
	};
	/**
	 * Fetches classroom/studentkaoqin with the same four form fields. Unlike the pingshifen fetch,
	 * it also reads data.zjifen and posts it to the kaoqin radio label, so a reply without zjifen
	 * fails as a whole even when lists has rows.
	 */
	private int getqiandaoData(final List<HashMap<String, String>> newsList, int startnid,
			final Boolean firstTimes) {
		final List<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			String URL1 = mBaseApiUrl + "/api/curriculum/classroom/studentkaoqin";
			URL url = new URL(URL1);
			
			System.out.println("考勤----------url--"+url);
			URLConnection urlConnection = url.openConnection();

			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			out.write("userId=" + muid);
			out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&classroomId=" + classroomId);
			out.write("&studentId=" + stu_id);
			out.flush();
			out.close();
			inputStream = urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("成员列表+++++++考勤----------------"+retStr);
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				// zjifen is read and the label update posted before lists is examined, so the
				// total appears even when lists turns out empty; the runnable reads zjifen_kaoqin
				// when it runs on the main thread.
				zjifen_kaoqin = dataObject.getString("zjifen");
				runOnUiThread(new Runnable() {
					public void run() {
						rb_kaoqin.setText("考勤("+zjifen_kaoqin+")");
					}
				});
				JSONArray lists = dataObject.getJSONArray("lists");
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						JSONObject newsObject = (JSONObject) lists.opt(index);
						// Each row keeps name, score, start, end, qId and level as strings;
						// getString throws for a missing field and the catch turns that into an
						// error code.
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_QIANDAO_NAME, newsObject.getString("name"));
						hashMap.put(KEY_QIANDAO_SCORE, newsObject.getString("score"));
						hashMap.put(KEY_QIANDAO_START, newsObject.getString("start"));
						hashMap.put(KEY_QIANDAO_TIME_END, newsObject.getString("end"));
						hashMap.put(KEY_QIANDAO_QID, newsObject.getString("qId"));
						hashMap.put(KEY_QIANDAO_LEVEL, newsObject.getString("level"));
						fetched.add(hashMap);
					}
					return firstTimes ? RESUCCESS : MORESUCCESS;

				} else {
					return firstTimes ? NONEWS : NOMORENEWS;
				}
			} else {
				return firstTimes ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("签到----异常====Exception" + e.getMessage());
			e.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
			// Same ordering as the pingshifen fetch: fetched is applied on the main thread, with a
			// clear first only when firstTimes is true.
			runOnUiThread(new Runnable() {
				public void run() {
					if (firstTimes) {
						newsList.clear();
					}
					newsList.addAll(fetched);
					adapter_qiandao.notifyDataSetChanged();
				}
			});
		}
	};
	
	/***********************
	 * 互动
	 **********************/
	public void oncreat_hudong() {
		// Rebuilds the hudong page in the same way as the others; its adapter also receives the
		// fixed string "学员" as a third argument.
		list_hudong = (ZrcListView) page_hudong.findViewById(R.id.listview_kecheng_hudong);
		hudong_img = (LinearLayout) page_hudong.findViewById(R.id.wujilu_img);
		data_hudong = new ArrayList<HashMap<String, String>>();
		adapter_hudong = new ListviewBanjiHudongAdapter(this, data_hudong,"学员");
		list_hudong.setAdapter(adapter_hudong);
		// 刷新
		float density = getResources().getDisplayMetrics().density;
		// 设置第一次屏幕顶端距离开始刷新的距离, 这是原始像素, 已经做过dip像素转换
		list_hudong.setFirstTopOffset((int) (0 * density));
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_hudong.setHeadable(header);
		// 设置加载更多样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_hudong.setFootable(footer);
		// 开启刷新！！！！！
		list_hudong.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				// HD_LOADOVER guards both listeners of this page, so a pull and a load-more cannot
				// overlap.
				if (HD_LOADOVER) {
					refresh_hudong();
				}
			}
		});
		list_hudong.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (HD_LOADOVER) {
					loadMore_hudong();
				}
			}
		});
		list_hudong.setAdapter(adapter_hudong);
		list_hudong.refresh(); // 主动刷新
		
	};
	
	/**
	 * Mirrors refresh_xueyuan for hudong, using HD_PAGE, hudong_img and gethudongData with
	 * firstTimes true.
	 */
	public void refresh_hudong() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			@Override
			protected void onPostExecute(Integer result) {
				adapter_hudong.notifyDataSetChanged();
				HD_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_hudong.setRefreshSuccess("");
					hudong_img.setVisibility(View.GONE);
					list_hudong.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_hudong.setLoadMoreSuccess();
					hudong_img.setVisibility(View.GONE);
					list_hudong.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					hudong_img.setVisibility(View.VISIBLE);
					list_hudong.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					list_hudong.stopLoadMore();
					hudong_img.setVisibility(View.VISIBLE);
					list_hudong.setVisibility(View.GONE);
					break;
				case REERROR:
					hudong_img.setVisibility(View.VISIBLE);
					list_hudong.setVisibility(View.GONE);
					break;
				case MOREERROR:
					list_hudong.stopLoadMore();
					hudong_img.setVisibility(View.VISIBLE);
					list_hudong.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				HD_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				HD_LOADOVER = false;
				return gethudongData(data_hudong, 1, true);
			}
		});
	};
	
	/**
	 * Load-more for hudong; HD_PAGE increments after each completion, and the list and placeholder
	 * visibility are left as they are.
	 */
	public void loadMore_hudong() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			@Override
			protected void onPostExecute(Integer result) {
				adapter_hudong.notifyDataSetChanged();
				HD_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_hudong.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_hudong.setLoadMoreSuccess();
					break;
				case NONEWS:
					break;
				case NOMORENEWS:
					list_hudong.stopLoadMore();
					break;
				case REERROR:
					break;
				case MOREERROR:
					list_hudong.stopLoadMore();
					break;
				default:
					break;
				}
				HD_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				HD_LOADOVER = false;
				return gethudongData(data_hudong, HD_PAGE, false);
			}
		});
	};
	/**
	 * Fetches classroom/studenthudong with the same four form fields. As in the kaoqin fetch,
	 * data.zjifen is read into zifen_hudong and posted to the hudong label before lists is parsed,
	 * so a missing zjifen fails the whole call.
	 */
	private int gethudongData(final List<HashMap<String, String>> newsList, int startnid,
			final Boolean firstTimes) {
		final List<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			String URL1 = mBaseApiUrl + "/api/curriculum/classroom/studenthudong";
			URL url = new URL(URL1);
			
			System.out.println("互动----------url--"+url);
			URLConnection urlConnection = url.openConnection();

			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			out.write("userId=" + muid);
			out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&classroomId=" + classroomId);
			out.write("&studentId=" + stu_id);
			System.out.println("互动=======userId-----"+muid);
			System.out.println("互动=======classroomId-----"+classroomId);
			System.out.println("互动=======studentId-----"+stu_id);
			out.flush();
			out.close();
			inputStream = urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("学员列表+++++++互动----------------"+retStr);
			Log.i("lzy", "互动----------url--"+retStr);
			int retCode = jsonObject.getInt("code");
			System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa--------------");
			
			if (1 == retCode) {
				System.out.println("bbbbbbbbbbbb--------------");
				JSONObject dataObject = jsonObject.getJSONObject("data");
				System.out.println("ccccccccccccccccccccc--------------");
				 zifen_hudong = dataObject.getString("zjifen");
				
				runOnUiThread(new Runnable() {
					public void run() {
						rb_hudong.setText("互动("+zifen_hudong+")");
					}
				});
				
				
				JSONArray lists = dataObject.getJSONArray("lists");
				System.out.println("ddddddddddddddddddd--------------");
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						System.out.println("fffffffffffffffffffffff--------------");
						JSONObject newsObject = (JSONObject) lists.opt(index);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_HUDONG_TITLE, newsObject.getString("title"));
						hashMap.put(KEY_HUDONG_STARTTIME, newsObject.getString("ct"));
						// This page stores the JSON field type under KEY_HUDONG_TIJIAO, while the
						// zuoye page stores level under its own TIJIAO key.
						hashMap.put(KEY_HUDONG_TIJIAO, newsObject.getString("type"));
						hashMap.put(KEY_HUDONG_ZYID, newsObject.getString("zyId"));
						hashMap.put(KEY_HUDONG_LOTTERY, newsObject.getString("lottery"));
						hashMap.put(KEY_HUDONG_STATUS, newsObject.getString("status"));
						fetched.add(hashMap);
					}
					return firstTimes ? RESUCCESS : MORESUCCESS;

				} else {
					return firstTimes ? NONEWS : NOMORENEWS;
				}
			} else {
				return firstTimes ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("互动----异常====Exception" + e.getMessage());
			e.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
			// Applies fetched to data_hudong on the main thread; a refresh clears first, a
			// load-more only appends.
			runOnUiThread(new Runnable() {
				public void run() {
					if (firstTimes) {
						newsList.clear();
					}
					newsList.addAll(fetched);
					adapter_hudong.notifyDataSetChanged();
				}
			});
		}
		
	};
	
	/***********************
	 * 作业
	 **********************/
	public void oncreat_zuoye() {
		// Rebuilds the zuoye page: a new data_zuoye and adapter, header and footer,
		// ZY_LOADOVER-guarded listeners, then a refresh of the list.
		list_zuoye = (ZrcListView) page_zuoye.findViewById(R.id.listview_kecheng_zuoye);
		zuoye_img = (LinearLayout) page_zuoye.findViewById(R.id.wujilu_img);
		data_zuoye = new ArrayList<HashMap<String, String>>();
		adapter_zuoye = new ListviewBanjiXueyuZuoyeAdapter(this, data_zuoye);
		list_zuoye.setAdapter(adapter_zuoye);
		// 刷新
		float density = getResources().getDisplayMetrics().density;
		// 设置第一次屏幕顶端距离开始刷新的距离, 这是原始像素, 已经做过dip像素转换
		list_zuoye.setFirstTopOffset((int) (0 * density));
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_zuoye.setHeadable(header);
		// 设置加载更多样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_zuoye.setFootable(footer);
		// 开启刷新！！！！！
		list_zuoye.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				if (ZY_LOADOVER) {
					refresh_zuoye();
				}
			}
		});
		list_zuoye.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (ZY_LOADOVER) {
					loadMore_zuoye();
				}
			}
		});
		list_zuoye.setAdapter(adapter_zuoye);
		list_zuoye.refresh(); // 主动刷新
	};
	/**
	 * Mirrors refresh_xueyuan for zuoye; ZY_PAGE returns to 2, and zuoye_img replaces the list
	 * when the first batch is empty or fails.
	 */
	public void refresh_zuoye() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			@Override
			protected void onPostExecute(Integer result) {
				adapter_zuoye.notifyDataSetChanged();
				ZY_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_zuoye.setRefreshSuccess("");
					zuoye_img.setVisibility(View.GONE);
					list_zuoye.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_zuoye.setLoadMoreSuccess();
					zuoye_img.setVisibility(View.GONE);
					list_zuoye.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					zuoye_img.setVisibility(View.VISIBLE);
					list_zuoye.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					list_zuoye.stopLoadMore();
					zuoye_img.setVisibility(View.VISIBLE);
					list_zuoye.setVisibility(View.GONE);
					break;
				case REERROR:
					zuoye_img.setVisibility(View.VISIBLE);
					list_zuoye.setVisibility(View.GONE);
					break;
				case MOREERROR:
					list_zuoye.stopLoadMore();
					zuoye_img.setVisibility(View.VISIBLE);
					list_zuoye.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				ZY_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				ZY_LOADOVER = false;
				return getzuoyeData(data_zuoye, 1, true);
			}
		});
	};
	/**
	 * Load-more for zuoye; ZY_PAGE increments after each completion, whatever the result.
	 */
	public void loadMore_zuoye() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			@Override
			protected void onPostExecute(Integer result) {
				adapter_zuoye.notifyDataSetChanged();
				ZY_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_zuoye.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_zuoye.setLoadMoreSuccess();
					break;
				case NONEWS:
					break;
				case NOMORENEWS:
					list_zuoye.stopLoadMore();
					break;
				case REERROR:
					break;
				case MOREERROR:
					list_zuoye.stopLoadMore();
					break;
				default:
					break;
				}
				ZY_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				ZY_LOADOVER = false;
				return getzuoyeData(data_zuoye, ZY_PAGE, false);
			}
		});
	};

	/**
	 * Fetches classroom/studentzuoye with the same four form fields. data.zjifen goes to
	 * zjifen_zuoye and the zuoye label before the rows are read, so the total shows even for an
	 * empty list.
	 */
	private int getzuoyeData(final List<HashMap<String, String>> newsList, int startnid,
			final Boolean firstTimes) {
		final List<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			String URL1 = mBaseApiUrl + "/api/curriculum/classroom/studentzuoye";
			URL url = new URL(URL1);
			
			System.out.println("作业----------url--"+url);
			URLConnection urlConnection = url.openConnection();

			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			out.write("userId=" + muid);
			out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&classroomId=" + classroomId);
			out.write("&studentId=" + stu_id);
			System.out.println("作业=======courseId-----"+courseId);
			out.flush();
			out.close();
			inputStream = urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("学员列表+++++++作业----------------"+retStr);
			int retCode = jsonObject.getInt("code");
			
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				zjifen_zuoye = dataObject.getString("zjifen");
				runOnUiThread(new Runnable() {
					public void run() {
						rb_zuoye.setText("作业("+zjifen_zuoye+")");
					}
				});
				JSONArray lists = dataObject.getJSONArray("lists");
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						JSONObject newsObject = (JSONObject) lists.opt(index);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_ZUOYE_ZYID, newsObject.getString("zyId"));
						hashMap.put(KEY_ZUOYE_STARTTIME, newsObject.getString("ct"));
						hashMap.put(KEY_ZUOYE_TITLE, newsObject.getString("title"));
						// KEY_ZUOYE_TIJIAO holds the level field here, unlike the hudong page's
						// TIJIAO key.
						hashMap.put(KEY_ZUOYE_TIJIAO, newsObject.getString("level"));
						hashMap.put(KEY_ZUOYE_STATUS, newsObject.getString("status"));
						hashMap.put(KEY_ZUOYE_LOTTERY, newsObject.getString("lottery"));
						fetched.add(hashMap);
					}
					return firstTimes ? RESUCCESS : MORESUCCESS;

				} else {
					return firstTimes ? NONEWS : NOMORENEWS;
				}
			} else {
				return firstTimes ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("作业----异常====Exception" + e.getMessage());
			e.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
			// Applies fetched to data_zuoye on the main thread; a refresh clears first, a
			// load-more only appends.
			runOnUiThread(new Runnable() {
				public void run() {
					if (firstTimes) {
						newsList.clear();
					}
					newsList.addAll(fetched);
					adapter_zuoye.notifyDataSetChanged();
				}
			});
		}
	};
	/***********************
	 * 分享
	 **********************/
	public void oncreat_fenxiang() {
		// Rebuilds the fenxiang page: a new data_fenxiang and adapter, header and footer,
		// FX_LOADOVER-guarded listeners, then a refresh of the list.
		list_fenxiang = (ZrcListView) page_fenxiang.findViewById(R.id.listview_kecheng_fenxiang);
		fenxiang_img = (LinearLayout) page_fenxiang.findViewById(R.id.wujilu_img);
		data_fenxiang = new ArrayList<HashMap<String, String>>();
		adapter_fenxiang = new ListviewBanjiChengyuFenxiangAdapter(this, data_fenxiang);
		list_fenxiang.setAdapter(adapter_fenxiang);
		System.out.println("99999999999999999999999+}}}}}}分享");
		// 刷新
		float density = getResources().getDisplayMetrics().density;
		// 设置第一次屏幕顶端距离开始刷新的距离, 这是原始像素, 已经做过dip像素转换
		list_fenxiang.setFirstTopOffset((int) (0 * density));
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_fenxiang.setHeadable(header);
		// 设置加载更多样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_fenxiang.setFootable(footer);
		// 开启刷新！！！！！
		list_fenxiang.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				if (FX_LOADOVER) {
					refresh_fenxiang();
				}
			}
		});
		list_fenxiang.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (FX_LOADOVER) {
					loadMore_fenxiang();
				}
			}
		});
		list_fenxiang.setAdapter(adapter_fenxiang);
		list_fenxiang.refresh(); // 主动刷新
		
	};
	/**
	 * Mirrors refresh_xueyuan for fenxiang; FX_PAGE returns to 2, and fenxiang_img replaces the
	 * list when the first batch is empty or fails.
	 */
	public void refresh_fenxiang() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			@Override
			protected void onPostExecute(Integer result) {
				adapter_fenxiang.notifyDataSetChanged();
				FX_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_fenxiang.setRefreshSuccess("");
					fenxiang_img.setVisibility(View.GONE);
					list_fenxiang.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_fenxiang.setLoadMoreSuccess();
					fenxiang_img.setVisibility(View.GONE);
					list_fenxiang.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					fenxiang_img.setVisibility(View.VISIBLE);
					list_fenxiang.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					list_fenxiang.stopLoadMore();
					fenxiang_img.setVisibility(View.VISIBLE);
					list_fenxiang.setVisibility(View.GONE);
					break;
				case REERROR:
					fenxiang_img.setVisibility(View.VISIBLE);
					list_fenxiang.setVisibility(View.GONE);
					break;
				case MOREERROR:
					list_fenxiang.stopLoadMore();
					fenxiang_img.setVisibility(View.VISIBLE);
					list_fenxiang.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				FX_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				FX_LOADOVER = false;
				return getfenxiangData(data_fenxiang, 1, true);
			}
		});
	};
	
	/**
	 * Load-more for fenxiang; FX_PAGE increments after each completion, and the placeholder is
	 * never changed here.
	 */
	public void loadMore_fenxiang() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			@Override
			protected void onPostExecute(Integer result) {
				adapter_fenxiang.notifyDataSetChanged();
				FX_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_fenxiang.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_fenxiang.setLoadMoreSuccess();
					break;
				case NONEWS:
					break;
				case NOMORENEWS:
					list_fenxiang.stopLoadMore();
					break;
				case REERROR:
					break;
				case MOREERROR:
					list_fenxiang.stopLoadMore();
					break;
				default:
					break;
				}
				FX_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				FX_LOADOVER = false;
				return getfenxiangData(data_fenxiang, FX_PAGE, false);
			}
		});
	};
	
	/**
	 * Fetches classroom/studentfenxiang with the same four form fields. data.zjifen goes to
	 * zjifen_fenxiang and the fenxiang label, then each element becomes a row of seven string
	 * fields.
	 */
	private int getfenxiangData(final List<HashMap<String, String>> newsList, int startnid,
			final Boolean firstTimes) {
		final List<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			String URL1 = mBaseApiUrl + "/api/curriculum/classroom/studentfenxiang";
			URL url = new URL(URL1);
			
			System.out.println("分享----------url--"+url);
			URLConnection urlConnection = url.openConnection();

			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			out.write("userId=" + muid);
			out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&classroomId=" + classroomId);
			out.write("&studentId=" + stu_id);
			out.flush();
			out.close();
			inputStream = urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("学员列表+++++++分享----------------"+retStr);
			int retCode = jsonObject.getInt("code");
			
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				zjifen_fenxiang = dataObject.getString("zjifen");
				
				runOnUiThread(new Runnable() {
					public void run() {
						rb_fenxiang.setText("分享("+zjifen_fenxiang+")");
					}
				});
				
				JSONArray lists = dataObject.getJSONArray("lists");
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						JSONObject newsObject = (JSONObject) lists.opt(index);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_FENXIANG_SHAREID, newsObject.getString("shareId"));
						hashMap.put(KEY_FENXIANG_SHARENAME, newsObject.getString("shareName"));
						hashMap.put(KEY_FENXIANG_SHARECONTENT, newsObject.getString("sharecontent"));
						hashMap.put(KEY_FENXIANG_SHAREFILE, newsObject.getString("sharefile"));
						hashMap.put(KEY_FENXIANG_ADDTIME, newsObject.getString("addtime"));
						hashMap.put(KEY_FENXIANG_STATUS, newsObject.getString("status"));
						// The row's score is taken from myscore and stored under
						// KEY_FENXIANG_SCORE.
						hashMap.put(KEY_FENXIANG_SCORE, newsObject.getString("myscore"));
						
						fetched.add(hashMap);
					}
					return firstTimes ? RESUCCESS : MORESUCCESS;

				} else {
					return firstTimes ? NONEWS : NOMORENEWS;
				}
			} else {
				return firstTimes ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("分享----异常====Exception" + e.getMessage());
			e.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
			// Applies fetched to data_fenxiang on the main thread; a refresh clears first, a
			// load-more only appends.
			runOnUiThread(new Runnable() {
				public void run() {
					if (firstTimes) {
						newsList.clear();
					}
					newsList.addAll(fetched);
					adapter_fenxiang.notifyDataSetChanged();
				}
			});
		}
	};
	/**
	 * Result codes shared by all five fetch chains: the even values come from a refresh
	 * (firstTimes true) and the odd ones from a load-more. Each onPostExecute switches on them.
	 */
	final private int RESUCCESS = 0;
	final private int MORESUCCESS = 1;
	final private int NONEWS = 2;
	final private int NOMORENEWS = 3;
	final private int REERROR = 4;
	final private int MOREERROR = 5;
	
	/**
	 * Per-page guards and counters: CY for the xueyuan lists, QD for qiandao, HD for hudong, ZY
	 * for zuoye, FX for fenxiang. These fields survive a page rebuild, unlike the row lists and
	 * adapters.
	 */
	private Boolean CY_LOADOVER = true;
	private int CY_PAGE = 2;
	private Boolean QD_LOADOVER = true;
	private int QD_PAGE = 2;
	private Boolean HD_LOADOVER = true;
	private int HD_PAGE = 2;
	private Boolean ZY_LOADOVER = true;
	private int ZY_PAGE = 2;
	private Boolean FX_LOADOVER = true;
	private int FX_PAGE = 2;


	/**
	 * The field initialiser runs when the activity is constructed, before onCreate, but it only
	 * reads list_kecheng_viewpager once the pager calls it after setAdapter. Each page object is
	 * the View itself, so isViewFromObject is an identity test and destroyItem just detaches the
	 * view, which stays in the list for reuse.
	 */
	PagerAdapter pageadapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return list_kecheng_viewpager.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list_kecheng_viewpager.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = list_kecheng_viewpager.get(position);
			container.addView(v);
			return v;
		}
	};
	/**
	 * Handles only the back image, which closes this screen; other ids fall through without
	 * effect.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_xuexiang_back:
			finish();
			
			break;
	
		default:
			break;
		}
	
	}
	
/*******************
 * 成员删除
 ****************/
	public void chengyuan_delet(){
		// POSTs teacherId (muid), verification, classroomId and studentId to
		// teacher/classroom/memberdel and returns 0 on success, 1 otherwise. URL, I/O and parse
		// errors are caught and become 1; the org.json catch has no return of its own and reaches
		// the final return 1.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			String retStr;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Integer doInBackground(Void... params) {
				try {
					String URL1 = mBaseApiUrl+"/api/teacher/classroom/memberdel";
					URL url = new URL(URL1);
					System.out.println("url"+url);
					URLConnection urlConnection = url.openConnection();
					urlConnection.setDoOutput(true);
					urlConnection.setRequestProperty("content-type","application/x-www-form-urlencoded");
					OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
					out.write("teacherId=" + muid);
					out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
					out.write("&classroomId=" + classroomId);
					out.write("&studentId="+stu_id);
					out.flush();
					out.close();
					InputStream inputStream = urlConnection.getInputStream();
					try {
						retStr = IOUtils.toString(inputStream, "UTF-8");
					} finally {
						inputStream.close();
					}
					JSONObject obje =new JSONObject(retStr);
					System.out.println(retStr);
					// String.valueOf on the raw value lets a numeric 1 and a string "1" both count
					// as success.
					if(String.valueOf(obje.get("code")).equals("1")){
						System.out.println("..............0000.............");
						return 0;
					}else{
						return 1;
					}
				}catch (MalformedURLException e) {
					e.printStackTrace();
					return 1;
				} catch (IOException e) {
					e.printStackTrace();
					return 1;
				} catch (JSONException e) {
					e.printStackTrace();
					return 1;
				} catch (org.json.JSONException e) {
					e.printStackTrace();
				}
				return 1;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				// On success a toast is shown, the static MainActivity.isketang is set to true and
				// this screen closes; on failure only a toast is shown and the screen stays open.
				if(result == 0){
					showCustomToast("此成员已删除!");
					MainActivity.isketang = true;
					finish();
				}else{
					showCustomToast("提交失败，网络通讯故障！");
				}
			}
		});
	}
	/**
	 * The positive button carries the label "取消" and only dismisses; the negative button carries
	 * "确认" and starts chengyuan_delet. The removal runs asynchronously, so the dialog is already
	 * gone when its result arrives.
	 */
	public void shouDialog(){
		new AlertDialog.Builder(BanjiXueyuanXiangActivity.this).setTitle("删除此成员")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
				
					}
				})
				.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						chengyuan_delet();
						dialog.dismiss();
						System.out.println("img_touxiang===========");
						System.out.println("+++++++++++++++++++++=img_touxiang===========");
					}
				})
				.show();
	}
	/*********查看图片***********/
	public void viewIMG(String url) {
		
		// Shows the image in a popdialog-styled dialog that can be cancelled by back or by
		// touching outside; a tap on the photo itself, reported by the PhotoViewAttacher, also
		// dismisses it.
		final Dialog dialog = new Dialog(BanjiXueyuanXiangActivity.this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		final ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
		// 显示图片
		imageLoader.DisplayImage(url,img_view);
		mAttacher = new PhotoViewAttacher(img_view);
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		// The width is set after show(): the window's attributes are read, the width is set to the
		// display width in pixels and the attributes are written back.
		dialog.show();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		dialog.getWindow().setAttributes(lp);

		
	};
	
	/**
	 * Opens ImageDisplayPage with the URL as its "url" extra; the ImageLoaderUtil built first is
	 * only stored in imageUtil.
	 */
	public void viewIMG2(String url) {
		
		imageUtil = new ImageLoaderUtil(this);		                                  
		Intent intent = new Intent(BanjiXueyuanXiangActivity.this,ImageDisplayPage.class);
		intent.putExtra("url", url);
		startActivity(intent);
		
	};
	/**
	 * Starts ImageDisplayPage and also shows a full-width image dialog here. Unlike viewIMG, this
	 * dialog closes on a click on the image view rather than a photo tap and sets no cancel
	 * options itself.
	 */
	public void viewIMG3(String url) {
		Intent intent = new Intent(BanjiXueyuanXiangActivity.this,ImageDisplayPage.class);
		intent.putExtra("url", url);
		startActivity(intent);
		
		final Dialog dialog = new Dialog(BanjiXueyuanXiangActivity.this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		final ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
		// 显示图片
		imageLoader.DisplayImage(url,img_view);
		mAttacher = new PhotoViewAttacher(img_view);
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		dialog.getWindow().setAttributes(lp);
		img_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				
			}
		});
		
	};

}
