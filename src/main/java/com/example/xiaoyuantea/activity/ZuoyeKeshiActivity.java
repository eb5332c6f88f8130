/*
 * Shows one assignment's details taken from the launching intent and, below them, four swipeable
 * pages of student rows, each filled from the same memberzyelists endpoint with a different status
 * value (3, 1, -1 and 2). A radio group and a ViewPager are kept in step: checking a button moves
 * the pager and rebuilds that page's list, and swiping checks the matching button. Each page runs
 * the same chain: an oncreat_ method builds the list view, adapter and pull listeners; refresh_ or
 * loadMore_ hands a background task to putAsyncTask; and a get...Data method posts the form and
 * parses the rows. Each page has a LOADOVER flag and a PAGE counter, read and written from both
 * the UI thread and the task, which allow one load at a time and count load-more calls.
 */
package com.example.xiaoyuantea.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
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
import org.json.JSONObject;

/**
 * Also handles clicks for the back image and the assignment row. The view fields are filled in
 * onCreate and in the oncreat_ methods, so those must run before anything reads them.
 */
public class ZuoyeKeshiActivity  extends BaseActivity implements View.OnClickListener {
	private ImageView img_qiankai_back;
	private RadioGroup rg_kecheng_three;
	private RadioButton rb_kejian,rb_shipin,rb_ziliao,rb_zuoye_three;
	private TextView textview_xian_hudong,textview_xian_qiandao,textview_xian_zuoye,textview_xian_fenxiang;
	/**
	 * The four page views in pager order. Index 0 to 3 matches the setCurrentItem calls and the
	 * radio cases, so reordering the adds changes which list each button shows.
	 */
	public ArrayList<View> list_kecheng_viewpager_three;//ViewPager的数据源
	private ViewPager view_kecheng_three;
	private TextView txt_kecheng_buqian;//补签按钮

	/**
	 * courseId comes from the extras and is sent in every list request and in every row-click
	 * intent.
	 */
	private String courseId,qId;
	private TextView headmaster_xiang;
	private TextView txt_name;
	private TextView ct_xiang;
	private TextView ct;
	private TextView classname_xiang;
	
	
	/**
	 * Read from the extras and passed unchanged to ZuoyeXiangqing when the assignment row is
	 * clicked.
	 */
	private String title,score,qixian;

	private TextView txt_kechng_name;
	
	/**
	 * Pages hold the lists for status 3 (page_quanbu), 1 (page_zaiqin), -1 (page_queqin) and 2
	 * (page_chidao). They are inflated without a parent, and the pager adapter attaches and
	 * detaches them.
	 */
	private View page_quanbu,page_zaiqin,page_queqin,page_chidao;
	
	private LinearLayout lineary_zuoye;//作业
	private ZrcListView list_xueyuan;//成员
	/**
	 * Each adapter wraps the data list it was built with. oncreat_ replaces the two together, and
	 * later updates go through that shared list, so they must stay paired.
	 */
	private ListviewzuoyekeshiAdapter adapter_xueyuan;
	private ArrayList<HashMap<String, String>> data_xueyuan;
	
	private ZrcListView list_qiandao;//在勤
	private ListviewzuoyekeshiAdapter adapter_qiandao;
	private ArrayList<HashMap<String, String>> data_zaiqin;
	
	private ZrcListView list_hudong;//缺勤
	private ListviewzuoyekeshiAdapter adapter_hudong;
	private ArrayList<HashMap<String, String>> data_hudong;
	
	private ZrcListView list_zuoye;//迟到
	private ListviewzuoyekeshiAdapter adapter_zuoye;
	private ArrayList<HashMap<String, String>> data_zuoye;
	
	/**
	 * A refresh (firstTimes true) only yields RESUCCESS, NONEWS or REERROR, and a load-more only
	 * yields MORESUCCESS, NOMORENEWS or MOREERROR. The onPostExecute switches still list all six
	 * codes.
	 */
	private final int RESUCCESS = 0;// 刷新成功
	private final int MORESUCCESS = 1;// 加载成功
	private final int NONEWS = 2;// 没有新闻
	private final int NOMORENEWS = 3;// 没有新闻
	private final int REERROR = 4;// 刷新失败
	private final int MOREERROR = 5;// 加载失败
	
	
	/**
	 * This field is static, so the value onCreate stores from the KEY_ZUOYE_ZYID extra is shared
	 * by all instances and outlives the activity. It is sent as zyId in every request and
	 * forwarded on every row click.
	 */
	public static String KEY_ZUOYE_ZYID = "zyId";//作业Id
	

	/**
	 * Replaced in onCreate by the "zuoye" serializable extra, then passed on to ZuoyeXiangqing.
	 */
	private ArrayList<HashMap<String, String>> zuoye = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> zuoye_detail = new HashMap<String, String>();

	
	/**
	 * Each empty-state layout is found by the same id, wujilu_img, but inside its own page view. A
	 * refresh that ends with no rows or with an error shows it and hides that page's list.
	 */
	LinearLayout wujilu_img;//成员无信息;
	LinearLayout qiandao_img;//签到无信息;
	LinearLayout hudong_img;//互动无信息;
	LinearLayout zuoye_img;//作业无信息;
	
	/*以下是成员*/
	private int CY_PAGE = 2;
	/**
	 * The flag is true while no member-list load is running. The start listeners test and clear
	 * it, and the task's onPostExecute sets it back. CY_PAGE above starts at 2 and returns to 2
	 * after every refresh, because a refresh passes 1. Each finished load-more adds 1, so the
	 * first one after a refresh passes 2 and leaves the counter at 3.
	 */
	private Boolean CY_LOADOVER = true;
	
	/**
	 * Holds the title extra; each row click sends it as txt_name.
	 */
	public String KEY_ZUOYE_ZYTIT = "";//作业标题
	/**
	 * These constants are both the JSON field names read from each response entry and the keys of
	 * the row maps, so renaming one changes parsing as well as display.
	 */
	public static final String KEY_PING_NAME = "studentName";// 学员名字
	public static final String KEY_STUDENT_PIC = "studentPic";// 头像
	public static final String KEY_GENDER = "gender";
	public static final String KEY_MAJOR = "major";// 专业
	
	public static final String KEY_RID = "rId";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_XUEHAO = "xuehao";
	public static final String KEY_SCORES = "score";
	
	
	/*签到*/
	private int QD_PAGE = 2;
	/**
	 * Same roles as CY_PAGE and CY_LOADOVER, for the status-1 page.
	 */
	private Boolean QD_LOADOVER = true;
	
	/*互动*/
	private int HD_PAGE = 2;
	/**
	 * Same roles as CY_PAGE and CY_LOADOVER, for the status -1 page.
	 */
	private Boolean HD_LOADOVER = true;
	
	/*作业*/
	private int ZY_PAGE = 2;
	/**
	 * Same roles as CY_PAGE and CY_LOADOVER, for the status-2 page.
	 */
	private Boolean ZY_LOADOVER = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set; calling this after
		// setContentView throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_zuoye);

		img_qiankai_back = (ImageView)findViewById(R.id.img_qiankai_back);
		lineary_zuoye= (LinearLayout)findViewById(R.id.lineary_zuoye);
		img_qiankai_back.setOnClickListener(this);
		lineary_zuoye.setOnClickListener(this);
		
		view_kecheng_three = (ViewPager)findViewById(R.id.viewpager_kecheng_two);
		rg_kecheng_three = (RadioGroup)findViewById(R.id.radiogroup_kecheng_three);
		rb_kejian = (RadioButton)findViewById(R.id.radiobutton_kecheng_kejian);
		rb_shipin = (RadioButton)findViewById(R.id.radiobutton_kecheng_shipin);
		rb_ziliao = (RadioButton)findViewById(R.id.radiobutton_kecheng_ziliao);
		rb_zuoye_three = (RadioButton)findViewById(R.id.radiobutton_kecheng_zuoye_three);
		textview_xian_hudong= (TextView)findViewById(R.id.textview_xian_hudong);
		textview_xian_qiandao= (TextView)findViewById(R.id.textview_xian_qiandao);
		textview_xian_zuoye= (TextView)findViewById(R.id.textview_xian_zuoye);
		txt_kecheng_buqian= (TextView)findViewById(R.id.txt_kecheng_buqian);
		textview_xian_fenxiang= (TextView)findViewById(R.id.textview_xian_fenxiang);
		
		headmaster_xiang=(TextView)findViewById(R.id.headmaster_xiang);
		txt_name=(TextView)findViewById(R.id.txt_name);
		ct_xiang=(TextView)findViewById(R.id.ct_xiang);
		ct=(TextView)findViewById(R.id.ct);
		
		// Unchecked cast from the serializable extra; the field is null if the launcher sent no
		// "zuoye" extra.
		zuoye = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("zuoye");
		
		System.out.println("zzzzzz作业=="+zuoye);
		/* 接收主页面 传递过来的值 name */
		Bundle bundle = this.getIntent().getExtras();
		title = bundle.getString("title");
		score=bundle.getString("score");
		qixian=bundle.getString("qixian");
		txt_name.setText(title);
		
	 
		courseId=bundle.getString("courseId");
		
		// Overwrites the static field for every instance.
		KEY_ZUOYE_ZYID=bundle.getString("KEY_ZUOYE_ZYID");
		
		KEY_ZUOYE_ZYTIT=bundle.getString("title");
		
		// substring(10, 16) keeps characters 10 to 15 of time_end, so a value shaped like
		// "yyyy-MM-dd HH:mm:ss" shows only "HH:mm". time_start is shown whole. time_end must have
		// at least 16 characters or substring throws.
		headmaster_xiang.setText("有效期:"+bundle.getString("time_start")+"-"+bundle.getString("time_end").substring(10, 16));
	
	ct_xiang.setText("签到:"+bundle.getString("tijiao"));
	
	ct.setText("审批:"+bundle.getString("shenpi"));
		
		 
		System.out.println("courseId2222222222222222"+courseId);

		// The change listener is not yet attached, so this check loads nothing. The explicit
		// oncreat_chengyuan call at the end of onCreate loads page 0.
		rb_kejian.setChecked(true);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with a null parent so the pager can add each view itself.
		page_quanbu = inflater.inflate(R.layout.page_qiandao_quanbu, null);
		page_zaiqin = inflater.inflate(R.layout.page_qiandao_zaiqin, null);
		page_queqin = inflater.inflate(R.layout.page_qiandao_queqin, null);
		page_chidao = inflater.inflate(R.layout.page_qiandao_chidao, null);
	

			list_kecheng_viewpager_three = new ArrayList<View>();
			list_kecheng_viewpager_three.add(page_quanbu);
			list_kecheng_viewpager_three.add(page_zaiqin);
			list_kecheng_viewpager_three.add(page_queqin);
			list_kecheng_viewpager_three.add(page_chidao);
		
	
		// pageadapter is created with the instance, before onCreate runs. Its getCount reads the
		// page list, which exists only from the adds above, so setAdapter must stay after them.
		view_kecheng_three.setAdapter(pageadapter);
		
		rg_kecheng_three.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Each case moves the pager, rebuilds and reloads that page's list, and highlights
				// one indicator bar. Page 0 uses the hudong bar, 1 the qiandao bar, 2 the zuoye
				// bar and 3 the fenxiang bar. Rebuilding drops any rows already loaded on that
				// page.
				switch (checkedId)
				{
					case R.id.radiobutton_kecheng_kejian:
						view_kecheng_three.setCurrentItem(0);
						oncreat_chengyuan();
						textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
						textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
						textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
						textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
						break;
					case R.id.radiobutton_kecheng_shipin:
						view_kecheng_three.setCurrentItem(1);
						 oncreat_qiandao();
						textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
						textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
						textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
						textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
						break;
					case R.id.radiobutton_kecheng_ziliao:
						view_kecheng_three.setCurrentItem(2);
						oncreat_hudong();
						textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
						textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
						textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
						textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
						break;
					case R.id.radiobutton_kecheng_zuoye_three:
						view_kecheng_three.setCurrentItem(3);
						 oncreat_zuoye();
						textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
						textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
						textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
						textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
						break;
					default:
						break;
				}
			}
		});
		view_kecheng_three.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			// Swiping checks the group's child at the page index. If that child is one of the
			// buttons and its check changes, the group listener above runs: it calls
			// setCurrentItem on the page already shown and rebuilds that list. The if blocks below
			// then check the named button again, which raises no further change, and repaint the
			// bars.
			@Override
			public void onPageSelected(int arg0)
			{
				((RadioButton) rg_kecheng_three.getChildAt(arg0)).setChecked(true);
				if (arg0 == 0)
				{
					rb_kejian.setChecked(true);
					textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
				}
				if (arg0 == 1)
				{
					rb_shipin.setChecked(true);
					textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
				}
				if (arg0 == 2)
				{
					rb_ziliao.setChecked(true);
					textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
				}
				if (arg0 == 3)
				{
					rb_zuoye_three.setChecked(true);
					textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
				}
			}
		});
		
		
		oncreat_chengyuan();
	}
	/**
	 * Only two views register this listener: the back image closes the screen and the assignment
	 * row opens its detail screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		
		case R.id.img_qiankai_back:
			finish();
			break;

		case R.id.lineary_zuoye:
			// Forwards the extras this screen received, and the zuoye list, to the detail screen.
			Intent inetn_zuoye = new Intent(this, ZuoyeXiangqing.class);
			inetn_zuoye.putExtra("title", title);
			inetn_zuoye.putExtra("score",score);
			inetn_zuoye.putExtra("qixian", qixian);
			inetn_zuoye.putExtra("zuoye", zuoye);
			startActivity(inetn_zuoye);
			break;
		
	
		
		default:
			break;
		}
	}
	
	
	/**
	 * Serves the same four views for the life of the activity; they are never recreated, only
	 * attached and detached.
	 */
	PagerAdapter pageadapter = new PagerAdapter()
	{
		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			// instantiateItem returns the view itself as the page key, so identity is the match
			// test.
			return arg0 == arg1;
		}

		@Override
		public int getCount()
		{
			return list_kecheng_viewpager_three.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// Removes the instance that instantiateItem added. It stays in the list so it can be
			// added again later.
			container.removeView(list_kecheng_viewpager_three.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			View view = list_kecheng_viewpager_three.get(position);
			// A view can have only one parent, so this relies on destroyItem having removed the
			// view before the pager asks for the page again.
			container.addView(view);
			return view;
		}
	};
	
	
	
	
	
	/*以下是成员*/
	public void oncreat_chengyuan(){
	  
		// Looked up inside page_quanbu, not the activity layout, because every page reuses the
		// same child ids.
		list_xueyuan = (ZrcListView) page_quanbu.findViewById(R.id.listview_kecheng_xueyuan);
		wujilu_img= (LinearLayout) page_quanbu.findViewById(R.id.wujilu_img);
		// Every call starts with a new empty list and a new adapter, so rows from an earlier load
		// are discarded.
		data_xueyuan = new ArrayList<HashMap<String, String>>();
		adapter_xueyuan=new ListviewzuoyekeshiAdapter(ZuoyeKeshiActivity.this, data_xueyuan);
		list_xueyuan.setAdapter(adapter_xueyuan);
		final float density = this.getResources().getDisplayMetrics().density;
		// The offset is 0 for any density.
		list_xueyuan.setFirstTopOffset((int) (0 * density));
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(this.getResources().getColor(R.color.zrc1));
		header.setCircleColor(this.getResources().getColor(R.color.zrc2));
		list_xueyuan.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(this.getResources().getColor(R.color.zrc2));
		list_xueyuan.setFootable(footer);
		// The flag check stops a second pull from starting another request while one is still
		// running.
		list_xueyuan.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				Log.i("ZuoyeKeshi", "refresh()");
				if (CY_LOADOVER) {
					CY_LOADOVER = false;
					refresh_xueyuan();
				}
			}
		});
		
		list_xueyuan.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				Log.i("ZuoyeKeshi", "loadMore()");
				if (CY_LOADOVER) {
					CY_LOADOVER = false;
					loadMore_xueyuan();
				}
			}
		});
		
		// Sets the same adapter a second time, then requests the initial refresh. The
		// refresh-start listener registered above is the path that calls refresh_xueyuan.
		list_xueyuan.setAdapter(adapter_xueyuan);
		list_xueyuan.refresh();
		
		// position indexes data_xueyuan directly, so rows and list positions must line up.
		list_xueyuan.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				 Intent intent = new Intent(ZuoyeKeshiActivity.this,
						 KeshiZuoyeDatingXiangqingActivity.class);
				 intent.putExtra("KEY_ZUOYE_ZYID",KEY_ZUOYE_ZYID);
				 intent.putExtra("courseId",courseId);
				 intent.putExtra("txt_name",""+KEY_ZUOYE_ZYTIT);
				
				 // Extra names differ from the map keys: KEY_PIMNG_ADDTIME carries the picture,
				 // KEY_SCORE the gender and KEY_TYPE the major. The receiving screen reads these
				 // names.
				 intent.putExtra("KEY_PING_NAME",
						 data_xueyuan.get(position).get(KEY_PING_NAME));
				 intent.putExtra("KEY_PIMNG_ADDTIME",
						 data_xueyuan.get(position).get(KEY_STUDENT_PIC));
				 intent.putExtra("KEY_SCORE",
						 data_xueyuan.get(position).get(KEY_GENDER));
				 intent.putExtra("KEY_TYPE",
						 data_xueyuan.get(position).get(KEY_MAJOR));
				 intent.putExtra("KEY_RID",
						 data_xueyuan.get(position).get(KEY_RID));
				 intent.putExtra("KEY_LEVEL",
						 data_xueyuan.get(position).get(KEY_LEVEL));
				 intent.putExtra("KEY_XUEHAO",
						 data_xueyuan.get(position).get(KEY_XUEHAO));

				 startActivity(intent);
				
			}
		});
		
	
	}
	

	/**
	 * 刷新
	 */
	public void refresh_xueyuan() {
		// Rows are parsed into this local list on the background thread and copied into
		// data_xueyuan only in onPostExecute, so the adapter's list changes only on the UI thread.
		final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {
				// The list is replaced whatever the result. If parsing failed partway, rows added
				// before the failure are still copied, but the error branch hides the list.
				data_xueyuan.clear();
				data_xueyuan.addAll(fresh);
				adapter_xueyuan.notifyDataSetChanged();
				// A refresh restarts paging, so the next load-more passes 2.
				CY_PAGE = 2;
				super.onPostExecute(result);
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

				// NONEWS and REERROR only switch to the empty-state view and do not call
				// setRefreshSuccess or setRefreshFail on the list.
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
				// Cleared last, after the UI has been updated, so a new pull can start only after
				// this result is shown.
				CY_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// The start listener has already cleared the flag. Clearing it again here keeps it
				// false if refresh_xueyuan is called directly.
				CY_LOADOVER = false;
				return getxueyuanData(fresh, 1, true);
			}

		});
	}

	/**
	 * 加载
	 */
	public void loadMore_xueyuan() {
		// Rows for this load-more; only their append in onPostExecute touches the shared list.
		final ArrayList<HashMap<String, String>> more = new ArrayList<HashMap<String, String>>();
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {
				// Appends on every result. On failure or an empty page, more holds nothing or only
				// the rows parsed before an exception.
				data_xueyuan.addAll(more);
				adapter_xueyuan.notifyDataSetChanged();
				// The counter increases on every completion, including NOMORENEWS and MOREERROR.
				// For example, two load-mores after a refresh pass 2 and then 3, leaving the
				// counter at 4.
				CY_PAGE += 1;
				super.onPostExecute(result); 
				switch (result) {
				case RESUCCESS:
					// The three refresh codes in this switch cannot come back here, because this
					// task always passes firstTimes false.
					list_xueyuan.setRefreshSuccess("加载成功,没有内容");
					break;

				case MORESUCCESS:
					list_xueyuan.setLoadMoreSuccess();
					break;

				case NONEWS:
					list_xueyuan.setRefreshFail("没有内容");
					break;

				case NOMORENEWS:
					list_xueyuan.stopLoadMore();
					break;

				case REERROR:
					 list_xueyuan.setRefreshFail("没有内容");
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
				// CY_PAGE is read on the background thread. The increment happens in
				// onPostExecute, so the value passed is the one left by the previous load.
				return getxueyuanData(more, CY_PAGE, false);
			}

		});
	}

	/**
	 * 获取作业成员列表(status=3)
	 */
	private int getxueyuanData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		// REERROR is only a starting value; every path below assigns the final status.
		int status = REERROR;


		// Only a refresh empties the target list. Its list is new anyway, so this matters when a
		// caller passes a reused list.
		if (firstTimes) {
			newsList.clear();
		}
		try {
	
			// mBaseApiUrl and muid come from BaseActivity.
			String URL1 = mBaseApiUrl+ "/api/teacher/course/memberzyelists";
			URL url = new URL(URL1);
			System.out.println("学员----------url--" + url);
			URLConnection urlConnection = url.openConnection();

			// setDoOutput(true) makes the URLConnection send a body, which an HTTP connection
			// sends as a POST, encoded as a form by the header below.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			try {
			out.write("teacherId=" + muid);
			// verification is the MD5 of muid followed by a fixed string, lowercased, so the
			// server can compare it with its own value.
			out.write("&verification="+MD5.md5(muid+"VERIFICATION_SALT").toLowerCase());
			out.write("&courseId=" + courseId);
			// status=3 is the only field that differs from the other three fetch methods, apart
			// from their log text.
			out.write("&status=" + 3);
			out.write("&zyId=" + KEY_ZUOYE_ZYID);
			System.out.println("签到=======courseid-----"+courseId);
			System.out.println("签到=======KEY_ZUOYE_ZYID-----"+KEY_ZUOYE_ZYID);
			out.flush();
			} finally {
				// Closing in finally releases the writer even if a write throws. The exception
				// still reaches the outer catch.
				out.close();
			}

			// Reading the response sends the request. An HTTP error status makes an
			// HttpURLConnection throw here, which ends in the error status below.
			InputStream inputStream = urlConnection.getInputStream();
			String retStr;
			try {
				// The body is decoded as UTF-8 and must be a JSON object, or the parse below
				// throws.
				retStr = IOUtils.toString(inputStream, "UTF-8");
			} finally {
				inputStream.close();
			}

			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("作业------全部----------" + retStr);

			// A missing or non-integer code throws and is handled by the catch, like a network
			// failure.
			int retCode = jsonObject.getInt("code");

			// Only code 1 is read as success. Any other value gives the error status for this call
			// type.
			if (1 == retCode) {
				JSONObject dataObject = jsonObject
						.getJSONObject("data");

				JSONArray lists = dataObject
						.getJSONArray("lists");

				if (lists.length() > 0) {
					for (int i = 0; i < lists.length(); i++) {
						// A non-object entry fails the cast and jumps to the catch.
						JSONObject newsObject = (JSONObject) lists.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						// Each getString throws if its key is missing, which aborts the loop. Rows
						// already added stay in newsList while the status becomes an error.
						hashMap.put(KEY_PING_NAME, // 学员名字
								newsObject.getString(KEY_PING_NAME));
						hashMap.put(
								KEY_STUDENT_PIC, // 学员头像
								newsObject.getString(KEY_STUDENT_PIC));
						hashMap.put(
								KEY_GENDER, // 学员性别 1男生 2女生
								newsObject.getString(KEY_GENDER));		
						hashMap.put(
								KEY_MAJOR, // 学员专业
								newsObject.getString(KEY_MAJOR));
						hashMap.put(
								KEY_RID, // RId
								newsObject.getString(KEY_RID));
						hashMap.put(
								KEY_LEVEL, // LEVEL
								newsObject.getString(KEY_LEVEL));
						hashMap.put(
								KEY_XUEHAO, // XUEHAO
								newsObject.getString(KEY_XUEHAO));
						hashMap.put(
								KEY_SCORES, // score
								newsObject.getString(KEY_SCORES));
						newsList.add(hashMap);
					}
					// For example, a refresh whose lists holds 3 entries leaves 3 rows in fresh
					// and returns RESUCCESS. An empty lists on load-more returns NOMORENEWS, which
					// stops the footer.
					status = firstTimes ? RESUCCESS : MORESUCCESS;
				} else {// 没有数据
					status = firstTimes ? NONEWS : NOMORENEWS;

				}
			} else {
				// 请求异常
				status = firstTimes ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("学员----异常====Exception" + e.getMessage());
			e.printStackTrace();
			// Every exception, network or JSON, maps to REERROR on refresh and MOREERROR on
			// load-more.
			status = firstTimes ? REERROR : MOREERROR;
		}
	
	return status;
	}

	
	
	/**
	 * Same setup as oncreat_chengyuan, for the status-1 page: it uses page_zaiqin, data_zaiqin and
	 * the QD flag and counter.
	 */
	public void oncreat_qiandao(){
		// This page's list has its own id, listview_banji_qiandao, but its empty-state layout
		// shares the wujilu_img id.
		list_qiandao = (ZrcListView) page_zaiqin.findViewById(R.id.listview_banji_qiandao);
		qiandao_img= (LinearLayout) page_zaiqin.findViewById(R.id.wujilu_img);
	
		data_zaiqin = new ArrayList<HashMap<String, String>>();
		adapter_qiandao=new ListviewzuoyekeshiAdapter(ZuoyeKeshiActivity.this, data_zaiqin);
		list_qiandao.setAdapter(adapter_qiandao);
		final float density = this.getResources().getDisplayMetrics().density;
		list_qiandao.setFirstTopOffset((int) (0 * density));
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(this.getResources().getColor(R.color.zrc1));
		header.setCircleColor(this.getResources().getColor(R.color.zrc2));
		list_qiandao.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(this.getResources().getColor(R.color.zrc2));
		list_qiandao.setFootable(footer);
		list_qiandao.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				Log.i("ZuoyeKeshi", "refresh()");
				if (QD_LOADOVER) {
					QD_LOADOVER = false;
					refresh_qiandao();
				}
			}
		});
		
		list_qiandao.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				Log.i("ZuoyeKeshi", "loadMore()");
				if (QD_LOADOVER) {
					QD_LOADOVER = false;
					loadMore_qiandao();
				}
			}
		});
		
		list_qiandao.setAdapter(adapter_qiandao);
		list_qiandao.refresh();
		
		
		list_qiandao.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				 Intent intent = new Intent(ZuoyeKeshiActivity.this,
						 KeshiZuoyeDatingXiangqingActivity.class);
				 intent.putExtra("KEY_ZUOYE_ZYID",KEY_ZUOYE_ZYID);
				 intent.putExtra("courseId",courseId);
				 intent.putExtra("txt_name",""+KEY_ZUOYE_ZYTIT);
				 // Same extra names as on the member page, with the same mismatch against the map
				 // keys.
				 intent.putExtra("KEY_PING_NAME",
						 data_zaiqin.get(position).get(KEY_PING_NAME));
				 intent.putExtra("KEY_PIMNG_ADDTIME",
						 data_zaiqin.get(position).get(KEY_STUDENT_PIC));
				 intent.putExtra("KEY_SCORE",
						 data_zaiqin.get(position).get(KEY_GENDER));
				 intent.putExtra("KEY_TYPE",
						 data_zaiqin.get(position).get(KEY_MAJOR));
				 intent.putExtra("KEY_RID",
						 data_zaiqin.get(position).get(KEY_RID));
				 intent.putExtra("KEY_LEVEL",
						 data_zaiqin.get(position).get(KEY_LEVEL));
				 intent.putExtra("KEY_XUEHAO",
						 data_zaiqin.get(position).get(KEY_XUEHAO));
				 System.out.println("KEY_RIDzzzzzzzzzzzzzzzzz==="+data_zaiqin.get(position).get(KEY_RID));

				 startActivity(intent);
				
			}
		});
		
	}
	
	
	/**
	 * 刷新
	 */
	public void refresh_qiandao() {
		// Same flow as refresh_xueyuan, with data_zaiqin, adapter_qiandao, qiandao_img and
		// QD_PAGE.
		final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {
				data_zaiqin.clear();
				data_zaiqin.addAll(fresh);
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
				// Resetting the flag here lets the next pull on this page start.
				QD_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				QD_LOADOVER = false;
				return getqiandaoData(fresh, 1, true);
			}

		});
	}

	/**
	 * 加载
	 */
	public void loadMore_qiandao() {
		// Same flow as loadMore_xueyuan, appending to data_zaiqin and advancing QD_PAGE.
		final ArrayList<HashMap<String, String>> more = new ArrayList<HashMap<String, String>>();
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {
				data_zaiqin.addAll(more);
				adapter_qiandao.notifyDataSetChanged();
				QD_PAGE += 1;
				super.onPostExecute(result); 
				switch (result) {
				case RESUCCESS:
					list_qiandao.setRefreshSuccess("加载成功,没有内容");
					break;

				case MORESUCCESS:
					list_qiandao.setLoadMoreSuccess();
					break;

				case NONEWS:
					list_qiandao.setRefreshFail("没有内容");
					break;

				case NOMORENEWS:
					list_qiandao.stopLoadMore();
					break;

				case REERROR:
					 list_qiandao.setRefreshFail("没有内容");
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
				return getqiandaoData(more, QD_PAGE, false);
			}

		});
	}

	/**
	 * 获取作业成员列表(status=1)
	 */
	private int getqiandaoData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		// Same request and parsing as getxueyuanData, except that status is sent as 1.
		int status = REERROR;


		if (firstTimes) {
			newsList.clear();
		}
		try {
	
			String URL1 = mBaseApiUrl+ "/api/teacher/course/memberzyelists";
			URL url = new URL(URL1);
			System.out.println("考勤----------url--" + url);
			URLConnection urlConnection = url.openConnection();

			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			try {
			out.write("teacherId=" + muid);
			out.write("&verification="+MD5.md5(muid+"VERIFICATION_SALT").toLowerCase());
			out.write("&courseId=" + courseId);
			// This value is what separates the rows of this page from the other three.
			out.write("&status=" + 1);
			out.write("&zyId=" + KEY_ZUOYE_ZYID);
			out.flush();
			} finally {
				out.close();
			}

			InputStream inputStream = urlConnection.getInputStream();
			String retStr;
			try {
				retStr = IOUtils.toString(inputStream, "UTF-8");
			} finally {
				inputStream.close();
			}

			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("成员列表+++++++考勤----------------" + retStr);

			int retCode = jsonObject.getInt("code");

			if (1 == retCode) {
				JSONObject dataObject = jsonObject
						.getJSONObject("data");

				JSONArray lists = dataObject
						.getJSONArray("lists");

				if (lists.length() > 0) {
					for (int i = 0; i < lists.length(); i++) {
						JSONObject newsObject = (JSONObject) lists.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_PING_NAME, // 学员名字
								newsObject.getString(KEY_PING_NAME));
						hashMap.put(
								KEY_STUDENT_PIC, // 学员头像
								newsObject.getString(KEY_STUDENT_PIC));
						hashMap.put(
								KEY_GENDER, // 学员性别 1男生 2女生
								newsObject.getString(KEY_GENDER));		
						hashMap.put(
								KEY_MAJOR, // 学员专业
								newsObject.getString(KEY_MAJOR));
						hashMap.put(
								KEY_RID, // RId
								newsObject.getString(KEY_RID));
						hashMap.put(
								KEY_LEVEL, // LEVEL
								newsObject.getString(KEY_LEVEL));
						hashMap.put(
								KEY_XUEHAO, // XUEHAO
								newsObject.getString(KEY_XUEHAO));
						hashMap.put(
								KEY_SCORES, // score
								newsObject.getString(KEY_SCORES));
						newsList.add(hashMap);
					}
					status = firstTimes ? RESUCCESS : MORESUCCESS;
				} else {// 没有数据
					status = firstTimes ? NONEWS : NOMORENEWS;

				}
			} else {
				// 请求异常
				status = firstTimes ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("签到----异常====Exception" + e.getMessage());
			e.printStackTrace();
			status = firstTimes ? REERROR : MOREERROR;
		}
	
	return status;
	}

	
	
	
	/**
	 * Same setup as oncreat_chengyuan, for the status -1 page: it uses page_queqin, data_hudong
	 * and the HD flag and counter.
	 */
	public void oncreat_hudong(){
		list_hudong = (ZrcListView) page_queqin.findViewById(R.id.listview_kecheng_hudong);
		hudong_img= (LinearLayout) page_queqin.findViewById(R.id.wujilu_img);
	
		data_hudong = new ArrayList<HashMap<String, String>>();
		adapter_hudong=new ListviewzuoyekeshiAdapter(ZuoyeKeshiActivity.this, data_hudong);
		list_hudong.setAdapter(adapter_hudong);
		final float density = this.getResources().getDisplayMetrics().density;
		list_hudong.setFirstTopOffset((int) (0 * density));
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(this.getResources().getColor(R.color.zrc1));
		header.setCircleColor(this.getResources().getColor(R.color.zrc2));
		list_hudong.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(this.getResources().getColor(R.color.zrc2));
		list_hudong.setFootable(footer);
		list_hudong.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				Log.i("ZuoyeKeshi", "refresh()");
				if (HD_LOADOVER) {
					HD_LOADOVER = false;
					refresh_hudong();
				}
			}
		});
		
		list_hudong.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				Log.i("ZuoyeKeshi", "loadMore()");
				if (HD_LOADOVER) {
					HD_LOADOVER = false;
					loadMore_hudong();
				}
			}
		});
		
		list_hudong.setAdapter(adapter_hudong);
		list_hudong.refresh();
		
		list_hudong.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				 Intent intent = new Intent(ZuoyeKeshiActivity.this,
						 KeshiZuoyeDatingXiangqingActivity.class);
				 intent.putExtra("KEY_ZUOYE_ZYID",KEY_ZUOYE_ZYID);
				 intent.putExtra("courseId",courseId);
				 intent.putExtra("txt_name",""+KEY_ZUOYE_ZYTIT);
				 intent.putExtra("KEY_PING_NAME",
						 data_hudong.get(position).get(KEY_PING_NAME));
				 intent.putExtra("KEY_PIMNG_ADDTIME",
						 data_hudong.get(position).get(KEY_STUDENT_PIC));
				 intent.putExtra("KEY_SCORE",
						 data_hudong.get(position).get(KEY_GENDER));
				 intent.putExtra("KEY_TYPE",
						 data_hudong.get(position).get(KEY_MAJOR));
				 intent.putExtra("KEY_RID",
						 data_hudong.get(position).get(KEY_RID));
				 intent.putExtra("KEY_LEVEL",
						 data_hudong.get(position).get(KEY_LEVEL));
				 intent.putExtra("KEY_XUEHAO",
						 data_hudong.get(position).get(KEY_XUEHAO));

				 startActivity(intent);
				
			}
		});
		
	}
	
	
	/**
	 * 刷新
	 */
	public void refresh_hudong() {
		// Same flow as refresh_xueyuan, with data_hudong, adapter_hudong, hudong_img and HD_PAGE.
		final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {
				data_hudong.clear();
				data_hudong.addAll(fresh);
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
				return gethudongData(fresh, 1, true);
			}

		});
	}

	/**
	 * 加载
	 */
	public void loadMore_hudong() {
		// Same flow as loadMore_xueyuan, appending to data_hudong and advancing HD_PAGE.
		final ArrayList<HashMap<String, String>> more = new ArrayList<HashMap<String, String>>();
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {
				data_hudong.addAll(more);
				adapter_hudong.notifyDataSetChanged();
				HD_PAGE += 1;
				super.onPostExecute(result); 
				switch (result) {
				case RESUCCESS:
					list_hudong.setRefreshSuccess("加载成功,没有内容");
					break;

				case MORESUCCESS:
					list_hudong.setLoadMoreSuccess();
					break;

				case NONEWS:
					list_hudong.setRefreshFail("没有内容");
					break;

				case NOMORENEWS:
					list_hudong.stopLoadMore();
					break;

				case REERROR:
					 list_hudong.setRefreshFail("没有内容");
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
				return gethudongData(more, HD_PAGE, false);
			}

		});
	}

	/**
	 * 获取作业成员列表(status=-1)
	 */
	private int gethudongData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		// Same request and parsing as getxueyuanData, except that status is sent as -1.
		int status = REERROR;


		if (firstTimes) {
			newsList.clear();
		}
		try {
	
			String URL1 = mBaseApiUrl+ "/api/teacher/course/memberzyelists";
			URL url = new URL(URL1);
			System.out.println("互动----------url--" + url);
			URLConnection urlConnection = url.openConnection();

			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			try {
			out.write("teacherId=" + muid);
			out.write("&verification="+MD5.md5(muid+"VERIFICATION_SALT").toLowerCase());
			out.write("&courseId=" + courseId);
			// Concatenating the int -1 gives "&status=-1" in the body.
			out.write("&status=" + -1);
			out.write("&zyId=" + KEY_ZUOYE_ZYID);
			out.flush();
			} finally {
				out.close();
			}

			InputStream inputStream = urlConnection.getInputStream();
			String retStr;
			try {
				retStr = IOUtils.toString(inputStream, "UTF-8");
			} finally {
				inputStream.close();
			}

			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("学员列表+++++++互动----------------" + retStr);

			int retCode = jsonObject.getInt("code");

			if (1 == retCode) {
				JSONObject dataObject = jsonObject
						.getJSONObject("data");

				JSONArray lists = dataObject
						.getJSONArray("lists");

				if (lists.length() > 0) {
					for (int i = 0; i < lists.length(); i++) {
						JSONObject newsObject = (JSONObject) lists.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_PING_NAME, // 学员名字
								newsObject.getString(KEY_PING_NAME));
						hashMap.put(
								KEY_STUDENT_PIC, // 学员头像
								newsObject.getString(KEY_STUDENT_PIC));
						hashMap.put(
								KEY_GENDER, // 学员性别 1男生 2女生
								newsObject.getString(KEY_GENDER));		
						hashMap.put(
								KEY_MAJOR, // 学员专业
								newsObject.getString(KEY_MAJOR));
						hashMap.put(
								KEY_RID, // RId
								newsObject.getString(KEY_RID));
						hashMap.put(
								KEY_LEVEL, // LEVEL
								newsObject.getString(KEY_LEVEL));
						hashMap.put(
								KEY_XUEHAO, // XUEHAO
								newsObject.getString(KEY_XUEHAO));
						hashMap.put(
								KEY_SCORES, // score
								newsObject.getString(KEY_SCORES));
						newsList.add(hashMap);
					}
					status = firstTimes ? RESUCCESS : MORESUCCESS;
				} else {// 没有数据
					status = firstTimes ? NONEWS : NOMORENEWS;

				}
			} else {
				// 请求异常
				status = firstTimes ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("互动----异常====Exception" + e.getMessage());
			e.printStackTrace();
			status = firstTimes ? REERROR : MOREERROR;
		}
	
	return status;
	}

	

	
	/**
	 * Same setup as oncreat_chengyuan, for the status-2 page: it uses page_chidao, data_zuoye and
	 * the ZY flag and counter.
	 */
	public void oncreat_zuoye(){
		list_zuoye = (ZrcListView) page_chidao.findViewById(R.id.listview_kecheng_zuoye);
		zuoye_img= (LinearLayout) page_chidao.findViewById(R.id.wujilu_img);
	
		data_zuoye = new ArrayList<HashMap<String, String>>();
		adapter_zuoye=new ListviewzuoyekeshiAdapter(ZuoyeKeshiActivity.this, data_zuoye);
		list_zuoye.setAdapter(adapter_zuoye);
		final float density = this.getResources().getDisplayMetrics().density;
		list_zuoye.setFirstTopOffset((int) (0 * density));
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(this.getResources().getColor(R.color.zrc1));
		header.setCircleColor(this.getResources().getColor(R.color.zrc2));
		list_zuoye.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(this.getResources().getColor(R.color.zrc2));
		list_zuoye.setFootable(footer);
		list_zuoye.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				Log.i("ZuoyeKeshi", "refresh()");
				if (ZY_LOADOVER) {
					ZY_LOADOVER = false;
					refresh_zuoye();
				}
			}
		});
		
		list_zuoye.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				Log.i("ZuoyeKeshi", "loadMore()");
				if (ZY_LOADOVER) {
					ZY_LOADOVER = false;
					loadMore_zuoye();
				}
			}
		});
		
		list_zuoye.setAdapter(adapter_zuoye);
		list_zuoye.refresh();
		
		list_zuoye.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				 Intent intent = new Intent(ZuoyeKeshiActivity.this,
						 KeshiZuoyeDatingXiangqingActivity.class);
				 intent.putExtra("KEY_ZUOYE_ZYID",KEY_ZUOYE_ZYID);
				 intent.putExtra("courseId",courseId);
				 intent.putExtra("txt_name",""+KEY_ZUOYE_ZYTIT);
				 intent.putExtra("KEY_PING_NAME",
						 data_zuoye.get(position).get(KEY_PING_NAME));
				 intent.putExtra("KEY_PIMNG_ADDTIME",
						 data_zuoye.get(position).get(KEY_STUDENT_PIC));
				 intent.putExtra("KEY_SCORE",
						 data_zuoye.get(position).get(KEY_GENDER));
				 intent.putExtra("KEY_TYPE",
						 data_zuoye.get(position).get(KEY_MAJOR));
				 intent.putExtra("KEY_RID",
						 data_zuoye.get(position).get(KEY_RID));
				 intent.putExtra("KEY_LEVEL",
						 data_zuoye.get(position).get(KEY_LEVEL));
				 intent.putExtra("KEY_XUEHAO",
						 data_zuoye.get(position).get(KEY_XUEHAO));

				 startActivity(intent);
				
			}
		});
		
	}
	
	
	/**
	 * 刷新
	 */
	public void refresh_zuoye() {
		// Same flow as refresh_xueyuan, with data_zuoye, adapter_zuoye, zuoye_img and ZY_PAGE.
		final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {
				data_zuoye.clear();
				data_zuoye.addAll(fresh);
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
				return getzuoyeData(fresh, 1, true);
			}

		});
	}

	/**
	 * 加载
	 */
	public void loadMore_zuoye() {
		// Same flow as loadMore_xueyuan, appending to data_zuoye and advancing ZY_PAGE.
		final ArrayList<HashMap<String, String>> more = new ArrayList<HashMap<String, String>>();
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {
				data_zuoye.addAll(more);
				adapter_zuoye.notifyDataSetChanged();
				ZY_PAGE += 1;
				super.onPostExecute(result); 
				switch (result) {
				case RESUCCESS:
					list_zuoye.setRefreshSuccess("加载成功,没有内容");
					break;

				case MORESUCCESS:
					list_zuoye.setLoadMoreSuccess();
					break;

				case NONEWS:
					list_zuoye.setRefreshFail("没有内容");
					break;

				case NOMORENEWS:
					list_zuoye.stopLoadMore();
					break;

				case REERROR:
					 list_zuoye.setRefreshFail("没有内容");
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
				return getzuoyeData(more, ZY_PAGE, false);
			}

		});
	}

	/**
	 * 获取作业成员列表(status=2)
	 */
	private int getzuoyeData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		// Same request and parsing as getxueyuanData, except that status is sent as 2.
		int status = REERROR;


		if (firstTimes) {
			newsList.clear();
		}
		try {
	
			String URL1 = mBaseApiUrl+ "/api/teacher/course/memberzyelists";
			URL url = new URL(URL1);
			System.out.println("作业----------url--" + url);
			URLConnection urlConnection = url.openConnection();

			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			try {
			out.write("teacherId=" + muid);
			out.write("&verification="+MD5.md5(muid+"VERIFICATION_SALT").toLowerCase());
			out.write("&courseId=" + courseId);
			// status=2 selects the rows this page lists.
			out.write("&status=" + 2);
			out.write("&zyId=" + KEY_ZUOYE_ZYID);
			out.flush();
			} finally {
				out.close();
			}

			InputStream inputStream = urlConnection.getInputStream();
			String retStr;
			try {
				retStr = IOUtils.toString(inputStream, "UTF-8");
			} finally {
				inputStream.close();
			}

			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("学员列表+++++++作业----------------" + retStr);

			int retCode = jsonObject.getInt("code");

			if (1 == retCode) {
				JSONObject dataObject = jsonObject
						.getJSONObject("data");

				JSONArray lists = dataObject
						.getJSONArray("lists");

				if (lists.length() > 0) {
					for (int i = 0; i < lists.length(); i++) {
						JSONObject newsObject = (JSONObject) lists.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_PING_NAME, // 学员名字
								newsObject.getString(KEY_PING_NAME));
						hashMap.put(
								KEY_STUDENT_PIC, // 学员头像
								newsObject.getString(KEY_STUDENT_PIC));
						hashMap.put(
								KEY_GENDER, // 学员性别 1男生 2女生
								newsObject.getString(KEY_GENDER));		
						hashMap.put(
								KEY_MAJOR, // 学员专业
								newsObject.getString(KEY_MAJOR));
						hashMap.put(
								KEY_RID, // RId
								newsObject.getString(KEY_RID));
						hashMap.put(
								KEY_LEVEL, // LEVEL
								newsObject.getString(KEY_LEVEL));
						hashMap.put(
								KEY_XUEHAO, // XUEHAO
								newsObject.getString(KEY_XUEHAO));
						hashMap.put(
								KEY_SCORES, // score
								newsObject.getString(KEY_SCORES));
						newsList.add(hashMap);
					}
					status = firstTimes ? RESUCCESS : MORESUCCESS;
				} else {// 没有数据
					status = firstTimes ? NONEWS : NOMORENEWS;

				}
			} else {
				// 请求异常
				status = firstTimes ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("作业----异常====Exception" + e.getMessage());
			e.printStackTrace();
			status = firstTimes ? REERROR : MOREERROR;
		}
	
	return status;
	}

	
	
	/**
	 * Binds the row maps from the fetch methods to item rows: name, score, major with student
	 * number, avatar, a gender icon and a state label.
	 */
	public class  ListviewzuoyekeshiAdapter extends BaseAdapter {
		  /**
		   * Replaced by a new loader on every getView call.
		   */
		  private ImageLoaderST imageLoader;
		private LayoutInflater inflater = null;
		private Activity activity;
		/**
		 * The same list object the activity fills, so notifyDataSetChanged shows the rows appended
		 * by onPostExecute.
		 */
		private java.util.ArrayList<HashMap<String, String>> data;

		public ListviewzuoyekeshiAdapter(Activity context,
				ArrayList<HashMap<String, String>> items) {
			activity = context;
			data = items;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the row map; callers that need the row read data
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;

			// With getCount equal to data.size(), positions 0 to size-1 pass this test. The else
			// branch is the empty-data case.
			if (position <= data.size() && data.size() != 0) {
				if (convertView == null) {
					// A recycled row is reused as it is, so every field below must be set on each
					// call to avoid showing an earlier row's values.
					vi = inflater.inflate(R.layout.item_list_kaikeqian, null);
				}
				TextView txt_chengyuan_name = (TextView) vi.findViewById(R.id.txt_chengyuan_name);
				 ImageView img_sex = (ImageView) vi.findViewById(R.id.img_sex);
				 CircularImage img_tougxiang = (CircularImage) vi.findViewById(R.id.img_tougxiang);
				 TextView txt_chengyuan_zhuanye = (TextView) vi.findViewById(R.id.txt_chengyuan_zhuanye);
				  TextView txt_zhuangtai = (TextView) vi.findViewById(R.id.txt_zhuangtai);
				   TextView  txt_fenzhi = (TextView) vi.findViewById(R.id.txt_fenzhi);
	
				HashMap<String, String> song = new HashMap<String, String>();
				// The new map made on the line above is replaced at once by the stored row.
				song = data.get(position);

				txt_chengyuan_name.setText(song.get(KEY_PING_NAME));
				// A score of "85", for example, shows as "85分".
				txt_fenzhi.setText(song.get(KEY_SCORES)+"分");

				// A major "X" with student number "123" shows as "X(123)".
				txt_chengyuan_zhuanye.setText(song.get(KEY_MAJOR)+"("+song.get(KEY_XUEHAO)+")");
				
				imageLoader = new ImageLoaderST(activity);
				// The picture value is passed through tools.chkimgurl before loading, and toString
				// needs it to be non-null.
				imageLoader.DisplayImage(tools.chkimgurl(song.get(KEY_STUDENT_PIC)
						.toString()), img_tougxiang);
				
				// The fetch methods' getString calls store a string under every key, so gender and
				// level are non-null for rows they build.
				String gender=song.get(KEY_GENDER);
				// "1" shows nan1 and "2" shows nv1. Any other value leaves img_sex as it was,
				// which on a recycled row is the previous row's icon.
				if(gender.equals("1")){
					img_sex.setImageResource(R.drawable.nan1);
					
				}else if(gender.equals("2")){
					img_sex.setImageResource(R.drawable.nv1);
				}
				
				// Made visible on every bind, so a recycled label is never left hidden.
				txt_zhuangtai.setVisibility(View.VISIBLE);
				String level=song.get(KEY_LEVEL);
				// -1 and 4 both show 未提交 on a grey background, 1 shows 已提交 and 2 shows 已审阅 on a
				// blue one. Other values keep the label's earlier text and background.
				if(level.equals("-1")){
					txt_zhuangtai.setText("未提交");
					txt_zhuangtai.setBackgroundResource(R.drawable.background_hui);
					 
				}else if(level.equals("1")){
					txt_zhuangtai.setText("已提交");
					txt_zhuangtai.setBackgroundResource(R.drawable.background_lan);
				}else if(level.equals("2")){
					txt_zhuangtai.setText("已审阅");
					txt_zhuangtai.setBackgroundResource(R.drawable.background_lan);
				}else if(level.equals("4")){
					txt_zhuangtai.setText("未提交");
					txt_zhuangtai.setBackgroundResource(R.drawable.background_hui);
				}
				
				
				
			} else{
				// Shows list_item_kong when there is no data, inflating it only when nothing is
				// being recycled.
				if(convertView==null){
	    		vi = inflater.inflate(R.layout.list_item_kong, null);
				}
	    }
			return vi;
		}

	}
	
}
