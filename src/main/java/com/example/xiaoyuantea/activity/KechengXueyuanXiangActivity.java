/*
 * Shows one student's record within a classroom. The header text and avatar come from Intent
 * extras in onCreate. Five tabs (平时分, 考勤, 互动, 作业, 分享) are pages of a ViewPager kept in step with a
 * RadioGroup, and selecting a tab, by tap or by swipe, calls that tab's oncreat_* method, which
 * builds a fresh list and adapter and asks the list to refresh. The refresh_* and loadMore_*
 * methods run the matching get*Data POST off the UI thread, then merge the parsed rows into the
 * tab's data list in onPostExecute. Each tab has a page counter and a loading flag shared by its
 * start listeners, its background step and its post-execute step, and the header menu image leads
 * to a confirm dialog that posts a member delete request.
 */
package com.example.xiaoyuantea.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.king.photo.zoom.PhotoViewAttacher.OnPhotoTapListener;
import com.fenvivex.kj.adapter.ListviewChengyuanFenxiangAdapter;
import com.fenvivex.kj.adapter.ListviewKechengHudongAdapter;
import com.fenvivex.kj.adapter.ListviewKechengPingshifenAdapter;
import com.fenvivex.kj.adapter.ListviewXueyuanZuoyeAdapter;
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
import com.fenvivex.kj.zrc.ZrcListView.OnItemClickListener;
import com.fenvivex.kj.zrc.ZrcListView.OnStartListener;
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
 * Serves as the click listener for the back image and the more image only; every other widget here
 * gets its own anonymous listener.
 */
public class KechengXueyuanXiangActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Share-row keys: each string is both the field name read from a server row object and the key
	 * stored in the row map that the adapter reads, so the two sides must stay identical.
	 */
	public static final String KEY_FENXIANG_SHAREID = "shareId";
	public static final String KEY_FENXIANG_SHARENAME = "shareName";
	public static final String KEY_FENXIANG_SHARECONTENT = "sharecontent";
	public static final String KEY_FENXIANG_SHAREFILE = "sharefile";

	/**
	 * KEY_FENXIANG_STATUS is the string "type", so a share row's status lands in its map under
	 * "type", next to addtime, myscore and score.
	 */
	public static final String KEY_FENXIANG_ADDTIME = "addtime";
	public static final String KEY_FENXIANG_STATUS = "type";
	public static final String KEY_FENXIANG_MYSCORE = "myscore";
	public static final String KEY_FENXIANG_SCORE = "score";

	/**
	 * Interaction-row keys: KEY_HUDONG_TIJIAO reads the field "type" and KEY_HUDONG_STARTTIME
	 * reads "ct", so the map keys are those strings and not the constant names.
	 */
	public static final String KEY_HUDONG_TIJIAO = "type";
	public static final String KEY_HUDONG_STARTTIME = "ct";
	public static final String KEY_HUDONG_STATUS = "status";
	public static final String KEY_HUDONG_ZYID = "zyId";
	public static final String KEY_HUDONG_TITLE = "title";
	public static final String KEY_HUDONG_MYSCORE = "myscore";

	/**
	 * Keys for the 平时分 rows. KEY_PIMNG_ADDTIME is spelled as it stands and holds the same
	 * "addtime" string as the share key.
	 */
	public static final String KEY_PIMNG_ADDTIME = "addtime";
	public static final String KEY_SCORE = "score";
	public static final String KEY_TYPE = "type";

	public static final String KEY_PING_NAME = "name";

	/**
	 * Attendance-row keys. All six are copied into every attendance map, with the end time stored
	 * under "end" and the id under "qId".
	 */
	public static final String KEY_QIANDAO_LEVEL = "level";
	public static final String KEY_QIANDAO_SCORE = "score";
	public static final String KEY_QIANDAO_START = "start";
	public static final String KEY_QIANDAO_TIME_END = "end";
	public static final String KEY_QIANDAO_NAME = "name";
	public static final String KEY_QIANDAO_QID = "qId";

	/**
	 * Homework-row keys. KEY_ZUOYE_TIJIAO reads the field "level", while the interaction constant
	 * with the same suffix reads "type".
	 */
	public static final String KEY_ZUOYE_TITLE = "title";
	public static final String KEY_ZUOYE_STARTTIME = "ct";
	public static final String KEY_ZUOYE_ZYID = "zyId";
	public static final String KEY_ZUOYE_TIJIAO = "level";
	public static final String KEY_ZUOYE_MYSCORE = "myscore";

	private CircularImage img_main_touxiang;

	private TextView txt_name, txt_zhuanye, txt_kechng_name, txt_chengyuan_name,
			txt_xuehao, txt_shuliang;
	private String sex;
	private ImageView img_gengduo, img_sex;
	private ImageView img_xuexiang_back;
	/**
	 * Tab totals taken from data.zjifen in the 考勤, 互动, 作业 and 分享 replies. Each is written on the
	 * fetch thread and read later by the runOnUiThread runnable that puts it into the tab label.
	 */
	public String zifen_hudong, zjifen_fenxiang, zjifen_zuoye, zjifen_kaoqin;
	private View page_pingshifen, page_kaoqin, page_hudong, page_zuoye,
			page_fenxiang;

	/**
	 * Identifiers come from the launching Intent. classroomId and stu_id go into every POST body;
	 * courseId appears only in a log line of the homework fetch.
	 */
	private String courseId;
	private String classroomId;// 班级id
	/**
	 * scores is the 平时分 total shown in the first tab's label, because that tab's fetch reads no
	 * zjifen; qid is stored but not read in this class.
	 */
	private String stu_id, scores;
	private String qid;
	private ViewPager view_kecheng;
	/**
	 * Holds the five inflated pages in tab order. Index i here is page i of the pager, and it must
	 * also match child i of rg_kecheng, which onPageSelected relies on.
	 */
	private ArrayList<View> list_kecheng_viewpager;
	private RadioButton rb_pingshifen, rb_kaoqin, rb_zuoye, rb_hudong,
			rb_fenxiang;
	/**
	 * Indicator bars under the tabs. Their names do not follow tab order: page 0 highlights keshi,
	 * 1 kaoqin, 2 ziyuan, 3 xueyuan and 4 xiangqing.
	 */
	private TextView textview_xian_keshi, textview_xian_xueyuan,
			textview_xian_xiangqing, textview_xian_kaoqin, textview_xian_ziyuan;
	/**
	 * Empty-state layouts, each found under the same id R.id.wujilu_img inside its own page. A
	 * refresh shows one in place of its list when it finds no rows or fails.
	 */
	LinearLayout wujilu_img, qiandao_img, zuoye_img, hudong_img, fenxiang_img;
	private int shuliang;
	private ImageLoaderST imageLoader;
	private RadioGroup rg_kecheng;

	private ZrcListView list_xueyuan, list_qiandao, list_zuoye, list_hudong,
			list_fenxiang;
	private ListviewKechengPingshifenAdapter adapter_xueyuan;
	private ListviewXueyuankaoqinAdapter adapter_qiandao;
	private ListviewXueyuanZuoyeAdapter adapter_zuoye;
	private ListviewKechengHudongAdapter adapter_hudong;
	private ListviewChengyuanFenxiangAdapter adapter_fenxiang;
	/**
	 * Backing lists held by the adapters. Rows are added to them only in onPostExecute, so their
	 * contents change only on the UI thread; oncreat_* replaces each list with a new one.
	 */
	private ArrayList<HashMap<String, String>> data_xueyuan, data_qiandao,
			data_zuoye, data_hudong, data_fenxiang;

	private ImageLoaderUtil imageUtil;

	/**
	 * Outcome codes of the get*Data fetches. A call with firstTimes true returns 0, 2 or 4
	 * (success, no rows, error); a call with firstTimes false returns 1, 3 or 5.
	 */
	private final int RESUCCESS = 0;
	private final int MORESUCCESS = 1;
	private final int NONEWS = 2;
	private final int NOMORENEWS = 3;
	private final int REERROR = 4;
	private final int MOREERROR = 5;
	/**
	 * Next page number passed to the tab's load-more fetch. It starts at 2 because refresh passes
	 * 1; each refresh resets it to 2, and each finished load-more adds one.
	 */
	private int CY_PAGE = 2; // 当前第几页
	/**
	 * True while no fetch for this tab is in flight. The start listeners skip a request while it
	 * is false. Being a boxed Boolean that starts as true, it is never null when unboxed.
	 */
	private Boolean CY_LOADOVER = true; // 加载是否完毕
	private int QD_PAGE = 2;
	private Boolean QD_LOADOVER = true;
	private int HD_PAGE = 2;
	private Boolean HD_LOADOVER = true;
	private int ZY_PAGE = 2;
	private Boolean ZY_LOADOVER = true;
	private int FX_PAGE = 2;
	private Boolean FX_LOADOVER = true;

	/**
	 * Serves the five pre-built views from list_kecheng_viewpager; getCount follows that list's
	 * size, so pages come and go only with that list.
	 */
	PagerAdapter pageadapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page key is the view itself, so an identity comparison is enough to match a key
			// to its view.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return list_kecheng_viewpager.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Only detaches the view from the pager. The view stays in list_kecheng_viewpager with
			// its list and adapter, so returning to that page re-adds the same view with its rows.
			container.removeView(list_kecheng_viewpager.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns the view as the page key, which isViewFromObject then matches by identity.
			View view = list_kecheng_viewpager.get(position);
			container.addView(view);
			return view;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to come before setContentView, because the platform rejects window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_xueyuan_xiang);
		txt_kechng_name = (TextView) findViewById(R.id.txt_kechng_name);
		txt_chengyuan_name = (TextView) findViewById(R.id.txt_chengyuan_name);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_zhuanye = (TextView) findViewById(R.id.txt_zhuanye);
		txt_xuehao = (TextView) findViewById(R.id.txt_xuehao);
		img_main_touxiang = (CircularImage) findViewById(R.id.img_main_touxiang);
		img_xuexiang_back = (ImageView) findViewById(R.id.img_xuexiang_back);
		img_sex = (ImageView) findViewById(R.id.img_sex);
		img_gengduo = (ImageView) findViewById(R.id.img_gengduo);
		Intent intent = getIntent();
		// Every extra is read as a String. The score extra becomes the first tab's label total,
		// and stu_id plus classroomId identify the student in each request.
		this.stu_id = intent.getStringExtra("stu_id");
		this.courseId = intent.getStringExtra("courseId");
		this.classroomId = intent.getStringExtra("classroomId");
		this.qid = intent.getStringExtra("qid");
		this.scores = intent.getStringExtra("score");
		System.out.println("课程学员----------------scores" + scores);
		String zhuanye = intent.getStringExtra("zhuanye");
		// An extra equal to the text "null" shows the bare label; any other value goes after a
		// colon. For example, the value "CS" gives "专业:CS". The same rule is used for name and
		// xuehao below.
		if (zhuanye.equals("null")) {
			txt_zhuanye.setText("专业");
		} else {
			txt_zhuanye.setText("专业:" + zhuanye);
		}

		String name = intent.getStringExtra("name");
		if (name.equals("null")) {
			txt_name.setText("姓名");
		} else {
			txt_name.setText("姓名:" + name);
		}

		String xuehao = intent.getStringExtra("xuehao");
		if (xuehao.equals("null")) {
			txt_xuehao.setText("学号");
		} else {
			txt_xuehao.setText("学号:" + xuehao);
		}
		// Kept in a field because viewIMG and viewIMG3 later load into their dialog image views
		// with the same loader.
		imageLoader = new ImageLoaderST(this);
		imageLoader.DisplayImage(
				tools.chkimgurl(intent.getStringExtra("imgurl")),
				img_main_touxiang);
		// Tapping the avatar opens the same URL, passed again through tools.chkimgurl, in the
		// zoomable dialog of viewIMG.
		img_main_touxiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewIMG(tools.chkimgurl(intent.getStringExtra("imgurl")));

			}
		});
		sex = intent.getStringExtra("sex");
		// "1" and "2" each pick an icon; any other value leaves img_sex showing whatever the
		// layout gives it.
		if (sex.equals("1")) {
			img_sex.setImageResource(R.drawable.man);
		} else if (sex.equals("2")) {
			img_sex.setImageResource(R.drawable.woman);
		}

		img_xuexiang_back.setOnClickListener(this);
		// Hidden on this screen, so the delete dialog behind its click listener opens only if the
		// view is made visible again.
		img_gengduo.setVisibility(View.GONE);
		img_gengduo.setOnClickListener(this);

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
		// Sets the first tab's label with the Intent score in brackets, for example "平时分(85)" when
		// score is "85"; the other labels keep their layout text until a fetch returns a total.
		rb_pingshifen.setText("平时分(" + scores + ")");

		// Checked before the group's listener is attached, so no callback fires here.
		// oncreat_chengyuan at the end of onCreate does the first load instead.
		rb_pingshifen.setChecked(true);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent so that the pager can add and remove these views as pages.
		page_pingshifen = inflater.inflate(R.layout.page_kecheng_pingshifen,
				null);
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
		view_kecheng.setAdapter(pageadapter);
		// Tap path: each case rebuilds and reloads its tab through oncreat_*, resets the other
		// labels to plain names (dropping any fetched total), turns the pager to the tab's index
		// and highlights one indicator bar.
		rg_kecheng
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radiobutton_kecheng_pingshifen:
							KechengXueyuanXiangActivity.this
									.oncreat_chengyuan();
							// Only this tab gets its total back at once, from the Intent score;
							// the other tabs regain theirs only when their own fetch returns
							// zjifen.
							rb_pingshifen.setText("平时分(" + scores + ")");
							rb_kaoqin.setText("考勤");
							rb_hudong.setText("互动");
							rb_zuoye.setText("作业");
							rb_fenxiang.setText("分享");
							view_kecheng.setCurrentItem(0);
							textview_xian_keshi
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_puss));
							textview_xian_ziyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xueyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xiangqing
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_kaoqin
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));

							break;
						case R.id.radiobutton_kecheng_kaoqin:
							// Starts the attendance reload before the labels are reset; the
							// fetched total arrives later through runOnUiThread, so the plain "考勤"
							// set next is replaced once the reply is parsed.
							KechengXueyuanXiangActivity.this.oncreat_qiandao();
							rb_kaoqin.setText("考勤");
							rb_pingshifen.setText("平时分");
							rb_hudong.setText("互动");
							rb_zuoye.setText("作业");
							rb_fenxiang.setText("分享");
							// setCurrentItem fires onPageSelected, which checks this same button
							// again. A button that is already checked reports no change, so no
							// second load starts.
							view_kecheng.setCurrentItem(1);
							textview_xian_keshi
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_kaoqin
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_puss));
							textview_xian_xueyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xiangqing
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							break;
						case R.id.radiobutton_kecheng_hudong:
							rb_hudong.setText("互动");
							// Rebuilds the interaction tab; its total reaches the label later
							// through runOnUiThread in gethudongData.
							KechengXueyuanXiangActivity.this.oncreat_hudong();
							rb_kaoqin.setText("考勤");
							rb_pingshifen.setText("平时分");
							rb_zuoye.setText("作业");
							rb_fenxiang.setText("分享");
							view_kecheng.setCurrentItem(2);
							textview_xian_keshi
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_puss));
							textview_xian_xueyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xiangqing
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_kaoqin
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							break;
						case R.id.radiobutton_kecheng_zuoye:
							// Rebuilds the homework tab; page 3 is paired with the xueyuan
							// indicator bar.
							KechengXueyuanXiangActivity.this.oncreat_zuoye();
							rb_kaoqin.setText("考勤");
							rb_pingshifen.setText("平时分");
							rb_hudong.setText("互动");
							rb_zuoye.setText("作业");
							rb_fenxiang.setText("分享");
							view_kecheng.setCurrentItem(3);
							textview_xian_xueyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_keshi
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xueyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_puss));
							textview_xian_xiangqing
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							break;
						case R.id.radiobutton_kecheng_fenxiang:
							// Rebuilds the share tab; page 4 is paired with the xiangqing
							// indicator bar.
							KechengXueyuanXiangActivity.this.oncreat_fenxiang();
							rb_kaoqin.setText("考勤");
							rb_pingshifen.setText("平时分");
							rb_hudong.setText("互动");
							rb_zuoye.setText("作业");
							rb_fenxiang.setText("分享");
							view_kecheng.setCurrentItem(4);
							textview_xian_xueyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_keshi
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xueyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xiangqing
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_puss));

							break;

						default:

							break;
						}
					}
				});
		// Swipe path: checking the button here triggers onCheckedChanged above, which starts the
		// tab's load, so a swipe and a tap both reload the tab.
		view_kecheng.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				((RadioButton) rg_kecheng.getChildAt(arg0)).setChecked(true);
				// Each block below re-checks its own named button and paints the indicator bars
				// for its page, with index 0 through 4 in the tab order set in onCreate.
				if (arg0 == 0) {
					rb_pingshifen.setChecked(true);
					textview_xian_keshi.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_xueyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_xiangqing.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_kaoqin.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
				}
				if (arg0 == 1) {
					rb_kaoqin.setChecked(true);
					textview_xian_keshi.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_kaoqin.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
					textview_xian_xueyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_xiangqing.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));

				}
				if (arg0 == 2) {
					rb_hudong.setChecked(true);
					textview_xian_keshi.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
					textview_xian_xueyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_xiangqing.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_kaoqin.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));

				}
				if (arg0 == 3) {
					rb_zuoye.setChecked(true);
					textview_xian_kaoqin.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_keshi.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_xueyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
					textview_xian_xiangqing.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));

				}
				if (arg0 == 4) {
					rb_fenxiang.setChecked(true);
					textview_xian_keshi.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_kaoqin.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_xueyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_xiangqing.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// First load of the default tab. It is needed because the initial setChecked ran before
		// any listener existed.
		oncreat_chengyuan();

	}

	/**
	 * Builds the 平时分 tab from scratch on each call: new data list and adapter (dropping earlier
	 * rows), header, footer and start listeners, and then a refresh request. Selecting the tab
	 * again therefore reloads page 1.
	 */
	public void oncreat_chengyuan() {
		list_xueyuan = (ZrcListView) page_pingshifen
				.findViewById(R.id.listview_kecheng_xueyuan);
		wujilu_img = (LinearLayout) page_pingshifen
				.findViewById(R.id.wujilu_img);
		data_xueyuan = new ArrayList<HashMap<String, String>>();
		adapter_xueyuan = new ListviewKechengPingshifenAdapter(this,
				data_xueyuan);
		list_xueyuan.setAdapter(adapter_xueyuan);

		// defaultViewHeight is 0 times density, so the first top offset is 0 on every screen
		// density.
		final float density = getResources().getDisplayMetrics().density;

		// 设置默认偏移量（可选）
		float defaultViewHeight = 0 * density;
		list_xueyuan.setFirstTopOffset((int) defaultViewHeight);

		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_xueyuan.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_xueyuan.setFootable(footer);

		// 下拉刷新事件回调（可选）
		list_xueyuan
				.setOnRefreshStartListener(new OnStartListener() {
					@Override
					public void onStart() {
						Log.i("fenvivex", "refresh()");
						// Guards against overlapping fetches: a refresh starts only when no load
						// for this tab is running, and the flag drops to false before the task is
						// queued.
						if (CY_LOADOVER) {
							CY_LOADOVER = false;
							refresh_xueyuan();
						}
					}
				});

		// 加载更多事件回调（可选）
		list_xueyuan.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				// Shares CY_LOADOVER with the refresh listener, so a load-more is skipped while a
				// refresh is still running, and the other way round.
				if (CY_LOADOVER) {
					CY_LOADOVER = false;
					loadMore_xueyuan();
				}
			}
		});

		list_xueyuan.setAdapter(adapter_xueyuan);

		// The first page is fetched through the list's own refresh(), called after both start
		// listeners are registered; this method starts no fetch by itself.
		list_xueyuan.refresh(); // 主动刷新

		// 点击事件（可选）
		list_xueyuan
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {

					}
				});

	}

	/**
	 * Fetches page 1 into a private list off the UI thread and swaps it into data_xueyuan only in
	 * onPostExecute, so the adapter never sees a half-filled list.
	 */
	public void refresh_xueyuan() {
		final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();
		this.putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			protected void onPostExecute(Integer result) {
				// Runs for every result. On failure, fresh holds no rows or only the rows parsed
				// before the exception, and the list is replaced with them.
				data_xueyuan.clear();
				data_xueyuan.addAll(fresh);
				adapter_xueyuan.notifyDataSetChanged();
				// Resets to 2 because page 1 is now loaded, so the next load-more passes 2.
				CY_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				// With firstTimes true the fetch yields only RESUCCESS, NONEWS or REERROR. The
				// first shows the list; the other two hide it behind wujilu_img.
				case RESUCCESS:
					list_xueyuan.setRefreshSuccess(""); // 刷新成功
					wujilu_img.setVisibility(View.GONE);
					list_xueyuan.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_xueyuan.setLoadMoreSuccess(); // 加载更多成功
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
				// Released last, on the UI thread, so a new pull can start only after the rows and
				// the visibility are in place.
				CY_LOADOVER = true;
			}

			protected Integer doInBackground(Void... params) {
				// Cleared again on the fetch thread; the start listener already cleared it, and
				// only onPostExecute sets it back to true.
				CY_LOADOVER = false;
				int result;
				result = getxueyuanData(fresh, 1, true);
				return result;
			}
		});
	}

	/**
	 * Fetches the page held in CY_PAGE into a private list and appends it to data_xueyuan on the
	 * UI thread; the empty view is not touched.
	 */
	public void loadMore_xueyuan() {
		final ArrayList<HashMap<String, String>> more = new ArrayList<HashMap<String, String>>();

		this.putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			protected void onPostExecute(Integer result) {
				// Appended for every result, errors included; if parsing failed partway, the rows
				// read before the failure are kept.
				data_xueyuan.addAll(more);
				adapter_xueyuan.notifyDataSetChanged();
				// Advances even when nothing came back. For example, after a load-more that passed
				// 2 and got NOMORENEWS, the counter is 3 and the next load-more passes 3.
				CY_PAGE++;
				super.onPostExecute(result);
				// A firstTimes false fetch yields MORESUCCESS, NOMORENEWS or MOREERROR; the last
				// two end the footer's loading state through stopLoadMore.
				switch (result) {
				case RESUCCESS:
					list_xueyuan.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_xueyuan.setLoadMoreSuccess(); // 加载更多成功
					break;
				case NOMORENEWS:
					list_xueyuan.stopLoadMore();
					break;
				case MOREERROR:
					list_xueyuan.stopLoadMore();
					break;
				default:
					break;
				}
				CY_LOADOVER = true;
			}

			protected Integer doInBackground(Void... params) {
				CY_LOADOVER = false;
				int result;
				// Reads CY_PAGE on the fetch thread; onPostExecute increments it only after this
				// call returns.
				result = getxueyuanData(more, CY_PAGE, false);
				return result;
			}
		});

	}

	/**
	 * Posts the user id, verification hash, classroom id and student id to the score endpoint,
	 * parses the JSON reply and adds one map per element of data.lists to newsList. firstTimes
	 * picks the family of result codes: a good reply with 3 rows gives RESUCCESS when true and
	 * MORESUCCESS when false. Any exception, including a missing field in one row, maps to REERROR
	 * or MOREERROR.
	 */
	private int getxueyuanData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		int result;
		// The caller's list is already empty on refresh; clearing here keeps the method correct if
		// a list is ever passed in again.
		if (firstTimes) {
			newsList.clear();
		}
		OutputStreamWriter out = null;
		InputStream is = null;
		try {
			String uriAPI = mBaseApiUrl + "/api/curriculum/classroom/studentscore";
			URL urls = new URL(uriAPI);
			System.out.println("学员----------url--" + urls);
			URLConnection connection = urls.openConnection();
			// Together with the content type, this makes the request a POST with a form-encoded
			// body built from the writes below.
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					connection.getOutputStream());
			out.write("userId=" + muid);
			// verification is the lowercase MD5 hex of muid followed by a fixed suffix string,
			// computed again for each request.
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_API_SALT").toLowerCase());
			out.write("&classroomId=" + classroomId);
			out.write("&studentId=" + stu_id);
			System.out.println("userId=" + muid);
			System.out.println("&classroomId=" + classroomId);
			System.out.println("&studentId=" + stu_id);
			out.flush();
			// Closing the writer completes the request body before the response stream is opened.
			out.close();
			is = connection.getInputStream();
			// Reads the whole response as UTF-8 text, then parses it as a single JSON object; text
			// that is not an object throws and becomes an error result.
			String retStr = IOUtils.toString(is, "UTF-8");
			JSONObject jSONObject = new JSONObject(retStr);
			System.out.println("成员列表------平时分----------" + retStr);
			int retCode = jSONObject.getInt("code");
			// Any code other than 1 counts as an error result, even if a data object is present.
			if (1 == retCode) {
				JSONObject dataObject = jSONObject.getJSONObject("data");
				// An empty lists array means no rows: NONEWS on refresh, NOMORENEWS on load-more.
				JSONArray lists = dataObject.getJSONArray("lists");
				// 判断时候还有数据
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {

						// An element that is not a JSON object fails the cast, and that exception
						// turns the whole call into an error result.
						JSONObject newsObject = (JSONObject) lists.opt(index);

						HashMap<String, String> hashMap = new HashMap<String, String>();
						// getString throws on an absent field, so every row must carry name,
						// addtime, score and type.
						hashMap.put(KEY_PING_NAME, newsObject.getString(KEY_PING_NAME));
						hashMap.put(KEY_PIMNG_ADDTIME,
								newsObject.getString(KEY_PIMNG_ADDTIME));
						hashMap.put(KEY_SCORE, newsObject.getString(KEY_SCORE));
						hashMap.put(KEY_TYPE, newsObject.getString(KEY_TYPE));

						newsList.add(hashMap);
					}
					// firstTimes != true reads as "this is a load-more": true gives RESUCCESS,
					// false gives MORESUCCESS.
					result = firstTimes != true ? MORESUCCESS : RESUCCESS;
				} else {
					result = firstTimes != true ? NOMORENEWS : NONEWS;
				}
			} else {

				result = firstTimes != true ? MOREERROR : REERROR;
			}
		} catch (Exception e) {
			System.out.println("学员----平时分====Exception" + e.getMessage());
			e.printStackTrace();
			// Network, JSON and cast failures all land here, and the result follows the same
			// firstTimes split.
			result = firstTimes != true ? MOREERROR : REERROR;
		} finally {
			// closeQuietly ignores null and errors on close, which covers the paths where an
			// exception skipped the explicit close above.
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(is);
		}
		return result;
	}

	/**
	 * Same setup as oncreat_chengyuan for the 考勤 page, with its own flag QD_LOADOVER and rows from
	 * getqiandaoData.
	 */
	public void oncreat_qiandao() {
		list_qiandao = (ZrcListView) page_kaoqin
				.findViewById(R.id.listview_banji_qiandao);
		qiandao_img = (LinearLayout) page_kaoqin.findViewById(R.id.wujilu_img);
		data_qiandao = new ArrayList<HashMap<String, String>>();
		adapter_qiandao = new ListviewXueyuankaoqinAdapter(this, data_qiandao);
		list_qiandao.setAdapter(adapter_qiandao);

		final float density = getResources().getDisplayMetrics().density;

		// 设置默认偏移量（可选）
		float defaultViewHeight = 0 * density;
		list_qiandao.setFirstTopOffset((int) defaultViewHeight);

		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_qiandao.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_qiandao.setFootable(footer);

		// 下拉刷新事件回调（可选）
		list_qiandao
				.setOnRefreshStartListener(new OnStartListener() {
					@Override
					public void onStart() {
						Log.i("fenvivex", "refresh()");
						// QD_LOADOVER is shared with the load-more listener below, so only one
						// attendance fetch runs at a time.
						if (QD_LOADOVER) {
							QD_LOADOVER = false;
							refresh_qiandao();
						}
					}
				});

		// 加载更多事件回调（可选）
		list_qiandao.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (QD_LOADOVER) {
					QD_LOADOVER = false;
					loadMore_qiandao();
				}
			}
		});

		list_qiandao.setAdapter(adapter_qiandao);

		list_qiandao.refresh(); // 主动刷新

		// 点击事件（可选）
		list_qiandao
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {
						Intent intent = new Intent();
					}
				});

	}

	/**
	 * Loads attendance page 1 and replaces data_qiandao on the UI thread, then resets QD_PAGE to
	 * 2.
	 */
	public void refresh_qiandao() {
		final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();
		this.putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			protected void onPostExecute(Integer result) {
				// On failure the rows parsed before the exception, if any, still replace the list,
				// but qiandao_img is shown over it.
				data_qiandao.clear();
				data_qiandao.addAll(fresh);
				adapter_qiandao.notifyDataSetChanged();
				QD_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_qiandao.setRefreshSuccess(""); // 刷新成功
					qiandao_img.setVisibility(View.GONE);
					list_qiandao.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_qiandao.setLoadMoreSuccess(); // 加载更多成功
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

			protected Integer doInBackground(Void... params) {
				QD_LOADOVER = false;
				int result;
				result = getqiandaoData(fresh, 1, true);
				return result;
			}
		});
	}

	/**
	 * Appends the attendance page in QD_PAGE and then advances the counter, whatever the result.
	 */
	public void loadMore_qiandao() {
		final ArrayList<HashMap<String, String>> more = new ArrayList<HashMap<String, String>>();

		this.putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			protected void onPostExecute(Integer result) {
				data_qiandao.addAll(more);
				adapter_qiandao.notifyDataSetChanged();
				QD_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_qiandao.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_qiandao.setLoadMoreSuccess(); // 加载更多成功
					break;
				case NOMORENEWS:
					list_qiandao.stopLoadMore();
					break;
				case MOREERROR:
					list_qiandao.stopLoadMore();
					break;
				default:
					break;
				}
				QD_LOADOVER = true;
			}

			protected Integer doInBackground(Void... params) {
				QD_LOADOVER = false;
				int result;
				result = getqiandaoData(more, QD_PAGE, false);
				return result;
			}
		});

	}

	/**
	 * Uses the same request shape as getxueyuanData against the attendance endpoint. It also reads
	 * data.zjifen before the rows and posts it to the 考勤 tab label.
	 */
	private int getqiandaoData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		int result;
		if (firstTimes) {
			newsList.clear();
		}
		OutputStreamWriter out = null;
		InputStream is = null;
		try {
			String uriAPI = mBaseApiUrl + "/api/curriculum/classroom/studentkaoqin";
			URL urls = new URL(uriAPI);
			System.out.println("考勤----------url--" + urls);
			URLConnection connection = urls.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					connection.getOutputStream());
			out.write("userId=" + muid);
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_API_SALT").toLowerCase());
			out.write("&classroomId=" + classroomId);
			out.write("&studentId=" + stu_id);
			out.flush();
			out.close();
			is = connection.getInputStream();
			String retStr = IOUtils.toString(is, "UTF-8");
			JSONObject jSONObject = new JSONObject(retStr);
			System.out.println("成员列表+++++++考勤----------------" + retStr);
			int retCode = jSONObject.getInt("code");
			if (1 == retCode) {
				JSONObject dataObject = jSONObject.getJSONObject("data");
				// Read before lists, so a reply without zjifen becomes an error and adds no rows.
				zjifen_kaoqin = dataObject.getString("zjifen");
				// The label is a view, so the text change is posted to the UI thread. The runnable
				// reads the field when it runs, not when it is posted.
				this.runOnUiThread(new Runnable() {
					public void run() {
						rb_kaoqin.setText("考勤(" + zjifen_kaoqin + ")");
					}
				});
				JSONArray lists = dataObject.getJSONArray("lists");
				// 判断时候还有数据
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {

						JSONObject newsObject = (JSONObject) lists.opt(index);

						HashMap<String, String> hashMap = new HashMap<String, String>();
						// Six fields per row, all required by getString; the map keys are the same
						// strings as the JSON field names.
						hashMap.put(KEY_QIANDAO_NAME,
								newsObject.getString(KEY_QIANDAO_NAME));
						hashMap.put(KEY_QIANDAO_SCORE,
								newsObject.getString(KEY_QIANDAO_SCORE));
						hashMap.put(KEY_QIANDAO_START,
								newsObject.getString(KEY_QIANDAO_START));
						hashMap.put(KEY_QIANDAO_TIME_END,
								newsObject.getString(KEY_QIANDAO_TIME_END));
						hashMap.put(KEY_QIANDAO_QID,
								newsObject.getString(KEY_QIANDAO_QID));
						hashMap.put(KEY_QIANDAO_LEVEL,
								newsObject.getString(KEY_QIANDAO_LEVEL));

						newsList.add(hashMap);
					}
					result = firstTimes != true ? MORESUCCESS : RESUCCESS;
				} else {
					result = firstTimes != true ? NOMORENEWS : NONEWS;
				}
			} else {

				result = firstTimes != true ? MOREERROR : REERROR;
			}
		} catch (Exception e) {
			System.out.println("签到----异常====Exception" + e.getMessage());
			e.printStackTrace();
			result = firstTimes != true ? MOREERROR : REERROR;
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(is);
		}
		return result;
	}

	/**
	 * Builds the interaction tab as the other oncreat_* methods do, but passes "学员" to the adapter
	 * and registers no item click listener.
	 */
	public void oncreat_hudong() {
		list_hudong = (ZrcListView) page_hudong
				.findViewById(R.id.listview_kecheng_hudong);
		hudong_img = (LinearLayout) page_hudong.findViewById(R.id.wujilu_img);
		data_hudong = new ArrayList<HashMap<String, String>>();
		adapter_hudong = new ListviewKechengHudongAdapter(this, data_hudong,
				"学员");
		list_hudong.setAdapter(adapter_hudong);

		final float density = getResources().getDisplayMetrics().density;

		// 设置默认偏移量（可选）
		float defaultViewHeight = 0 * density;
		list_hudong.setFirstTopOffset((int) defaultViewHeight);

		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_hudong.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_hudong.setFootable(footer);

		// 下拉刷新事件回调（可选）
		list_hudong
				.setOnRefreshStartListener(new OnStartListener() {
					@Override
					public void onStart() {
						Log.i("fenvivex", "refresh()");
						// Shares HD_LOADOVER with the load-more listener, so a pull during a
						// running interaction fetch is ignored.
						if (HD_LOADOVER) {
							HD_LOADOVER = false;
							refresh_hudong();
						}
					}
				});

		// 加载更多事件回调（可选）
		list_hudong.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (HD_LOADOVER) {
					HD_LOADOVER = false;
					loadMore_hudong();
				}
			}
		});

		list_hudong.setAdapter(adapter_hudong);

		list_hudong.refresh(); // 主动刷新
	}

	/**
	 * Loads interaction page 1 off the UI thread and swaps it into data_hudong in onPostExecute,
	 * then resets HD_PAGE to 2.
	 */
	public void refresh_hudong() {
		final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();
		this.putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			protected void onPostExecute(Integer result) {
				data_hudong.clear();
				data_hudong.addAll(fresh);
				adapter_hudong.notifyDataSetChanged();
				HD_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_hudong.setRefreshSuccess(""); // 刷新成功
					hudong_img.setVisibility(View.GONE);
					list_hudong.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_hudong.setLoadMoreSuccess(); // 加载更多成功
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

			protected Integer doInBackground(Void... params) {
				HD_LOADOVER = false;
				int result;
				result = gethudongData(fresh, 1, true);
				return result;
			}
		});
	}

	/**
	 * Appends the interaction page in HD_PAGE, advances the counter and releases HD_LOADOVER once
	 * the rows are in.
	 */
	public void loadMore_hudong() {
		final ArrayList<HashMap<String, String>> more = new ArrayList<HashMap<String, String>>();

		this.putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			protected void onPostExecute(Integer result) {
				data_hudong.addAll(more);
				adapter_hudong.notifyDataSetChanged();
				HD_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_hudong.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_hudong.setLoadMoreSuccess(); // 加载更多成功
					break;
				case NOMORENEWS:
					list_hudong.stopLoadMore();
					break;
				case MOREERROR:
					list_hudong.stopLoadMore();
					break;
				default:
					break;
				}
				HD_LOADOVER = true;
			}

			protected Integer doInBackground(Void... params) {
				HD_LOADOVER = false;
				int result;
				result = gethudongData(more, HD_PAGE, false);
				return result;
			}
		});

	}

	/**
	 * Interaction fetch: the same four-field body and verification as the other fetches, plus the
	 * zjifen total for the 互动 label.
	 */
	private int gethudongData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		int result;
		if (firstTimes) {
			newsList.clear();
		}
		OutputStreamWriter out = null;
		InputStream is = null;
		try {
			String uriAPI = mBaseApiUrl + "/api/curriculum/classroom/studenthudong";
			URL urls = new URL(uriAPI);
			System.out.println("互动----------url--" + urls);
			URLConnection connection = urls.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					connection.getOutputStream());
			out.write("userId=" + muid);
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_API_SALT").toLowerCase());
			out.write("&classroomId=" + classroomId);
			out.write("&studentId=" + stu_id);
			System.out.println("互动=======userId-----" + muid);
			System.out.println("互动=======classroomId-----" + classroomId);
			System.out.println("互动=======studentId-----" + stu_id);
			out.flush();
			out.close();
			is = connection.getInputStream();
			String retStr = IOUtils.toString(is, "UTF-8");
			JSONObject jSONObject = new JSONObject(retStr);
			System.out.println("学员列表+++++++互动----------------" + retStr);
			Log.i("lzy", "互动----------url--" + retStr);
			int retCode = jSONObject.getInt("code");
			System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa--------------");
			if (1 == retCode) {
				System.out.println("bbbbbbbbbbbb--------------");
				JSONObject dataObject = jSONObject.getJSONObject("data");
				System.out.println("ccccccccccccccccccccc--------------");
				// Stored in zifen_hudong, spelled as it stands, and shown as 互动(total) once the
				// runnable runs.
				zifen_hudong = dataObject.getString("zjifen");
				this.runOnUiThread(new Runnable() {
					public void run() {
						rb_hudong.setText("互动(" + zifen_hudong + ")");
					}
				});
				JSONArray lists = dataObject.getJSONArray("lists");
				System.out.println("ddddddddddddddddddd--------------");
				// 判断时候还有数据
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						System.out
								.println("fffffffffffffffffffffff--------------");
						JSONObject newsObject = (JSONObject) lists.opt(index);

						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_HUDONG_TITLE,
								newsObject.getString(KEY_HUDONG_TITLE));
						hashMap.put(KEY_HUDONG_STARTTIME,
								newsObject.getString(KEY_HUDONG_STARTTIME));
						// KEY_HUDONG_TIJIAO is "type", so this value is stored under "type" and
						// KEY_HUDONG_STATUS under "status".
						hashMap.put(KEY_HUDONG_TIJIAO,
								newsObject.getString(KEY_HUDONG_TIJIAO));
						hashMap.put(KEY_HUDONG_ZYID,
								newsObject.getString(KEY_HUDONG_ZYID));
						hashMap.put(KEY_HUDONG_STATUS,
								newsObject.getString(KEY_HUDONG_STATUS));
						hashMap.put(KEY_HUDONG_MYSCORE,
								newsObject.getString(KEY_HUDONG_MYSCORE));

						newsList.add(hashMap);
					}
					result = firstTimes != true ? MORESUCCESS : RESUCCESS;
				} else {
					result = firstTimes != true ? NOMORENEWS : NONEWS;
				}
			} else {

				result = firstTimes != true ? MOREERROR : REERROR;
			}
		} catch (Exception e) {
			System.out.println("互动----异常====Exception" + e.getMessage());
			e.printStackTrace();
			result = firstTimes != true ? MOREERROR : REERROR;
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(is);
		}
		return result;
	}

	/**
	 * Builds the homework tab the same way as the other tabs, with ZY_LOADOVER guarding its
	 * fetches and no item click listener.
	 */
	public void oncreat_zuoye() {
		list_zuoye = (ZrcListView) page_zuoye
				.findViewById(R.id.listview_kecheng_zuoye);
		zuoye_img = (LinearLayout) page_zuoye.findViewById(R.id.wujilu_img);
		data_zuoye = new ArrayList<HashMap<String, String>>();
		adapter_zuoye = new ListviewXueyuanZuoyeAdapter(this, data_zuoye);
		list_zuoye.setAdapter(adapter_zuoye);

		final float density = getResources().getDisplayMetrics().density;

		// 设置默认偏移量（可选）
		float defaultViewHeight = 0 * density;
		list_zuoye.setFirstTopOffset((int) defaultViewHeight);

		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_zuoye.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_zuoye.setFootable(footer);

		// 下拉刷新事件回调（可选）
		list_zuoye
				.setOnRefreshStartListener(new OnStartListener() {
					@Override
					public void onStart() {
						Log.i("fenvivex", "refresh()");
						if (ZY_LOADOVER) {
							ZY_LOADOVER = false;
							refresh_zuoye();
						}
					}
				});

		// 加载更多事件回调（可选）
		list_zuoye.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (ZY_LOADOVER) {
					ZY_LOADOVER = false;
					loadMore_zuoye();
				}
			}
		});

		list_zuoye.setAdapter(adapter_zuoye);

		list_zuoye.refresh(); // 主动刷新

	}

	/**
	 * Loads homework page 1 and swaps it into data_zuoye on the UI thread, then resets ZY_PAGE to
	 * 2.
	 */
	public void refresh_zuoye() {
		final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();
		this.putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			protected void onPostExecute(Integer result) {
				data_zuoye.clear();
				data_zuoye.addAll(fresh);
				adapter_zuoye.notifyDataSetChanged();
				ZY_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_zuoye.setRefreshSuccess(""); // 刷新成功
					zuoye_img.setVisibility(View.GONE);
					list_zuoye.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_zuoye.setLoadMoreSuccess(); // 加载更多成功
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

			protected Integer doInBackground(Void... params) {
				ZY_LOADOVER = false;
				int result;
				result = getzuoyeData(fresh, 1, true);
				return result;
			}
		});
	}

	/**
	 * Appends the homework page in ZY_PAGE and then advances it; for example, after two finished
	 * load-mores the counter is 4.
	 */
	public void loadMore_zuoye() {
		final ArrayList<HashMap<String, String>> more = new ArrayList<HashMap<String, String>>();

		this.putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			protected void onPostExecute(Integer result) {
				data_zuoye.addAll(more);
				adapter_zuoye.notifyDataSetChanged();
				ZY_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_zuoye.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_zuoye.setLoadMoreSuccess(); // 加载更多成功
					break;
				case NOMORENEWS:
					list_zuoye.stopLoadMore();
					break;
				case MOREERROR:
					list_zuoye.stopLoadMore();
					break;
				default:
					break;
				}
				ZY_LOADOVER = true;
			}

			protected Integer doInBackground(Void... params) {
				ZY_LOADOVER = false;
				int result;
				result = getzuoyeData(more, ZY_PAGE, false);
				return result;
			}
		});

	}

	/**
	 * Homework fetch. courseId appears only in a log line; the body carries the same four fields
	 * as the other fetches.
	 */
	private int getzuoyeData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		int result;
		if (firstTimes) {
			newsList.clear();
		}
		OutputStreamWriter out = null;
		InputStream is = null;
		try {
			String uriAPI = mBaseApiUrl + "/api/curriculum/classroom/studentzuoye";
			URL urls = new URL(uriAPI);
			System.out.println("作业----------url--" + urls);
			URLConnection connection = urls.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					connection.getOutputStream());
			out.write("userId=" + muid);
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_API_SALT").toLowerCase());
			out.write("&classroomId=" + classroomId);
			out.write("&studentId=" + stu_id);
			System.out.println("作业=======courseId-----" + courseId);
			out.flush();
			out.close();
			is = connection.getInputStream();
			String retStr = IOUtils.toString(is, "UTF-8");
			JSONObject jSONObject = new JSONObject(retStr);
			System.out.println("学员列表+++++++作业----------------" + retStr);
			int retCode = jSONObject.getInt("code");
			if (1 == retCode) {
				JSONObject dataObject = jSONObject.getJSONObject("data");
				// The total is read before the rows, so a reply without zjifen adds no rows and
				// returns an error code.
				zjifen_zuoye = dataObject.getString("zjifen");
				this.runOnUiThread(new Runnable() {
					public void run() {
						rb_zuoye.setText("作业(" + zjifen_zuoye + ")");
					}
				});
				JSONArray lists = dataObject.getJSONArray("lists");
				// 判断时候还有数据
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {

						JSONObject newsObject = (JSONObject) lists.opt(index);

						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_ZUOYE_ZYID,
								newsObject.getString(KEY_ZUOYE_ZYID));
						hashMap.put(KEY_ZUOYE_STARTTIME,
								newsObject.getString(KEY_ZUOYE_STARTTIME));
						hashMap.put(KEY_ZUOYE_TITLE,
								newsObject.getString(KEY_ZUOYE_TITLE));
						// KEY_ZUOYE_TIJIAO reads the field "level", so the value is stored under
						// "level".
						hashMap.put(KEY_ZUOYE_TIJIAO,
								newsObject.getString(KEY_ZUOYE_TIJIAO));
						hashMap.put(KEY_ZUOYE_MYSCORE,
								newsObject.getString(KEY_ZUOYE_MYSCORE));

						newsList.add(hashMap);
					}
					result = firstTimes != true ? MORESUCCESS : RESUCCESS;
				} else {
					result = firstTimes != true ? NOMORENEWS : NONEWS;
				}
			} else {

				result = firstTimes != true ? MOREERROR : REERROR;
			}
		} catch (Exception e) {
			System.out.println("作业----异常====Exception" + e.getMessage());
			e.printStackTrace();
			result = firstTimes != true ? MOREERROR : REERROR;
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(is);
		}
		return result;
	}

	/**
	 * Builds the share tab with its own adapter, FX_LOADOVER guard and refresh request, the same
	 * as the other tabs.
	 */
	public void oncreat_fenxiang() {
		list_fenxiang = (ZrcListView) page_fenxiang
				.findViewById(R.id.listview_kecheng_fenxiang);
		fenxiang_img = (LinearLayout) page_fenxiang.findViewById(R.id.wujilu_img);
		data_fenxiang = new ArrayList<HashMap<String, String>>();
		adapter_fenxiang = new ListviewChengyuanFenxiangAdapter(this,
				data_fenxiang);
		list_fenxiang.setAdapter(adapter_fenxiang);

		System.out.println("99999999999999999999999+}}}}}}分享");
		final float density = getResources().getDisplayMetrics().density;

		// 设置默认偏移量（可选）
		float defaultViewHeight = 0 * density;
		list_fenxiang.setFirstTopOffset((int) defaultViewHeight);

		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_fenxiang.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_fenxiang.setFootable(footer);

		// 下拉刷新事件回调（可选）
		list_fenxiang
				.setOnRefreshStartListener(new OnStartListener() {
					@Override
					public void onStart() {
						Log.i("fenvivex", "refresh()");
						if (FX_LOADOVER) {
							FX_LOADOVER = false;
							refresh_fenxiang();
						}
					}
				});

		// 加载更多事件回调（可选）
		list_fenxiang.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (FX_LOADOVER) {
					FX_LOADOVER = false;
					loadMore_fenxiang();
				}
			}
		});

		list_fenxiang.setAdapter(adapter_fenxiang);

		list_fenxiang.refresh(); // 主动刷新

	}

	/**
	 * Loads share page 1 and replaces data_fenxiang on the UI thread, then resets FX_PAGE to 2.
	 */
	public void refresh_fenxiang() {
		final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();
		this.putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			protected void onPostExecute(Integer result) {
				data_fenxiang.clear();
				data_fenxiang.addAll(fresh);
				adapter_fenxiang.notifyDataSetChanged();
				FX_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_fenxiang.setRefreshSuccess(""); // 刷新成功
					fenxiang_img.setVisibility(View.GONE);
					list_fenxiang.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_fenxiang.setLoadMoreSuccess(); // 加载更多成功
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

			protected Integer doInBackground(Void... params) {
				FX_LOADOVER = false;
				int result;
				result = getfenxiangData(fresh, 1, true);
				return result;
			}
		});
	}

	/**
	 * Appends the share page in FX_PAGE and then advances it, leaving fenxiang_img as it was.
	 */
	public void loadMore_fenxiang() {
		final ArrayList<HashMap<String, String>> more = new ArrayList<HashMap<String, String>>();

		this.putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			protected void onPostExecute(Integer result) {
				data_fenxiang.addAll(more);
				adapter_fenxiang.notifyDataSetChanged();
				FX_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_fenxiang.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_fenxiang.setLoadMoreSuccess(); // 加载更多成功
					break;
				case NOMORENEWS:
					list_fenxiang.stopLoadMore();
					break;
				case MOREERROR:
					list_fenxiang.stopLoadMore();
					break;
				default:
					break;
				}
				FX_LOADOVER = true;
			}

			protected Integer doInBackground(Void... params) {
				FX_LOADOVER = false;
				int result;
				result = getfenxiangData(more, FX_PAGE, false);
				return result;
			}
		});

	}

	/**
	 * Share fetch: the same body and zjifen handling as the other tabs, with seven required fields
	 * per row.
	 */
	private int getfenxiangData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		int result;
		if (firstTimes) {
			newsList.clear();
		}
		OutputStreamWriter out = null;
		InputStream is = null;
		try {
			String uriAPI = this.mBaseApiUrl + "/api/curriculum/classroom/studentfenxiang";
			URL urls = new URL(uriAPI);
			System.out.println("分享----------url--" + urls);
			URLConnection connection = urls.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					connection.getOutputStream());
			out.write("userId=" + this.muid);
			out.write("&verification="
					+ MD5.md5(this.muid + "YOUR_API_SALT").toLowerCase());
			out.write("&classroomId=" + this.classroomId);
			out.write("&studentId=" + this.stu_id);
			out.flush();
			out.close();
			is = connection.getInputStream();
			String retStr = IOUtils.toString(is, "UTF-8");
			JSONObject jSONObject = new JSONObject(retStr);
			System.out.println("学员列表+++++++分享----------------" + retStr);
			int retCode = jSONObject.getInt("code");
			if (1 == retCode) {
				JSONObject dataObject = jSONObject.getJSONObject("data");
				// The total is shown as 分享(total) through the runnable below, before the rows are
				// parsed.
				zjifen_fenxiang = dataObject.getString("zjifen");
				this.runOnUiThread(new Runnable() {
					public void run() {
						rb_fenxiang.setText("分享(" + zjifen_fenxiang + ")");
					}
				});
				JSONArray lists = dataObject.getJSONArray("lists");
				// 判断时候还有数据
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {

						JSONObject newsObject = (JSONObject) lists.opt(index);

						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_FENXIANG_SHAREID,
								newsObject.getString(KEY_FENXIANG_SHAREID));
						hashMap.put(
								KEY_FENXIANG_SHARENAME,
								newsObject.getString(
										KEY_FENXIANG_SHARENAME));
						hashMap.put(
								KEY_FENXIANG_SHARECONTENT,
								newsObject.getString(
										KEY_FENXIANG_SHARECONTENT));
						hashMap.put(
								KEY_FENXIANG_SHAREFILE,
								newsObject.getString(
										KEY_FENXIANG_SHAREFILE));
						// The last three keys are "addtime", "type" and "myscore"; the "score" key
						// constant is not read here.
						hashMap.put(KEY_FENXIANG_ADDTIME, newsObject.getString(KEY_FENXIANG_ADDTIME));
						hashMap.put(KEY_FENXIANG_STATUS, newsObject.getString(KEY_FENXIANG_STATUS));
						hashMap.put(KEY_FENXIANG_MYSCORE, newsObject.getString(KEY_FENXIANG_MYSCORE));
						newsList.add(hashMap);
					}
					result = firstTimes != true ? MORESUCCESS : RESUCCESS;
				} else {
					result = firstTimes != true ? NOMORENEWS : NONEWS;
				}
			} else {

				result = firstTimes != true ? MOREERROR : REERROR;
			}
		} catch (Exception e) {
			System.out.println("分享----异常====Exception" + e.getMessage());
			e.printStackTrace();
			result = firstTimes != true ? MOREERROR : REERROR;
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(is);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Only the back image and the more image are registered with this listener.
		switch (v.getId()) {
		case R.id.img_gengduo:
			shouDialog();
			break;
		case R.id.img_xuexiang_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Kept as a field so the zoom attacher stays referenced after viewIMG or viewIMG3 returns.
	 */
	PhotoViewAttacher mAttacher;

	/**
	 * Shows url in a cancellable dialog stretched to the display width, with pinch zoom from
	 * PhotoViewAttacher; a tap on the photo dismisses the dialog.
	 */
	public void viewIMG(String url) {
		final Dialog dialog = new Dialog(this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);// 受否能通过返回按键取消。
		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);

		imageLoader.DisplayImage(url, img_view);

		mAttacher = new PhotoViewAttacher(img_view);
		mAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// The dialog variable is final and set before the listener exists, so the
				// isShowing check only stops a dismiss after the dialog has already closed.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

		});
		// The width is set after show(); lp.width takes the display width in pixels, and the
		// height is left as the layout gives it.
		dialog.show();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

		lp.width = display.getWidth();

		dialog.getWindow().setAttributes(lp);

	}

	/**
	 * Opens ImageDisplayPage with the image URL under the extra "url".
	 */
	public void viewIMG2(String url) {
		imageUtil = new ImageLoaderUtil(this);
		Intent intent = new Intent(this, ImageDisplayPage.class);
		intent.putExtra("url", url);
		startActivity(intent);

	}

	/**
	 * 显示图片
	 */
	public void viewIMG3(String url) {
		// Starts ImageDisplayPage and also shows the dialog here. Tapping the image view, not a
		// photo tap listener, dismisses that dialog.
		Intent intent = new Intent(this, ImageDisplayPage.class);
		intent.putExtra("url", url);
		startActivity(intent);
		final Dialog dialog = new Dialog(this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);

		imageLoader.DisplayImage(url, img_view);

		mAttacher = new PhotoViewAttacher(img_view);
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();// 宽度
		dialog.getWindow().setAttributes(lp);
		img_view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Posts teacherId, verification, classroomId and studentId to the member delete endpoint off
	 * the UI thread. resultCode is 0 for a reply whose code is 1 and 1 otherwise; on 0 the
	 * activity finishes, and on 1 a failure toast is shown.
	 */
	public void chengyuan_delet() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>(){
			String retStr;
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				
			}

			@Override
			protected Integer doInBackground(Void... params) {
				int resultCode;
				try {
					
					String uriAPI = mBaseApiUrl + "/api/teacher/classroom/memberdel";				
					URL url = new URL(uriAPI);
					System.out.println("url"+url);
					URLConnection conn = url.openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
					OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
					out.write("teacherId=" + muid);
					out.write("&verification=" + MD5.md5(muid + "YOUR_API_SALT").toLowerCase());
					out.write("&classroomId=" + classroomId);
					out.write("&studentId=" + stu_id);					
					out.flush();
					out.close();
					// 获得返回的结果
					InputStream is = conn.getInputStream();
					retStr = IOUtils.toString(is, "UTF-8");
					final JSONObject jsonObj = new JSONObject(retStr);
					System.out.println(retStr);
					// String.valueOf lets both a numeric 1 and a string "1" count as success.
					if (String.valueOf(jsonObj.get("code")).equals("1")) {
						resultCode = 0;
						System.out.println("..............0000.............");
					} else {
						resultCode = 1;
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					resultCode = 1;
				} catch (IOException e) {
					e.printStackTrace();
					resultCode = 1;
				} catch (org.json.JSONException e) {
					e.printStackTrace();
					resultCode = 1;
				} catch (JSONException e) {
					e.printStackTrace();
					resultCode = 1;
				}
				return resultCode;
			}
			
			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				
				if(result == 0){
					
					
					KechengXueyuanXiangActivity.this.finish();
					
				}else{
					showCustomToast("提交失败，网络通讯故障！");
				}
			}
		});
	}

	// 删除成员确认框
	public void shouDialog() {
		// The positive slot carries 取消 and only dismisses; the negative slot carries 确认 and starts
		// the delete.
		new AlertDialog.Builder(this)
				.setTitle("删除此成员")
				.setPositiveButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(
									android.content.DialogInterface dialog,
									int which) {
								dialog.dismiss(); // 关闭对话框
							}
						})
				.setNegativeButton("确认",
						new android.content.DialogInterface.OnClickListener() {

							public void onClick(
									android.content.DialogInterface dialog,
									int which) {
								// The delete runs as a task. The toast, the MainActivity.isketang
								// flag and finish happen at once, before the task reports, and its
								// onPostExecute still chooses between finishing and a failure
								// toast.
								chengyuan_delet();
								showCustomToast("此成员已删除!");
								MainActivity.isketang=true;
								dialog.dismiss(); // 关闭对话框
								System.out.println("img_touxiang===========");
								System.out
										.println("+++++++++++++++++++++=img_touxiang===========");
								KechengXueyuanXiangActivity.this.finish();

							}
						}).show();

	}

}
