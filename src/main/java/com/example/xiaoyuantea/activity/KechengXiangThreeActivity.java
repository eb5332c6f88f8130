/*
 * Shows one course unit's content in a four-page ViewPager, keyed by the UNITID and curriculumid
 * passed in the launching intent. The RadioGroup and the pager mirror each other: checking a
 * button moves the pager, and selecting a page checks the matching button, recolours four
 * indicator lines and reloads that page. The kj, sp and zy pages use pull-to-refresh ZrcListViews,
 * and their refresh and loadMore methods fetch rows on a background AsyncTask through
 * getSpeCateNews_*, gated by per-tab *_LOADOVER flags. The zl page instead calls postziliao_shuju
 * synchronously. Tapping a kj or zl row opens the file if a same-named copy already sits in the XY
 * folder on external storage, and otherwise downloads it there with FinalHttp.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvivex.kj.adapter.ListviewKechengFenxiangAdapter;
import com.fenvivex.kj.adapter.ListviewKechengKeJianAdapter;
import com.fenvivex.kj.adapter.ListviewKechengShiPinAdapter;
import com.fenvivex.kj.adapter.ListviewKechengZLAdapter;
import com.fenvivex.kj.adapter.ListviewKechengZLFenxiangAdapter;
import com.fenvivex.kj.adapter.ListviewKechengZiLiaoAdapter;
import com.fenvivex.kj.adapter.ListviewZhangjieZuoyeAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.http.Parameter;
import com.fenvivex.kj.http.SyncHttp;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.WenjianLiulan;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends BaseActivity, which supplies the inherited mBaseApiUrl, muid, putAsyncTask and
 * showCustomToast used below. The OnClickListener side only handles the back image.
 */
public class KechengXiangThreeActivity extends BaseActivity implements View.OnClickListener{
	private TextView txt_kechng_name;
	private String UNITNAME;
	private ImageView img_kexiang_back;
	/**
	 * UNITID and curriculumid go into every unit request body. They are read from the intent in
	 * onCreate and stay null if the launcher did not put them.
	 */
	private String UNITID;
	private String curriculumid;
	private ViewPager view_kecheng_three;
	private RadioGroup rg_kecheng_three;
	private RadioButton rb_kejian,rb_shipin,rb_ziliao,rb_zuoye_three;
	/**
	 * Each of these is looked up again every time its oncreat_* method runs, so they always point
	 * at the views inside the matching inflated page.
	 */
	private ZrcListView listview_kejian,listview_shipin,listview_ziliao,listview_zuoye;
	private ZrcListView listview_fenxiang;
	private ListView list_ziliao;
	private ListView list_ziliao_fenxiang;
	/**
	 * Holds the pager pages. An index here equals the page position, which onPageSelected also
	 * treats as the RadioGroup child index.
	 */
	public  ArrayList<View> list_kecheng_viewpager_three;
	private TextView textview_xian_hudong,textview_xian_qiandao,textview_xian_zuoye,textview_xian_fenxiang;
	
	
	private ListviewKechengKeJianAdapter mNewsListAdapter_kj;
	/**
	 * This is the list instance the kj adapter holds. refresh_kj and loadMore_kj change its
	 * contents in place on the UI thread.
	 */
	private ArrayList<HashMap<String, String>> mNewsData_kj;
	/**
	 * Passed as startnid by loadMore_kj. Each refresh resets it to 2 and each loadMore adds one
	 * whatever the result, so after a refresh and two loadMores the next call passes 4.
	 */
	private int KJ_PAGE = 2;
	/**
	 * Gate for the kj list. Both ZrcListView start listeners act only while it is true and set it
	 * false first, and onPostExecute sets it true again, so a pull made while a kj request is
	 * pending is ignored.
	 */
	private Boolean KJ_LOADOVER = true;
	
	private ListviewKechengShiPinAdapter mNewsListAdapter_sp;
	private ArrayList<HashMap<String, String>> mNewsData_sp;
	private int SP_PAGE = 2;
	private Boolean SP_LOADOVER = true;
	
	private ListviewKechengZiLiaoAdapter mNewsListAdapter_zl;
	private ArrayList<HashMap<String, String>> mNewsData_zl;
	
	private ListviewKechengZLAdapter adaZiliaoAdapter;//资料
	/**
	 * Rows for list_ziliao. postziliao_shuju replaces it with a fresh list on each call, and the
	 * zl click handler indexes it by row position.
	 */
	private ArrayList<HashMap<String, String>> data_ziliao;
	private int ZL_PAGE = 2;
	private Boolean ZL_LOADOVER = true;
	
	private String KEY_KC_CUID;
	
	private ListviewZhangjieZuoyeAdapter mNewsListAdapter_zy;
	private ArrayList<HashMap<String, String>> mNewsData_zy;
	private int ZY_PAGE = 2;
	private Boolean ZY_LOADOVER = true;

	private ListviewKechengFenxiangAdapter mNewsListAdapter_fx;
	private ArrayList<HashMap<String, String>> mNewsData_fx;
	private int FX_PAGE = 2;
	private Boolean FX_LOADOVER = true;
	/**
	 * Shared by every tab. It is set false when any worker starts and true when any result is
	 * posted, so with kj and zy loading together it turns true as soon as the first one finishes.
	 */
	private Boolean LOADOVER = true;
	
	/**
	 * These strings are both JSON field names in server replies and keys in the row maps handed to
	 * adapters. Several constants share one value, for example FILEPIC, COURSE_KEJIAN_FILEPIC,
	 * KEY_ZL_FILEPIC and KEY_FILEPIC are all "filepic", so they address the same map entry.
	 */
	public static final String FILEPIC = "filepic";
	public static final String FENXIANG_SHAREID = "shareId";
	public static final String FENXIANG_SHARENAME ="shareName";
	public static final String FENXIANG_NEIRONG = "sharecontent";
	public static final String FENXIANG_SHAREFILE = "sharefile";
	public static final String FENXIANG_ADDTIME = "addtime";
	
	//资料
	public static final String FILENAME = "filename";
	public static final String FILEDOWN = "filedown";
	
	LinearLayout wujilu_img;
	/**
	 * Result codes passed from getSpeCateNews_* to onPostExecute. A call with firstTimes true
	 * yields RESUCCESS or REERROR, and one with firstTimes false yields MORESUCCESS or MOREERROR.
	 */
	private final int RESUCCESS = 0;// 刷新成功
	private final int MORESUCCESS = 1;// 加载成功
	private final int NONEWS = 2;// 更新内容为空
	private final int NOMORENEWS = 3;// 加载内容为空
	private final int REERROR = 4;// 刷新错误
	private final int MOREERROR = 5;// 加载错误
	private int PAGE = 2;
	LinearLayout ziliao_img;
	LinearLayout shipin_img;
	LinearLayout zuoye_img;
	LinearLayout fenxiang_img;
	View page_kejian;
	View page_shipin;
	View page_ziliao;
	View page_zuoye;
	View page_fenxiang;
	private TextView txt_fenxiang;
	private ListviewKechengZLFenxiangAdapter adaZLFenxiang;
	private ArrayList<HashMap<String, String>> data_zlfenxiang;
	private LinearLayout ziliao_L;
	private LinearLayout fenxiang_L;
	public static final String COURSE_KEJIAN_FILEPIC = "filepic";
	public static final String TITLE = "title";
	public static final String KEY_TYPE = "type";
	public static final String KEY_MIAOSU = "miaosu";
	public static final String KEY_CT = "ct";
	public static final String KEY_ZYID = "zyId";
	public static final String KEY_KJ_FILENAME = "filename";
	public static final String KEY_ZL_FILENAME = "filename";
	public static final String KEY_ZL_FILEPIC = "filepic";
	public static final String KEY_ZL_SHARENAME = "shareName";
	public static final String KEY_ZL_SHARECONTENT = "sharecontent";
	public static final String KEY_ZL_SHAREFILE = "sharefile";
	public static final String KEY_FILEPIC = "filepic";
	public static final String ZUOYE_ANSWER = "answer";
	
	/**
	 * openFile(name) returns the Intent that the row click handlers pass to startActivity.
	 */
	public WenjianLiulan liulan;

	/**
	 * Set by xiazai to the full download target path: external storage root, then /XY/, then the
	 * file name.
	 */
	private String lujing;
	private File file;
	/**
	 * Text shown in the download-success toast; it is built from the XY folder path and a fixed
	 * suffix.
	 */
	private String lujing2;
	/**
	 * GetVideoFileName sets this true when the clicked file already exists locally, and only ever
	 * sets it true. Each click handler resets it to false after opening, otherwise every later
	 * click would try to open instead of download.
	 */
	boolean show = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_xiang_three);
		txt_kechng_name = (TextView) findViewById(R.id.txt_kecheng_three_name);
		img_kexiang_back = (ImageView) findViewById(R.id.img_kexiang_back);
		liulan = new WenjianLiulan();
		img_kexiang_back.setOnClickListener(this);
		Intent intent =getIntent();
		// getSerializableExtra returns null for an absent extra, so a missing UNITID reaches the
		// requests as the text "null".
		UNITID = (String) intent.getSerializableExtra("UNITID");
		UNITNAME = (String) intent.getSerializableExtra("UNITNAME");
		KEY_KC_CUID = (String) intent.getSerializableExtra("KEY_KC_CUID");
		curriculumid= (String) intent.getSerializableExtra("curriculumid");
		System.out.println("章节详情-------------------------------测试 ====="+curriculumid);
		txt_kechng_name.setText(UNITNAME);
		view_kecheng_three = (ViewPager) findViewById(R.id.viewpager_kecheng_two);
		
		rg_kecheng_three = (RadioGroup) findViewById(R.id.radiogroup_kecheng_three);
		rb_kejian = (RadioButton) findViewById(R.id.radiobutton_kecheng_kejian);
		rb_shipin = (RadioButton) findViewById(R.id.radiobutton_kecheng_shipin);
		rb_ziliao = (RadioButton) findViewById(R.id.radiobutton_kecheng_ziliao);
		rb_zuoye_three = (RadioButton) findViewById(R.id.radiobutton_kecheng_zuoye_three);
		textview_xian_hudong = (TextView) findViewById(R.id.textview_xian_hudong);
		textview_xian_qiandao = (TextView) findViewById(R.id.textview_xian_qiandao);
		textview_xian_zuoye = (TextView) findViewById(R.id.textview_xian_zuoye);
		textview_xian_fenxiang = (TextView) findViewById(R.id.textview_xian_fenxiang);
		// Checked before the change listener is attached, so no page switch or load fires here.
		// The kj page is loaded explicitly by oncreat_kj below.
		rb_kejian.setChecked(true);

		LayoutInflater inflater = LayoutInflater.from(this);
		page_kejian = inflater.inflate(R.layout.page_kecheng_kejian, null);
		page_shipin = inflater.inflate(R.layout.page_kecheng_shipin, null);
		page_ziliao = inflater.inflate(R.layout.page_kecheng_ziliao, null);
		page_zuoye = inflater.inflate(R.layout.page_keshi_zuoye, null);
		page_fenxiang = inflater.inflate(R.layout.page_keshi_fenxiang, null);
		// Only four pages go into the pager, in the order kj, sp, zl, zy, which matches positions
		// 0 to 3 used by both listeners.
		list_kecheng_viewpager_three = new ArrayList<View>();
		list_kecheng_viewpager_three.add(page_kejian);
		list_kecheng_viewpager_three.add(page_shipin);
		list_kecheng_viewpager_three.add(page_ziliao);
		list_kecheng_viewpager_three.add(page_zuoye);
		// pageadapter is built at construction but reads list_kecheng_viewpager_three only when
		// queried, so the list must be filled before this call.
		view_kecheng_three.setAdapter(pageadapter);
		rg_kecheng_three
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// This handler only moves the pager and recolours the lines. The data load
						// happens in onPageSelected, which the pager fires when setCurrentItem
						// changes the page; for example, tapping rb_ziliao leads to
						// setCurrentItem(2), then onPageSelected(2), then postziliao_shuju.
						switch (checkedId) {
						case R.id.radiobutton_kecheng_kejian:
							view_kecheng_three.setCurrentItem(0);
							// Indicator lines are positional: page 0 lights textview_xian_hudong,
							// 1 lights textview_xian_qiandao, 2 lights textview_xian_zuoye and 3
							// lights textview_xian_fenxiang. The lit line gets radio_xian_puss and
							// the rest get radio_xian_null.
							textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
							textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							break;
						case R.id.radiobutton_kecheng_shipin:
							view_kecheng_three.setCurrentItem(1);
							textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
							textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							break;
						case R.id.radiobutton_kecheng_ziliao:
							view_kecheng_three.setCurrentItem(2);
							textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
							textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							break;
						case R.id.radiobutton_kecheng_zuoye_three:
							view_kecheng_three.setCurrentItem(3);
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
		
		// The pager starts on page 0, and its listener is attached only after this line, so no
		// selection event would load the first page; the call does it directly.
		oncreat_kj();
		view_kecheng_three.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			
			@Override
			public void onPageSelected(int position) {
				((RadioButton) rg_kecheng_three.getChildAt(position))
						.setChecked(true);
				// Every selection rebuilds the page from scratch, creating a new data list and
				// adapter and starting a refresh, so coming back to a page always reloads it from
				// the server.
				if (position == 0) {
					rb_kejian.setChecked(true);
					oncreat_kj();
					textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					
				} 
				if (position == 1) {
					rb_shipin.setChecked(true);
					oncreat_sp();
					textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					
				} 
				if(position == 2){
					rb_ziliao.setChecked(true);
					// Runs the HTTP call on this UI thread and returns only after the reply is
					// parsed and the views are updated.
					postziliao_shuju();
					textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					
				}
				if(position == 3){
					rb_zuoye_three.setChecked(true);
					oncreat_zy();
					textview_xian_hudong.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_qiandao.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_zuoye.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
					textview_xian_fenxiang.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
					
				}
			}
		
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// These zl page views must be found before postziliao_shuju first runs. That holds because
		// page 2 can only be selected after onCreate returns.
		list_ziliao = (ListView) page_ziliao.findViewById(R.id.listview_kecheng_ziliao);
		list_ziliao_fenxiang = (ListView) page_ziliao.findViewById(R.id.listview_kecheng_ziliao_fenxiang);
		ziliao_img = (LinearLayout) page_ziliao.findViewById(R.id.ziliao_img);
		ziliao_L = (LinearLayout) page_ziliao.findViewById(R.id.ziliao_L);
		fenxiang_L = (LinearLayout) page_ziliao.findViewById(R.id.fenxiang_L);
		list_ziliao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// data_ziliao is the list given to adaZiliaoAdapter, so the row position indexes
				// it directly.
				String url = data_ziliao.get(position).get(FILEDOWN);
				System.out.println("文档下载路径---------"+url);
				// Keeps the text after the last slash as the local file name. For example,
				// ".../files/a.pdf" gives "a.pdf"; a URL with no slash gives lastIndexOf -1, so
				// the whole URL is used.
				String name=url.substring(url.lastIndexOf("/")+1,url.length());
				// Sets show to true if XY already holds a file with exactly this name.
				GetVideoFileName(name);
				if(show){
					System.out.println("课件---------file"+file);
					liulan.openFile(name);
			        startActivity(liulan.openFile(name));
			        
			        show=false;
				}else{
					// No local copy yet: download it into XY under the same name. The next tap
					// after the download finishes finds it and opens it.
					xiazai(url, name);
				}
				
			}
		});
		// Shared items are not downloaded. Their name, content and file fields are handed to
		// ZiliaoxiangActivity as the extras "name", "neirong" and "pic".
		list_ziliao_fenxiang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent =new Intent();
				intent.putExtra("name", data_zlfenxiang.get(position).get(FENXIANG_SHARENAME));
				intent.putExtra("neirong", data_zlfenxiang.get(position).get(FENXIANG_NEIRONG));
				intent.putExtra("pic", data_zlfenxiang.get(position).get(FENXIANG_SHAREFILE));
				intent.setClass(KechengXiangThreeActivity.this, ZiliaoxiangActivity.class);
				startActivity(intent);
				
			}
		});
		
	}
	//资料
		private void postziliao_shuju() {
			// Fresh lists on each call, so the rows come only from this reply. Adapters are
			// created only when a list has entries.
			data_zlfenxiang = new ArrayList<HashMap<String,String>>();
			data_ziliao = new ArrayList<HashMap<String, String>>();
			String URL = mBaseApiUrl + "/api/teacher/curriculum/unitdetail";
			List<Parameter> params = new ArrayList<Parameter>();
			params.add(new Parameter("teacherId", muid));
			// Verification is the lowercase MD5 of the teacher id followed by a fixed string.
			// Every request in this class builds it the same way.
			params.add(new Parameter("verification", MD5.md5(muid
					+ "YOUR_VERIFICATION_SALT").toLowerCase()));
			params.add(new Parameter("curriculumId", curriculumid));
			params.add(new Parameter("unitId", UNITID));
			// Selects this page's listing on the shared unitdetail endpoint. The kj fetch sends
			// type 1 and the sp fetch sends type 2.
			params.add(new Parameter("type", "3"));
			Log.i("main", "params" + URL + params);

			SyncHttp syncHttp = new SyncHttp();
			try {
				// Blocks until the server answers. The method also sets view visibility, so it has
				// to run on the UI thread as written.
				String retStr = syncHttp.httpPost(URL, params);
				System.out.println("-----------资源===hh----"+retStr);
				JSONObject jsonObject = new JSONObject(retStr);
				int retCode = jsonObject.getInt("code");
				// For any code other than 1, none of the views change and the page keeps its
				// previous state.
				if (1 == retCode) {
						JSONObject dataObject = jsonObject.getJSONObject("data");
						JSONObject rouseobject = dataObject.getJSONObject("resources");
						// Both data.resources.lists and data.zuoye.sharelists are required. If
						// either key is missing, a JSONException goes to the catch block, which
						// shows the empty image.
						JSONArray lists = rouseobject.getJSONArray("lists");
						
						JSONObject zuoyeobject = dataObject.getJSONObject("zuoye");
						JSONArray sharelists = zuoyeobject.getJSONArray("sharelists");
						
						// Shows the empty image only when both arrays are empty. For example, 3
						// files and 0 shares hide ziliao_img and show both sections, and then the
						// sharelists branch below hides fenxiang_L.
						if(lists.length() !=0 || sharelists.length() != 0){
							ziliao_img.setVisibility(View.GONE);
							ziliao_L.setVisibility(View.VISIBLE);
							fenxiang_L.setVisibility(View.VISIBLE);
						}else{
							ziliao_img.setVisibility(View.VISIBLE);
							ziliao_L.setVisibility(View.GONE);
							fenxiang_L.setVisibility(View.GONE);
						}
						
						if (lists.length() > 0) {
							for (int index = 0; index < lists.length(); index++) {
								// getString throws if a row lacks filename, filedown or filepic,
								// which abandons the whole parse and lands in the catch block.
								JSONObject newsObject = (JSONObject) lists.opt(index);
								HashMap<String, String> hashMap = new HashMap<String, String>();
								hashMap.put(FILENAME, newsObject.getString(KEY_ZL_FILENAME));
								hashMap.put(FILEDOWN, newsObject.getString(FILEDOWN));
								hashMap.put(FILEPIC, newsObject.getString(FILEPIC));
								
								data_ziliao.add(hashMap);
							}
							adaZiliaoAdapter = new ListviewKechengZLAdapter(KechengXiangThreeActivity.this, data_ziliao);
							list_ziliao.setAdapter(adaZiliaoAdapter);
							// Called after setAdapter so that the list would have children to
							// measure.
							setListViewHeightBasedOnChildren(list_ziliao);
						}else{
							ziliao_L.setVisibility(View.GONE);
						}
						// Shared rows go to a separate list and adapter. Their keys are the
						// KEY_ZL_SHARE* constants, which hold the same strings as the FENXIANG_*
						// keys read by the click handler.
						if (sharelists.length() > 0 ) {
							for (int index = 0; index < sharelists.length(); index++) {
								JSONObject listobject = (JSONObject) sharelists.opt(index);
								HashMap<String, String> hashMap = new HashMap<String, String>();
								hashMap.put(KEY_ZL_SHARENAME, listobject.getString(KEY_ZL_SHARENAME));
								hashMap.put(KEY_ZL_SHARECONTENT, listobject.getString(KEY_ZL_SHARECONTENT));
								hashMap.put(KEY_ZL_SHAREFILE, listobject.getString(KEY_ZL_SHAREFILE));
								
								data_zlfenxiang.add(hashMap);
							}
							adaZLFenxiang = new ListviewKechengZLFenxiangAdapter(KechengXiangThreeActivity.this,data_zlfenxiang);
							list_ziliao_fenxiang.setAdapter(adaZLFenxiang);
							setListViewHeightBasedOnChildren(list_ziliao_fenxiang);
						}else{
							fenxiang_L.setVisibility(View.GONE);
						}
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("资料异常======" + e.getMessage());
				ziliao_img.setVisibility(View.VISIBLE);
				ziliao_L.setVisibility(View.GONE);
				fenxiang_L.setVisibility(View.GONE);
			}
		}

		/**
		 * Has an empty body, so both calls leave the list heights to the layout.
		 */
		private void setListViewHeightBasedOnChildren(ListView listView) {

		}
	
	
	// 课件方法
	public void oncreat_kj() {
		// A new list on each call. The adapter is built on this exact instance, and later loads
		// change its contents rather than replace it.
		mNewsData_kj = new ArrayList<HashMap<String, String>>();
		listview_kejian = (ZrcListView) page_kejian
				.findViewById(R.id.listview_kecheng_kejian);
		// Each page layout carries its own view with the wujilu_img id, so it is looked up inside
		// page_kejian rather than the activity.
		wujilu_img = (LinearLayout) page_kejian.findViewById(R.id.wujilu_img);
		mNewsListAdapter_kj = new ListviewKechengKeJianAdapter(this,
				mNewsData_kj);
		listview_kejian.setAdapter(mNewsListAdapter_kj);

		// Multiplying by 0 gives a top offset of 0 pixels at any screen density.
		final float density = getResources().getDisplayMetrics().density;
		// 设置刷新顶部下拉偏移位置,一些特殊场合需要使用
		listview_kejian.setFirstTopOffset((int) (0 * density));

		// 设置下拉刷新样式
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_kejian.setHeadable(header);

		// 设置上拉加载更多样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_kejian.setFootable(footer);

		// 开始加载回调，每次刷新和加载都会调用
		listview_kejian.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// 刷新
				Log.i("fenvivex", "refresh()");
				// Flip the flag before starting so that a second pull during this request does not
				// start another one.
				if (KJ_LOADOVER) {
					KJ_LOADOVER = false;
					refresh_kj();
				}
			}
		});
		listview_kejian.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// 加载更多
				Log.i("fenvivex", "loadMore()");
				if (KJ_LOADOVER) {
					KJ_LOADOVER = false;
					loadMore_kj();
				}
			}
		});
		listview_kejian.setAdapter(mNewsListAdapter_kj);
		// Asks the ZrcListView to start a refresh, so the list fills as soon as the page is built.
		listview_kejian.refresh(); 

				listview_kejian.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {
						// Same open-or-download flow as the zl list, using the kj rows, which also
						// carry a filedown URL.
						String url = mNewsData_kj.get(position).get(FILEDOWN);
						String name=url.substring(url.lastIndexOf("/")+1,url.length());
						GetVideoFileName(name);
						if(show){
							liulan.openFile(name);
					        startActivity(liulan.openFile(name));
					        
					        show=false;
						}else{
							xiazai(url, name);
						}

					}
				});
	}

	/**
	 * Runs on a worker thread from doInBackground. It POSTs a form to unitdetail with teacherId,
	 * curriculumId, verification, unitId and type 1, and turns data.resources.lists into row maps
	 * in newsList. With firstTimes true, newsList is cleared first.
	 */
	private int getSpeCateNews_kj(int cid,
			List<HashMap<String, String>> newsList, int startnid,
			Boolean firstTimes) {
		if (firstTimes) {
			newsList.clear();
		}
		int resultCode;
		try {
			String URL1 = mBaseApiUrl
					+ "/api/teacher/curriculum/unitdetail";
			System.out.println("URL=" + URL1);
			URL uri1 = new URL(URL1);
			URLConnection conn1 = uri1.openConnection();
			// Enabling output makes the connection send the form as a request body.
			conn1.setDoOutput(true);
			conn1.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");

			OutputStreamWriter out = new OutputStreamWriter(
					conn1.getOutputStream());
			// The finally block closes the writer even if a write fails, before the reply is read.
			try {
				out.write("teacherId=" + muid);
				out.write("&curriculumId=" + curriculumid);
				out.write("&verification="
						+ MD5.md5(muid + "YOUR_VERIFICATION_SALT")
								.toLowerCase());
				out.write("&unitId=" + UNITID);
				out.write("&type=" + "1");
				out.flush();
			} finally {
				out.close();
			}

			// Sends the request and opens the reply. For an HTTP URL, an error status throws an
			// IOException here, which ends up as REERROR or MOREERROR.
			InputStream in1 = conn1.getInputStream();
			String retStr;
			try {
				retStr = IOUtils.toString(in1, "UTF-8");
			} finally {
				in1.close();
			}
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("课件---------------------"+retStr);
			System.out.println("课件----------unitId-----------"+UNITID);
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONObject rouseobject = dataObject.getJSONObject("resources");
				JSONArray newslist = rouseobject.getJSONArray("lists");
				for (int index = 0; index < newslist.length(); index++) {
					JSONObject newsObject = (JSONObject) newslist.opt(index);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(KEY_KJ_FILENAME,
							newsObject.getString(KEY_KJ_FILENAME));
					map.put(KEY_FILEPIC, newsObject.getString(KEY_FILEPIC));
					map.put(FILEDOWN, newsObject.getString(FILEDOWN));
					// COURSE_KEJIAN_FILEPIC and KEY_FILEPIC are the same key, so this put rewrites
					// the entry set two lines above with the same value.
					map.put(COURSE_KEJIAN_FILEPIC,
							newsObject.getString(COURSE_KEJIAN_FILEPIC));
					newsList.add(map);
				}
				// A code of 1 with an empty lists array still counts as success. A refresh then
				// shows an empty list rather than the empty image.
				resultCode = firstTimes ? RESUCCESS : MORESUCCESS;
				return resultCode;
			} else {
				resultCode = firstTimes ? REERROR : MOREERROR;
				return resultCode;
			}
		} catch (Exception e) {
			// Any failure, from a bad URL to a missing JSON field, maps to the error code for the
			// call kind, and partial rows already added stay in newsList.
			e.printStackTrace();
			System.out.println("异常---课件===========" + e.getMessage());
			resultCode = firstTimes ? REERROR : MOREERROR;
			return resultCode;
		}
	}

	/**
	 * The worker fills a task-local list, and the shared mNewsData_kj is touched only in
	 * onPostExecute on the UI thread, so the adapter's data never changes off that thread.
	 */
	public void refresh_kj() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private final ArrayList<HashMap<String, String>> loaded = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Clears and refills rather than reassigns, because the adapter holds this list
				// instance; the row list is replaced even when the fetch failed.
				mNewsData_kj.clear();
				mNewsData_kj.addAll(loaded);
				mNewsListAdapter_kj.notifyDataSetChanged();
				// A refresh restarts paging, so the next loadMore passes 2 again.
				KJ_PAGE = 2;
				super.onPostExecute(result);
				// On REERROR the list is hidden and wujilu_img is shown. On RESUCCESS the reverse
				// happens, even when zero rows came back.
				switch (result) {
				case RESUCCESS:
					listview_kejian.setRefreshSuccess("");
					wujilu_img.setVisibility(View.GONE);
					listview_kejian.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					listview_kejian.setLoadMoreSuccess();
					wujilu_img.setVisibility(View.GONE);
					listview_kejian.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					listview_kejian.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_kejian.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_kejian.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_kejian.setVisibility(View.GONE);
					break;
				case REERROR:
					listview_kejian.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_kejian.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_kejian.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_kejian.setVisibility(View.GONE);
					break;
				}
				// Re-arms both the shared flag and the kj gate so that the next pull can start a
				// request.
				LOADOVER = true;
				KJ_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// Written from the worker thread, while the post step writes it from the UI
				// thread.
				LOADOVER = false;
				return getSpeCateNews_kj(0, loaded, 1, true);
			}
		});
	}

	public void loadMore_kj() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private final ArrayList<HashMap<String, String>> loaded = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Appends the new rows after the existing ones, with no check for duplicates.
				mNewsData_kj.addAll(loaded);
				mNewsListAdapter_kj.notifyDataSetChanged();
				// Increments on failure too; after a failed loadMore following a refresh, the next
				// call passes 3.
				KJ_PAGE++;
				super.onPostExecute(result);
				// With firstTimes false, only MORESUCCESS or MOREERROR can arrive here, and both
				// end the footer's loading state.
				switch (result) {
				case RESUCCESS:
					listview_kejian.setRefreshSuccess("加载成功,没有内容");
					listview_kejian.startLoadMore();
					break;
				case MORESUCCESS:
					listview_kejian.setLoadMoreSuccess();
					break;
				case NONEWS:
					listview_kejian.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					listview_kejian.stopLoadMore();
					break;
				case REERROR:
					listview_kejian.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					listview_kejian.stopLoadMore();
					break;
				}
				LOADOVER = true;
				KJ_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER = false;
				return getSpeCateNews_kj(0, loaded, KJ_PAGE, false);
			}
		});
	}

	// 课件方法的结束

	// 视频方法
	public void oncreat_sp() {
		// The sp page follows the same build, gate and refresh pattern as oncreat_kj, using its
		// own data, adapter and flag.
		mNewsData_sp = new ArrayList<HashMap<String, String>>();
		listview_shipin = (ZrcListView) page_shipin
				.findViewById(R.id.listview_kecheng_shipin);
		shipin_img = (LinearLayout) page_shipin.findViewById(R.id.wujilu_img);
		mNewsListAdapter_sp = new ListviewKechengShiPinAdapter(this,
				mNewsData_sp);
		listview_shipin.setAdapter(mNewsListAdapter_sp);

		final float density = getResources().getDisplayMetrics().density;
		// 设置刷新顶部下拉偏移位置,一些特殊场合需要使用
		listview_shipin.setFirstTopOffset((int) (0 * density));

		// 设置下拉刷新样式
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_shipin.setHeadable(header);

		// 设置上拉加载更多样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_shipin.setFootable(footer);

		// 开始加载回调，每次刷新和加载都会调用
		listview_shipin.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// 刷新
				Log.i("fenvivex", "refresh()");
				if (SP_LOADOVER) {
					SP_LOADOVER = false;
					refresh_sp();
				}
			}
		});
		listview_shipin.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// 加载更多
				Log.i("fenvivex", "loadMore()");
				if (SP_LOADOVER) {
					SP_LOADOVER = false;
					loadMore_sp();
				}
			}
		});
		listview_shipin.setAdapter(mNewsListAdapter_sp);
		listview_shipin.refresh();

		listview_shipin.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				// Video rows are not downloaded: the filedown URL goes to VideoViewDemo as
				// CHOOSE_URL, along with CHOOSE set to "1".
				Intent intent =new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("CHOOSE_URL", mNewsData_sp.get(position).get(FILEDOWN));
				bundle.putSerializable("CHOOSE", "1");
				intent.putExtras(bundle);
				intent.setClass(KechengXiangThreeActivity.this, VideoViewDemo.class);
				startActivity(intent);
				
			}
		});		
		
		
	}

	/**
	 * Same request as getSpeCateNews_kj but with type 2. Each row keeps filename, filedown and
	 * filepic.
	 */
	private int getSpeCateNews_sp(int cid,
			List<HashMap<String, String>> newsList, int startnid,
			Boolean firstTimes) {
		if (firstTimes) {
			newsList.clear();
		}
		int resultCode;
		try {
			String URL1 = mBaseApiUrl
					+ "/api/teacher/curriculum/unitdetail";
			System.out.println("URL=" + URL1);
			URL uri1 = new URL(URL1);
			URLConnection conn1 = uri1.openConnection();
			conn1.setDoOutput(true);
			conn1.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");

			OutputStreamWriter out = new OutputStreamWriter(
					conn1.getOutputStream());
			out.write("teacherId=" + muid);
			out.write("&curriculumId=" + curriculumid);
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_VERIFICATION_SALT")
							.toLowerCase());
			out.write("&unitId=" + UNITID);
			out.write("&type=" + "2");
			out.flush();
			// The body is closed before getInputStream, which sends it, so the server sees the
			// complete form.
			out.close();

			InputStream in1 = conn1.getInputStream();
			String retStr = IOUtils.toString(in1, "UTF-8");
			// closeQuietly drops any exception raised while closing, so a close failure cannot
			// turn a parsed reply into an error.
			IOUtils.closeQuietly(in1);
			JSONObject jsonObject = new JSONObject(retStr);
			Log.i("课堂--------------", "retStr" + retStr);
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONObject rouseobject = dataObject.getJSONObject("resources");
				JSONArray newslist = rouseobject.getJSONArray("lists");
				for (int index = 0; index < newslist.length(); index++) {
					JSONObject newsObject = (JSONObject) newslist.opt(index);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(KEY_KJ_FILENAME,
							newsObject.getString(KEY_KJ_FILENAME));
					map.put(FILEDOWN, newsObject.getString(FILEDOWN));
					map.put(FILEPIC, newsObject.getString(FILEPIC));
					// Reads the same three fields again only for logging; a missing field would
					// already have thrown on the puts above.
					System.out.println("newsObject" + newsObject.getString(KEY_KJ_FILENAME)+","+
					newsObject.getString(FILEDOWN)+","+newsObject.getString(FILEPIC));
					newsList.add(map);
				}
				resultCode = firstTimes ? RESUCCESS : MORESUCCESS;
				return resultCode;
			} else {
				resultCode = firstTimes ? REERROR : MOREERROR;
				return resultCode;
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = firstTimes ? REERROR : MOREERROR;
			return resultCode;
		}
	}

	public void refresh_sp() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private final ArrayList<HashMap<String, String>> loaded = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				mNewsData_sp.clear();
				mNewsData_sp.addAll(loaded);
				mNewsListAdapter_sp.notifyDataSetChanged();
				SP_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_shipin.setRefreshSuccess("");
					shipin_img.setVisibility(View.GONE);
					listview_shipin.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					listview_shipin.setLoadMoreSuccess();
					shipin_img.setVisibility(View.GONE);
					listview_shipin.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					listview_shipin.setRefreshFail("没有内容");
					shipin_img.setVisibility(View.VISIBLE);
					listview_shipin.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_shipin.stopLoadMore();
					shipin_img.setVisibility(View.VISIBLE);
					listview_shipin.setVisibility(View.GONE);

					break;
				case REERROR:
					listview_shipin.setRefreshFail("没有内容");
					shipin_img.setVisibility(View.VISIBLE);
					listview_shipin.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_shipin.stopLoadMore();
					shipin_img.setVisibility(View.VISIBLE);
					listview_shipin.setVisibility(View.GONE);
					break;
				}
				LOADOVER = true;
				SP_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER = false;
				return getSpeCateNews_sp(0, loaded, 1, true);
			}
		});
	}

	public void loadMore_sp() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private final ArrayList<HashMap<String, String>> loaded = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				mNewsData_sp.addAll(loaded);
				mNewsListAdapter_sp.notifyDataSetChanged();
				SP_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_shipin.setRefreshSuccess("加载成功,没有内容");
					listview_shipin.startLoadMore();
					break;
				case MORESUCCESS:
					listview_shipin.setLoadMoreSuccess();
					break;
				case NONEWS:
					listview_shipin.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					listview_shipin.stopLoadMore();
					break;
				case REERROR:
					listview_shipin.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					listview_shipin.stopLoadMore();
					break;
				}
				LOADOVER = true;
				SP_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER = false;
				return getSpeCateNews_sp(0, loaded, SP_PAGE, false);
			}
		});
	}

	// 视频方法的结束

	
	// 作业方法
	public void oncreat_zy() {
		// The zy page follows the same pattern on its own list. Row taps open ZuoyexiangActivity
		// with the row's fields as string extras.
		mNewsData_zy = new ArrayList<HashMap<String, String>>();
		listview_zuoye = (ZrcListView) page_zuoye.findViewById(R.id.listview_kecheng_zuoye);
		zuoye_img = (LinearLayout) page_zuoye.findViewById(R.id.wujilu_img);
		mNewsListAdapter_zy = new ListviewZhangjieZuoyeAdapter(this,
				mNewsData_zy);
		listview_zuoye.setAdapter(mNewsListAdapter_zy);
		final float density = getResources().getDisplayMetrics().density;
		// 设置刷新顶部下拉偏移位置,一些特殊场合需要使用
		listview_zuoye.setFirstTopOffset((int) (0 * density));

		// 设置下拉刷新样式
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_zuoye.setHeadable(header);

		// 设置上拉加载更多样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_zuoye.setFootable(footer);

		// 开始加载回调，每次刷新和加载都会调用
		listview_zuoye.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// 刷新
				Log.i("fenvivex", "refresh()");
				if (ZY_LOADOVER) {
					ZY_LOADOVER = false;
					refresh_zy();
				}
			}
		});
		listview_zuoye.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// 加载更多
				Log.i("fenvivex", "loadMore()");
				if (ZY_LOADOVER) {
					ZY_LOADOVER = false;
					loadMore_zy();
				}
			}
		});
		listview_zuoye.setAdapter(mNewsListAdapter_zy);
		
		listview_zuoye.refresh();

		 listview_zuoye.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

				@Override
				public void onItemClick(ZrcListView parent, View view, int position,long id) {
					
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Each extra reads a row map key. Keys that getSpeCateNews_zy never put give
					// null through HashMap.get.
					bundle.putString("title",mNewsData_zy.get(position).get(TITLE));
					bundle.putString("time_start",mNewsData_zy.get(position).get(KEY_CT));
					bundle.putString("qid",mNewsData_zy.get(position).get(KEY_ZYID));
					bundle.putString("neirong",mNewsData_zy.get(position).get(KEY_MIAOSU));
					bundle.putString("type",mNewsData_zy.get(position).get(KEY_TYPE));
					bundle.putString("pic",mNewsData_zy.get(position).get(KEY_FILEPIC));
					bundle.putString("answew",mNewsData_zy.get(position).get(ZUOYE_ANSWER));
					intent.putExtras(bundle);
					intent.setClass(KechengXiangThreeActivity.this, ZuoyexiangActivity.class);
					startActivity(intent);
					
				}
			});

	}

	/**
	 * POSTs to myzuoye with teacherId, curriculumId, unitId and verification, and no type field.
	 * The reply nests its rows one level deeper than unitdetail's.
	 */
	private int getSpeCateNews_zy(int cid,
			List<HashMap<String, String>> newsList, int startnid,
			Boolean firstTimes) {
		if (firstTimes) {
			newsList.clear();
		}
		int resultCode;
		try {
			String URL1 = mBaseApiUrl
					+ "/api/teacher/curriculum/myzuoye";
			System.out.println("URL=" + URL1);
			URL uri1 = new URL(URL1);
			URLConnection conn1 = uri1
					.openConnection();
			conn1.setDoOutput(true);
			conn1.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");

			OutputStreamWriter out = new OutputStreamWriter(
					conn1.getOutputStream());
			out.write("teacherId=" + muid);
			out.write("&curriculumId=" + curriculumid);
			out.write("&unitId=" + UNITID);
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_VERIFICATION_SALT")
							.toLowerCase());
			out.flush();
			out.close();

			InputStream in1 = conn1.getInputStream();
			String retStr = IOUtils.toString(in1, "UTF-8");
			IOUtils.closeQuietly(in1);
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("章节-------------作业-------"+retStr);
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONArray newslist = dataObject.getJSONArray("lists");
				// Flattens the nested arrays. For example, two entries whose tmlists hold 3 and 1
				// items give 4 rows, in order.
				for (int index = 0; index < newslist.length(); index++) {
					JSONObject newsObject = (JSONObject) newslist.opt(index);
					JSONArray newarray = newsObject.getJSONArray("tmlists");
					for(int i = 0; i<newarray.length(); i++){
						JSONObject newsObje = (JSONObject) newarray.opt(i);
						HashMap<String, String> map = new HashMap<String, String>();
						// Each row keeps title, miaosu, type, filepic and answer, and getString
						// throws on any missing field.
						map.put(TITLE, newsObje.getString(TITLE));
						map.put(KEY_MIAOSU, newsObje.getString(KEY_MIAOSU));
						map.put(KEY_TYPE, newsObje.getString(KEY_TYPE));
						map.put(KEY_FILEPIC, newsObje.getString(KEY_FILEPIC));
						map.put(ZUOYE_ANSWER, newsObje.getString(ZUOYE_ANSWER));
						newsList.add(map);
						System.out.println("8888888888888888888111"+newsObje.getString(TITLE));
					}
					
				}
				// As in the other fetchers, code 1 means success even with no rows.
				resultCode = firstTimes ? RESUCCESS : MORESUCCESS;
				return resultCode;
			} else {
				resultCode = firstTimes ? REERROR : MOREERROR;
				return resultCode;
			}
		} catch (Exception e) {
			System.out.println("-----章节----作业=====异常===="+e.getMessage());
			e.printStackTrace();
			resultCode = firstTimes ? REERROR : MOREERROR;
			return resultCode;
		}
	}

	public void refresh_zy() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private final ArrayList<HashMap<String, String>> loaded = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Clears and refills the adapter's list on the UI thread, then resets ZY_PAGE to
				// 2.
				mNewsData_zy.clear();
				mNewsData_zy.addAll(loaded);
				mNewsListAdapter_zy.notifyDataSetChanged();
				ZY_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_zuoye.setRefreshSuccess("");
					zuoye_img.setVisibility(View.GONE);
					listview_zuoye.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					listview_zuoye.setLoadMoreSuccess();
					zuoye_img.setVisibility(View.GONE);
					listview_zuoye.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					listview_zuoye.setRefreshFail("没有内容");
					zuoye_img.setVisibility(View.VISIBLE);
					listview_zuoye.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_zuoye.stopLoadMore();
					zuoye_img.setVisibility(View.VISIBLE);
					listview_zuoye.setVisibility(View.GONE);
					break;
				case REERROR:
					listview_zuoye.setRefreshFail("没有内容");
					zuoye_img.setVisibility(View.VISIBLE);
					listview_zuoye.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_zuoye.stopLoadMore();
					zuoye_img.setVisibility(View.VISIBLE);
					listview_zuoye.setVisibility(View.GONE);
					break;
				}
				LOADOVER = true;
				ZY_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// Fills the task-local list on the worker thread; mNewsData_zy is updated in
				// onPostExecute.
				LOADOVER = false;
				return getSpeCateNews_zy(0, loaded, 1, true);
			}
		});
	}

	public void loadMore_zy() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private final ArrayList<HashMap<String, String>> loaded = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Appends rows on the UI thread and advances ZY_PAGE whatever the result.
				mNewsData_zy.addAll(loaded);
				mNewsListAdapter_zy.notifyDataSetChanged();
				ZY_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_zuoye.setRefreshSuccess("加载成功,没有内容");
					listview_zuoye.startLoadMore();
					break;
				case MORESUCCESS:
					listview_zuoye.setLoadMoreSuccess();
					break;
				case NONEWS:
					listview_zuoye.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					listview_zuoye.stopLoadMore();
					break;
				case REERROR:
					listview_zuoye.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					listview_zuoye.stopLoadMore();
					break;
				}
				LOADOVER = true;
				ZY_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER = false;
				return getSpeCateNews_zy(0, loaded, ZY_PAGE, false);
			}
		});
	}

	// 作业方法的结束

	private int getSpeCateNews_fx(int cid,
			List<HashMap<String, String>> newsList, int startnid,
			Boolean firstTimes) {
		// POSTs to myfenxiang with teacherId, verification and curriculumId only, so the reply
		// covers the whole curriculum rather than one unit.
		if (firstTimes) {
			newsList.clear();
		}
		int resultCode;
		try {
			String URL1 = mBaseApiUrl
					+ "/api/teacher/curriculum/myfenxiang";
			System.out.println("URL=" + URL1);
			URL uri1 = new URL(URL1);
			URLConnection conn1 = uri1.openConnection();
			conn1.setDoOutput(true);
			conn1.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");

			OutputStreamWriter out = new OutputStreamWriter(
					conn1.getOutputStream());
			out.write("teacherId=" + muid);
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_VERIFICATION_SALT")
							.toLowerCase());
			out.write("&curriculumId=" + curriculumid);
			out.flush();
			out.close();

			InputStream in1 = conn1.getInputStream();
			String retStr = IOUtils.toString(in1, "UTF-8");
			JSONObject jsonObject = new JSONObject(retStr);
			Log.i("课堂--------------", "retStr" + retStr);
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				// Rows keep shareName, sharecontent, sharefile, addtime and shareId.
				JSONArray newslist = dataObject.getJSONArray("lists");
				for (int index = 0; index < newslist.length(); index++) {
					JSONObject newsObject = (JSONObject) newslist.opt(index);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(FENXIANG_SHARENAME,
							newsObject.getString(FENXIANG_SHARENAME));
					map.put(FENXIANG_NEIRONG, newsObject.getString(FENXIANG_NEIRONG));
					map.put(FENXIANG_SHAREFILE, newsObject.getString(FENXIANG_SHAREFILE));
					map.put(FENXIANG_ADDTIME, newsObject.getString(FENXIANG_ADDTIME));
					map.put(FENXIANG_SHAREID, newsObject.getString(FENXIANG_SHAREID));
					newsList.add(map);
				}
				resultCode = firstTimes ? RESUCCESS : MORESUCCESS;
				return resultCode;
			} else {
				resultCode = firstTimes ? REERROR : MOREERROR;
				return resultCode;
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = firstTimes ? REERROR : MOREERROR;
			return resultCode;
		}
	}

	public void refresh_fx() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			@Override
			protected void onPostExecute(Integer result) {
				// getSpeCateNews_fx already filled mNewsData_fx in doInBackground, so this step
				// only notifies the adapter and updates the views.
				mNewsListAdapter_fx.notifyDataSetChanged();
				FX_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_fenxiang.setRefreshSuccess("");
					fenxiang_img.setVisibility(View.GONE);
					listview_fenxiang.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					listview_fenxiang.setLoadMoreSuccess();
					fenxiang_img.setVisibility(View.GONE);
					listview_fenxiang.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					listview_fenxiang.setRefreshFail("没有内容");
					fenxiang_img.setVisibility(View.VISIBLE);
					listview_fenxiang.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_fenxiang.stopLoadMore();
					fenxiang_img.setVisibility(View.VISIBLE);
					listview_fenxiang.setVisibility(View.GONE);
					break;
				case REERROR:
					listview_fenxiang.setRefreshFail("没有内容");
					fenxiang_img.setVisibility(View.VISIBLE);
					listview_fenxiang.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_fenxiang.stopLoadMore();
					fenxiang_img.setVisibility(View.VISIBLE);
					listview_fenxiang.setVisibility(View.GONE);
					break;
				}
				LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER = false;
				// Passes mNewsData_fx itself, so the worker clears and refills that list directly.
				return getSpeCateNews_fx(0, mNewsData_fx, 1, true);
			}
		});
	}

	public void loadMore_fx() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			@Override
			protected void onPostExecute(Integer result) {
				mNewsListAdapter_sp.notifyDataSetChanged();
				SP_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_fenxiang.setRefreshSuccess("加载成功,没有内容");
					listview_fenxiang.startLoadMore();
					break;
				case MORESUCCESS:
					listview_fenxiang.setLoadMoreSuccess();
					break;
				case NONEWS:
					listview_fenxiang.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					listview_fenxiang.stopLoadMore();
					break;
				case REERROR:
					listview_fenxiang.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					listview_fenxiang.stopLoadMore();
					break;
				}
				LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER = false;
				// With firstTimes false, rows are appended to mNewsData_fx rather than replacing
				// it.
				return getSpeCateNews_fx(0, mNewsData_fx, FX_PAGE, false);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// The back image is the only view registered with this listener.
		switch (v.getId()) {
		case R.id.img_kexiang_back:
			finish();
			break;
		}
		
	}
	

	/**
	 * Every page view lives in list_kecheng_viewpager_three for the activity's lifetime.
	 * instantiateItem adds the stored view and returns it as its own key, so isViewFromObject is
	 * an identity check.
	 */
	PagerAdapter pageadapter = new PagerAdapter() {
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public int getCount() {
			// Four pages, matching the four radio buttons.
			return list_kecheng_viewpager_three.size();
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Removes the view from the pager but keeps it in the list. When the page comes back,
			// the same inflated view and its list state are re-added.
			container.removeView(list_kecheng_viewpager_three.get(position));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v=list_kecheng_viewpager_three.get(position);
			container.addView(v);
			return v;
		}
	};

	
	 //下载文件并保存到本地
		 public void xiazai(String uri,String name){//url为课件或视频路径
		    	// Makes sure the XY folder exists before the target path under it is built.
		    	createSDCardDir();
		    	FinalHttp fh = new FinalHttp();
		   		// The target is external storage root, then /XY/, then the name from the URL. For
		   		// example, "a.pdf" ends up at <root>/XY/a.pdf, the path GetVideoFileName later
		   		// searches.
		   		lujing=Environment.getExternalStorageDirectory().getPath()+"/XY/"+name;
		   		lujing2 = Environment.getExternalStorageDirectory().getPath()+"/XY/"+"，实时缓存清理";
			    // download returns at once. The callbacks below report the start, progress,
			    // success or failure.
			    fh.download(uri, lujing, new AjaxCallBack<File>() {
		                    @Override
		                    public void onStart() {
		                            showCustomToast("正在下载......");
		                            super.onStart();
		                    }
		                    @Override
		                    public void onLoading(long count, long current) {
		                            super.onLoading(count, current);
		                    }
		                    @Override
		                    public void onSuccess(File t) {
		                            super.onSuccess(t);
		                            // The success toast shows lujing2, not the saved file path
		                            // lujing.
		                            Toast.makeText(KechengXiangThreeActivity.this,"已下载到"+lujing2,
										Toast.LENGTH_LONG).show();
		                    }
		                    @Override
		                    public void onFailure(Throwable t, int errorNo,
		                                    String strMsg) {
		                            super.onFailure(t, errorNo, strMsg);
		                            // A failure leaves no open path. The next tap on the row
		                            // checks the folder again and retries the download if no file
		                            // is there.
		                            showCustomToast("下载失败！");
		                    }
		    	});
		    }
		    
		    //创建SD卡上的文件夹
		    public void createSDCardDir() {
				// The folder is created only when external storage is mounted. Otherwise the
				// window title is set to "false" and nothing is created.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					//创建一个文件夹对象，赋值为外部存储器的目录
					File sdcardDir = Environment.getExternalStorageDirectory();
					//得到一个路径，内容是sdcard的文件夹路径和名字
					String path = sdcardDir.getPath()+"/XY";
					File path1 = new File(path);
					// mkdirs also creates any missing parent folders. Its boolean result is not
					// checked.
					if (!path1.exists()) {
						//若不存在，创建目录
						path1.mkdirs();
						// Sets the activity title as a side effect, but only the first time the
						// folder is created.
						setTitle("paht ok,path:" + path);
					}
				} else {
					setTitle("false");
				}
		}
		    // 在下载目录中查找同名文件，找到则置 show 为 true
		    public void GetVideoFileName(String name) {
		    	// Creates the folder first so that listFiles below usually finds a directory.
		    	createSDCardDir();
				file = new java.io.File(Environment.getExternalStorageDirectory().getPath()+"/XY");
				File[] subFile = file.listFiles();
				// listFiles returns null when the path is not a directory or cannot be read. In
				// that case show keeps its current value.
				if (subFile == null) {
					return;
				}
		  		for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
		  			// 判断是否为文件夹
		    	  if (!subFile[iFileLength].isDirectory()) {
		    	   String filename = subFile[iFileLength].getName();
		    	   // An exact, case-sensitive match on the whole name; "A.pdf" on disk does not
		    	   // match a tap for "a.pdf".
		    	   if (filename.equals(name)) {show=true;}
		    	  }
		  		}
		  	}
}
