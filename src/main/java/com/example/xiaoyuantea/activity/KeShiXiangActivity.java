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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaoyuantea.popupwindow.XinzengzuoyePopupWindow;
import com.king.photo.zoom.PhotoViewAttacher;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.activity.ShakeActivity;
import com.fenvivex.kj.adapter.ListviewKechengHudongAdapter;
import com.fenvivex.kj.adapter.ListviewKechengQiandaoAdapter;
import com.fenvivex.kj.adapter.ListviewKechengXueyuanAdapter;
import com.fenvivex.kj.adapter.ListviewKeshiFenxiangAdapter;
import com.fenvivex.kj.adapter.ListviewKeshiZuoyeAdapter2;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.ImageLoaderUtil;
import com.fenvivex.kj.tools.KeShiDialog;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.MySearchPopup;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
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
 * Implements View.OnClickListener, so the header buttons, the action row and the member filter
 * tabs all go through the single onClick switch below. It also registers itself as the listener of
 * the popup opened from img_gengduo, and the overridden shouDialog and guanlian methods near the
 * end belong to that callback side.
 */
public class KeShiXiangActivity extends BaseActivity implements
		View.OnClickListener, MySearchPopup.SearchPopListener {

	/**
	 * Replaced by a new MySearchPopup anchored at relative_qingjia each time img_gengduo is
	 * tapped, with this activity set as its listener.
	 */
	private MySearchPopup mySearchPopup;
	private ListviewKechengXueyuanAdapter adapter_xueyuan;
	private ListviewKechengQiandaoAdapter adapter_qiandao;
	private ListviewKechengHudongAdapter adapter_hudong;
	private ListviewKeshiZuoyeAdapter2 adapter_zuoye;
	private ListviewKeshiFenxiangAdapter adapter_fenxiang;
	private ImageLoaderST imageLoader;
	private ImageLoaderUtil imageUtil;
	/**
	 * Each data_* list is created in its page's oncreat_* method and handed to that page's
	 * adapter. The refresh and load-more tasks then change the list in place with clear and addAll
	 * instead of assigning a new list, so the adapter keeps showing the same instance and only
	 * needs notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> data_xueyuan;
	private ArrayList<HashMap<String, String>> data_qiandao;
	private ArrayList<HashMap<String, String>> data_hudong;
	private ArrayList<HashMap<String, String>> data_zuoye;
	private ArrayList<HashMap<String, String>> data_fenxiang;
	private TextView guanlianzhangjie;

	private ViewPager view_kecheng;
	private RadioGroup rg_kecheng;
	private RadioButton rb_hudong, rb_qiandao, rb_zuoye, rb_fenxiang,
			rb_xueyuan;
	private TextView textview_xian_hudong, textview_xian_qiandao,
			textview_xian_zuoye, textview_xian_fenxiang, textview_xian_ziyuan;
	private View page_hudong, page_qiandao, page_zuoye, page_fenxiang,
			page_xueyuan;
	private ZrcListView list_xueyuan, list_qiandao, list_hudong, list_zuoye,
			list_fenxiang;
	/**
	 * Read from the "classroomId" extra in onCreate. It is also sent as "courseId" when a member
	 * row is opened and as "KEY_KT_CLASSROOMID" by guanlian.
	 */
	public String classroomid;

	private LinearLayout linear_guanlian, linear_kaikeqiandao,
			linear_shoushidiaoming, linear_keshihudong, linear_fabuzuoye,
			linear_fabugonggao;
	private ArrayList<View> list_kecheng_viewpager;
	private TextView txt_fenxiang;
	// 返回
	private ImageView img_kexiang_back, img_shuming, img_gengduo;
	private Button xinzengzuoyeButton;
	private RelativeLayout relative_qingjia;
	private TextView txt_ketang_name, txt_keshi_teacher, txt_keshi_time,
			txt_keshi_adress, txt_keshi_riqi;
	private XinzengzuoyePopupWindow xinzengzuoyePopupWindow;
	private String courseId;
	/**
	 * Holds the same "classroomId" extra as classroomid. It is only forwarded to the announcement
	 * screen under the extra name "KEY_KS_CLASSROOMID".
	 */
	private String KEY_KS_CLASSROOMID;
	// 关联章节
	String unitname;
	/**
	 * Starts as "", is overwritten in onCreate by the "unitId" extra (null if that extra is
	 * absent), and is replaced from preferences in onRestart when zhangjie is set. It is forwarded
	 * to the chapter, interaction and assignment screens.
	 */
	String unitId = "";

	private String riqi;
	private String ketime;

	private String keshiName;

	public String hscore;
	/**
	 * Raw text of the last assignment-list response, written by getzuoyeData on the background
	 * thread. The assignment edit screen receives it whole as the "retStr" extra together with the
	 * row index. The other get*Data methods use a local of the same name, so they leave this field
	 * alone.
	 */
	private String retStr;
	public String zuoScore;
	public String qianScore;
	/**
	 * The score extras hscore, zuoScore, qianScore and sscore are copied from the Intent in
	 * onCreate and passed on unchanged: qianScore to the sign-in screen, sscore to the roll-call
	 * screen, hscore to the interaction screen and zuoScore to the assignment publishing screen.
	 */
	public String sscore;
	/**
	 * number and names are filled by getqiandaoData from the "daishen" object of the sign-in
	 * response. refresh_qiandao shows them in the banner only when names is non-empty.
	 */
	public String number;
	public String names;
	public String stu_id;
	// 筛选缺勤
	String queqin = "";
	private String qid;
	public TextView name_text, person_num;
	LinearLayout zuoye_img, hudong_img, qiandao_img, wujilu_img, fenxiang_img;
	PhotoViewAttacher mAttacher;
	RelativeLayout shenqing_qingjia_R;

	/**
	 * Result codes returned by every get*Data method. When firstTimes is true the method returns
	 * RESUCCESS, NONEWS or REERROR; when it is false it returns MORESUCCESS, NOMORENEWS or
	 * MOREERROR. Rows found means success, an empty list means no news, and a non-1 code or any
	 * exception means error.
	 */
	private final int RESUCCESS = 0;// 更新成功，有内容
	private final int MORESUCCESS = 1;// 加载更多成功，有内容
	private final int NONEWS = 2;// 无新内容，更新成功
	private final int NOMORENEWS = 3;// 无更多内容，加载更多成功
	private final int REERROR = 4;// 更新失败
	private final int MOREERROR = 5;// 加载更多失败

	public View.OnClickListener itemclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Because these flags are public and static, any code can set them and they are shared by
	 * every instance of this activity. onRestart reads each one, rebuilds the matching page or the
	 * chapter label when it is true, and then sets it back to false.
	 */
	public static boolean addhudong = false;
	public static boolean zhangjie = false;
	public static boolean ispishen = false;
	public static boolean isshuaxinzuoye = false;
	public static boolean isshuahudong = false;
	/**
	 * CY_PAGE counts member-list pages. It starts at 2 because refresh loads the first page
	 * itself. Every refresh resets it to 2, and every load-more adds one whatever the result. For
	 * example, refresh and then two load-mores pass 2 and then 3 to getxueyuanData, leaving
	 * CY_PAGE at 4.
	 */
	private int CY_PAGE = 2;
	/**
	 * True while no member load is running. The pull and load-more listeners only start a task
	 * when it is true, the task sets it to false once doInBackground begins, and onPostExecute
	 * sets it back to true. The QD_, HD_, ZY_ and FX_ pairs below follow the same scheme for the
	 * other four lists.
	 */
	private Boolean CY_LOADOVER = true;
	private int QD_PAGE = 2;
	private Boolean QD_LOADOVER = true;
	private int HD_PAGE = 2;
	private Boolean HD_LOADOVER = true;
	private int ZY_PAGE = 2;
	private Boolean ZY_LOADOVER = true;
	/**
	 * Question lists for each assignment, one inner list per row of data_zuoye at the same index.
	 * getzuoyeData appends both in the same loop iteration, and postZuoyeDeleteData removes both.
	 * Assignment clicks and postZuoyeStartData read the questions here by row position.
	 */
	private ArrayList<ArrayList<HashMap<String, String>>> zuoye_list = new ArrayList<ArrayList<HashMap<String, String>>>();

	private int FX_PAGE = 2;
	private Boolean FX_LOADOVER = true;

	/**
	 * Each key is used twice: to read the field of that name from the server JSON, and as the key
	 * the value is stored under in the row map. The adapters and the screens that receive these
	 * rows look the values up by the same strings.
	 */
	public static final String KEY_ZUOYE_STARTTIME = "starttime";
	public static final String KEY_ZUOYE_ENDTIME = "endtime";
	public static final String KEY_ZUOYE_TITLE = "title";
	public static final String KEY_ZUOYE_SUBJECTID = "subjectId";
	public static final String KEY_ZUOYE_TIJIAO = "tijiao";
	public static final String KEY_ZUOYE_SHENPI = "shenpi";
	public static final String KEY_ZUOYE_ZYID = "zyId";
	public static final String KEY_ZUOYE_ct = "ct";
	public static final String KEY_ZUOYE_ISSTART = "isstart";
	public static final String KEY_ZUOYE_QIXIAN = "qixian";
	public static final String KEY_ZUOYE_SCORE = "score";

	/**
	 * The interaction keys share their string values with the matching assignment keys ("isstart",
	 * "title", "zyId" and so on), so the two sets can be swapped without changing behaviour.
	 */
	public static final String KEY_HUDONG_ISSTART = "isstart";
	public static final String KEY_HUDONG_STARTTIME = "starttime";
	public static final String KEY_HUDONG_ENDTIME = "endtime";
	public static final String KEY_HUDONG_TITLE = "title";
	public static final String KEY_HUDONG_TIJIAO = "tijiao";
	public static final String KEY_HUDONG_SHENPI = "shenpi";
	public static final String KEY_HUDONG_ZYID = "zyId";
	public static final String KEY_QIANDAO_NAME = "name";
	public static final String KEY_QIANDAO_TIME_BEGIN = "start";
	public static final String KEY_QIANDAO_TIME_END = "end";
	public static final String KEY_QIANDAO_ZCOUNTS = "zcounts";
	public static final String KEY_QIANDAO_YQIAN = "yqian";
	public static final String KEY_QIANDAO_QID = "qId";
	public static final String KEY_QIANDAO_SCORE = "score";
	public static final String KEY_SCORE = "score";
	// 签到详情
	public static final String KEY_QIANDAO_PASSWD = "passwd";

	// 成员信息
	public static final String KEY_NAME = "studentName";
	public static final String KEY_ZHUANYE = "major";
	public static final String KEY_XUEHAO = "xuehao";
	public static final String KEY_GENDER = "gender";
	public static final String KEY_STATUS = "status";

	public static final String KEY_STUIDE = "studentId";

	// 分享实体key
	public static final String KEY_FENXIANG_SHARENAME = "shareName";
	public static final String KEY_FENXIANG_ADDTIME = "addtime";
	public static final String KEY_FENXIANG_COMMENT = "comment";
	public static final String KEY_FENXIANG_SCORE = "score";
	public static final String KEY_FENXIANG_SEX = "sex";
	public static final String KEY_FENXIANG_SHARECONTENT = "sharecontent";
	public static final String KEY_FENXIANG_SHAREFILE = "sharefile";
	public static final String KEY_FENXIANG_SHAREID = "shareId";
	public static final String KEY_FENXIANG_STUDENTNAME = "studentName";
	public static final String KEY_FENXIANG_STUDENTPIC = "studentPic";
	public static final String KEY_FENXIANG_XUEHAO = "xuehao";

	/**
	 * Holds the same "status" string as KEY_STATUS. getfenxiangData stores it twice, and the share
	 * row click forwards the value both under this key and under the literal
	 * "KEY_FENXIANG_ZHUANGTAI".
	 */
	public static final String KEY_FENXIANG_ZHUANGTAI = "status";

	public static final String KEY_STUDENTPIC = "studentPic";

	/**
	 * Doubles as a field of each share row and as the extra name through which the announcement
	 * button in onClick sends the fixed value "2".
	 */
	public static final String KEY_FENXIANG_TYPE = "type";

	/**
	 * Builds the header from the Intent extras, prepares the five pages, loads the member page at
	 * once, and links the radio tabs with the pager. The other four pages are built lazily, when
	 * their tab is first selected.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Asking for no title bar has to happen before setContentView; a window feature requested
		// after content is set makes the platform throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keshi_xiang);
		txt_ketang_name = (TextView) findViewById(R.id.txt_ketang_name);
		txt_keshi_teacher = (TextView) findViewById(R.id.txt_keshi_teacher);
		txt_keshi_time = (TextView) findViewById(R.id.txt_keshi_time);
		txt_keshi_adress = (TextView) findViewById(R.id.txt_keshi_adress);
		guanlianzhangjie = (TextView) findViewById(R.id.guanlianzhangjie);

		txt_keshi_riqi = (TextView) findViewById(R.id.txt_keshi_riqi);
		img_kexiang_back = (ImageView) findViewById(R.id.img_kexiang_back);
		img_shuming = (ImageView) findViewById(R.id.img_shuming);
		img_gengduo = (ImageView) findViewById(R.id.img_gengduo);
		relative_qingjia = (RelativeLayout) findViewById(R.id.relative_qingjia);
		linear_guanlian = (LinearLayout) findViewById(R.id.linear_guanlian);
		linear_kaikeqiandao = (LinearLayout) findViewById(R.id.linear_kaikeqiandao);
		linear_shoushidiaoming = (LinearLayout) findViewById(R.id.linear_shoushidiaoming);
		linear_keshihudong = (LinearLayout) findViewById(R.id.linear_keshihudong);
		linear_fabuzuoye = (LinearLayout) findViewById(R.id.linear_fabuzuoye);
		linear_fabugonggao = (LinearLayout) findViewById(R.id.linear_fabugonggao);

		// 设置监听
		img_kexiang_back.setOnClickListener(this);
		img_gengduo.setOnClickListener(this);

		getIntent();
		// getExtras returns null when the Intent carries no extras, and the next line would then
		// throw. Callers must therefore always pass a bundle, at least with "courseId" and
		// "classroomId".
		final Bundle bundle = getIntent().getExtras();
		courseId = bundle.getString("courseId");

		classroomid = bundle.getString("classroomId");
		txt_ketang_name.setText(bundle.getString("courseName"));

		unitname = bundle.getString("unitname");
		hscore = bundle.getString("hscore");
		zuoScore = bundle.getString("zuoScore");
		qianScore = bundle.getString("qianScore");
		sscore = bundle.getString("sscore");
		System.out.println("课堂详情----课时详情---======unitname" + unitname);
		unitId = bundle.getString("unitId");
		// unitname must be present, because a missing "unitname" extra makes equals throw
		// NullPointerException. An empty name shows the exact placeholder text that the
		// interaction and assignment buttons in onClick test for.
		if (unitname.equals("")) {
			guanlianzhangjie.setText("请选择关联章节");
		} else {
			guanlianzhangjie.setText("关联章节: " + unitname);
		}

		keshiName = bundle.getString("classroomname");
		System.out.println("图片路径-------------"
				+ bundle.getString("classroompic"));
		txt_keshi_teacher.setText(bundle.getString("headmaster"));
		txt_keshi_adress.setText(bundle.getString("address"));
		riqi = bundle.getString("riqi");
		txt_keshi_riqi.setText(riqi);
		ketime = bundle.getString("ketime");
		txt_keshi_time.setText(ketime);
		imageLoader = new ImageLoaderST(this);
		// The same "imgurl" extra, normalised by tools.chkimgurl, fills the small header image
		// here and the full-width viewer that viewIMG opens when the image is tapped.
		imageLoader.DisplayImage(
				tools.chkimgurl(bundle.getString("imgurl")),
				img_shuming); // 显示图片
		img_shuming.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewIMG(tools.chkimgurl(bundle.getString("imgurl")));
			}

		});

		KEY_KS_CLASSROOMID = bundle.getString("classroomId");

		linear_kaikeqiandao.setOnClickListener(this);
		linear_shoushidiaoming.setOnClickListener(this);
		linear_keshihudong.setOnClickListener(this);
		linear_guanlian.setOnClickListener(this);
		linear_fabuzuoye.setOnClickListener(this);
		linear_fabugonggao.setOnClickListener(this);
		view_kecheng = (ViewPager) findViewById(R.id.viewpager_kecheng);
		rg_kecheng = (RadioGroup) findViewById(R.id.radiogroup_kecheng);
		rb_hudong = (RadioButton) findViewById(R.id.radiobutton_kecheng_hudong);
		rb_qiandao = (RadioButton) findViewById(R.id.radiobutton_kecheng_qiandao);
		rb_zuoye = (RadioButton) findViewById(R.id.radiobutton_kecheng_zuoye);
		rb_fenxiang = (RadioButton) findViewById(R.id.radiobutton_kecheng_fenxiang);
		rb_xueyuan = (RadioButton) findViewById(R.id.radiobutton_kecheng_xueyuan);

		textview_xian_hudong = (TextView) findViewById(R.id.textview_xian_hudong);
		textview_xian_qiandao = (TextView) findViewById(R.id.textview_xian_qiandao);
		textview_xian_zuoye = (TextView) findViewById(R.id.textview_xian_zuoye);
		textview_xian_fenxiang = (TextView) findViewById(R.id.textview_xian_fenxiang);
		textview_xian_ziyuan = (TextView) findViewById(R.id.textview_xian_ziyuan_two);
		// The member tab is checked before the RadioGroup listener is installed further down, so
		// no change event fires for it. That is why the member page is built by the explicit
		// oncreat_chengyuan call below rather than through onCheckedChanged.
		rb_xueyuan.setChecked(true);
		LayoutInflater inflater = LayoutInflater.from(this);
		page_hudong = inflater.inflate(R.layout.page_keshi_hudong, null);
		page_qiandao = inflater.inflate(R.layout.page_keshi_qiandao, null);
		// 布局设置
		page_zuoye = inflater.inflate(R.layout.page_keshi_zuoye, null);
		page_fenxiang = inflater.inflate(R.layout.page_kecheng_fenxiang, null);

		page_xueyuan = inflater.inflate(R.layout.page_keshi_xueyuan, null);
		tv_xueyuan_quanbu = (TextView) page_xueyuan
				.findViewById(R.id.tv_xueyuan_quanbu);
		tv_xueyuan_zaiqin = (TextView) page_xueyuan
				.findViewById(R.id.tv_xueyuan_zaiqin);
		tv_xueyuan_queqin = (TextView) page_xueyuan
				.findViewById(R.id.tv_xueyuan_queqin);
		tv_xueyuan_chidao = (TextView) page_xueyuan
				.findViewById(R.id.tv_xueyuan_chidao);

		tv_xueyuan_quanbu.setOnClickListener(this);
		tv_xueyuan_zaiqin.setOnClickListener(this);
		tv_xueyuan_queqin.setOnClickListener(this);
		tv_xueyuan_chidao.setOnClickListener(this);
		if (rb_xueyuan.isChecked()) {
			oncreat_chengyuan();
		}

		// The order of this list fixes the page indexes the rest of the code depends on: 0
		// members, 1 sign-ins, 2 interactions, 3 assignments, 4 shares. setCurrentItem in the tab
		// listener and the position checks in onPageSelected both use these numbers.
		list_kecheng_viewpager = new ArrayList<View>();
		list_kecheng_viewpager.add(page_xueyuan);
		list_kecheng_viewpager.add(page_qiandao);
		list_kecheng_viewpager.add(page_hudong);
		list_kecheng_viewpager.add(page_zuoye);
		list_kecheng_viewpager.add(page_fenxiang);

		// 填充ViewPager的数据适配器
		view_kecheng.setAdapter(pageadapter);
		// Choosing a tab moves the pager to its page and, for every tab except members, calls the
		// page's oncreat_* method. That builds a new list and adapter and starts a refresh, so
		// each selection reloads from the server. Each case then sets exactly one of the five
		// indicator views to radio_xian_puss and the other four to radio_xian_null.
		rg_kecheng
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						// Interaction tab: shows page 2, rebuilds and reloads that page, and
						// lights textview_xian_zuoye.
						case R.id.radiobutton_kecheng_hudong:
							view_kecheng.setCurrentItem(2);
							oncreat_hudong();
							textview_xian_hudong
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_qiandao
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_zuoye
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_puss));
							textview_xian_fenxiang
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_ziyuan
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							break;
						// Assignment tab: shows page 3, rebuilds and reloads it, and lights
						// textview_xian_fenxiang.
						case R.id.radiobutton_kecheng_zuoye:
							view_kecheng.setCurrentItem(3);
							oncreat_zuoye();
							textview_xian_hudong
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_qiandao
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_zuoye
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_fenxiang
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_puss));
							textview_xian_ziyuan
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							break;
						// Share tab: shows page 4, rebuilds and reloads it, and lights
						// textview_xian_ziyuan.
						case R.id.radiobutton_kecheng_fenxiang:
							view_kecheng.setCurrentItem(4);
							oncreat_fenxiang();
							textview_xian_hudong
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_qiandao
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_zuoye
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_fenxiang
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_ziyuan
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_puss));
							break;
						// Member tab: shows page 0 and lights textview_xian_hudong. It does not
						// rebuild the member page, which keeps the list built in onCreate; that
						// list is reloaded by pulling or through the filter tabs.
						case R.id.radiobutton_kecheng_xueyuan:
							view_kecheng.setCurrentItem(0);

							textview_xian_hudong
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_puss));
							textview_xian_qiandao
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_zuoye
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_fenxiang
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_ziyuan
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							break;
						// Sign-in tab: shows page 1, rebuilds and reloads it, and lights
						// textview_xian_qiandao.
						case R.id.radiobutton_kecheng_qiandao:
							view_kecheng.setCurrentItem(1);
							oncreat_qiandao();

							textview_xian_hudong
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_qiandao
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_puss));
							textview_xian_zuoye
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_fenxiang
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							textview_xian_ziyuan
									.setBackgroundColor(getResources().getColor(
											R.color.radio_xian_null));
							break;

						default:
							break;
						}
					}
				});
		// When the user swipes, the radio button at the same index as the new page is checked. If
		// it was not already checked, this fires onCheckedChanged above, which rebuilds that page.
		// This relies on the RadioGroup's child at each index 0 to 4 being a RadioButton in page
		// order; any other child type there makes the cast throw ClassCastException.
		view_kecheng.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				((RadioButton) rg_kecheng.getChildAt(position)).setChecked(true);
				// These blocks set the same indicator colours that onCheckedChanged sets for the
				// matching tab. The member page, for example, again lights textview_xian_hudong.
				if (position == 0) {
					rb_xueyuan.setChecked(true);
					textview_xian_hudong.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
					textview_xian_qiandao.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_zuoye.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_fenxiang.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));

				}
				if (position == 1) {
					rb_qiandao.setChecked(true);
					textview_xian_hudong.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_qiandao.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
					textview_xian_zuoye.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_fenxiang.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));

				}
				if (position == 2) {
					rb_hudong.setChecked(true);
					textview_xian_hudong.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_qiandao.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_zuoye.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
					textview_xian_fenxiang.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));

				}
				if (position == 3) {
					rb_zuoye.setChecked(true);
					textview_xian_hudong.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_qiandao.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_zuoye.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_fenxiang.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));

				}
				if (position == 4) {
					rb_fenxiang.setChecked(true);
					textview_xian_hudong.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_qiandao.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_zuoye.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_fenxiang.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * The five page views are inflated once in onCreate and reused. instantiateItem adds the
	 * stored view to the container and returns that same view as the page key, which is why
	 * isViewFromObject can compare by identity. destroyItem only detaches the view, so a page
	 * keeps its list and adapter when it scrolls out of range.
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
			View view = list_kecheng_viewpager.get(position);
			container.addView(view);
			return view;
		}

	};

	/**
	 * Routes every click registered with this activity. The header and action-row cases open other
	 * screens with extras taken from the fields set in onCreate. The four member-filter cases
	 * change queqin and reload the member list.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_gengduo:
			mySearchPopup = new MySearchPopup(this, relative_qingjia);
			mySearchPopup.setSearchPopListener(this);
			break;
		case R.id.img_kexiang_back:
			this.finish();
			break;
		// Sends the current chapter so the chapter screen can start from it. When the zhangjie
		// flag is set, onRestart later reads the chosen chapter back from preferences.
		case R.id.linear_guanlian:
			Intent intent_guanlian = new Intent(KeShiXiangActivity.this,
					GuanlianZhangjieActivity.class);
			intent_guanlian.putExtra("courseId", courseId);
			intent_guanlian.putExtra("unitname", unitname);
			intent_guanlian.putExtra("unitId", unitId);
			Log.i("lzy", "courseId=" + courseId);
			Log.i("lzy", "unitname=" + unitname);
			Log.i("lzy", "unitId=" + unitId);
			startActivity(intent_guanlian);
			break;

		case R.id.linear_kaikeqiandao:
			Intent intent_kaike = new Intent(KeShiXiangActivity.this,
					KechengQianXinzengActivity.class);
			intent_kaike.putExtra("courseId", courseId);
			intent_kaike.putExtra("keshiName", keshiName);
			intent_kaike.putExtra("qianScore", qianScore);
			Log.i("lzy", "courseId=" + courseId);
			startActivity(intent_kaike);
			break;
		case R.id.linear_shoushidiaoming:
			Intent intent_shoushi = new Intent(KeShiXiangActivity.this,
					KechengQianXinShoushiActivity.class);
			intent_shoushi.putExtra("courseId", courseId);
			intent_shoushi.putExtra("keshiName", keshiName);
			intent_shoushi.putExtra("sscore", sscore);
			startActivity(intent_shoushi);
			break;

		// Publishing an interaction is refused while the label still shows the exact placeholder
		// from onCreate. Any other label text lets it through, including the label onRestart
		// writes after a chapter is chosen.
		case R.id.linear_keshihudong:
			if (guanlianzhangjie.getText().equals("请选择关联章节")) {
				showCustomToast("请先关联章节");
			} else {
				Intent intent_hudong = new Intent(KeShiXiangActivity.this,
						KeshihudongActivity.class);
				intent_hudong.putExtra("courseId", courseId);
				intent_hudong.putExtra("keshiName", keshiName);
				intent_hudong.putExtra("hscore", hscore);
				intent_hudong.putExtra("unitId", unitId);
				intent_hudong.putExtra("unitname", unitname);
				intent_hudong.putExtra("riqi", riqi);
				intent_hudong.putExtra("ketime", ketime);
				System.out.println("课时详情----------ccccccc----互动---=========="
						+ "hscore===" + hscore);
				startActivity(intent_hudong);

			}
			break;
		case R.id.linear_fabuzuoye:
			if (guanlianzhangjie.getText().equals("请选择关联章节")) {
				showCustomToast("请先关联章节");
			} else {
				Intent intent_zuoye = new Intent(KeShiXiangActivity.this,
						KechengZuoyeFabuActivity.class);

				intent_zuoye.putExtra("courseId", courseId);
				intent_zuoye.putExtra("keshiName", keshiName);
				intent_zuoye.putExtra("zuoScore", zuoScore);
				intent_zuoye.putExtra("unitId", unitId);
				intent_zuoye.putExtra("unitname", unitname);
				startActivity(intent_zuoye);
			}
			break;
		// Opens the announcement screen with the course and session details. KEY_FENXIANG_TYPE is
		// used as the extra name with the fixed value "2".
		case R.id.linear_fabugonggao:
			Intent intent_gonggao = new Intent(KeShiXiangActivity.this,
					KetangTongzhiAddActivity.class);
			intent_gonggao.putExtra("courseId", courseId);
			intent_gonggao.putExtra("KEY_KS_CLASSROOMID", KEY_KS_CLASSROOMID);
			intent_gonggao.putExtra("keshiName", keshiName);
			intent_gonggao.putExtra("riqi", riqi);
			intent_gonggao.putExtra("ketime", ketime);
			intent_gonggao.putExtra(KEY_FENXIANG_TYPE, "2");
			Log.i("lzy", "courseId=" + courseId);
			startActivity(intent_gonggao);
			break;
		// Each filter tab highlights itself, greys the other three, sets queqin, hides the empty
		// placeholder and reloads. refresh_xueyuan is called here without the CY_LOADOVER check
		// that the pull listener uses, so a tap during a running load starts another task. Each of
		// those tasks replaces data_xueyuan when it finishes.
		case R.id.tv_xueyuan_quanbu:
			tv_xueyuan_quanbu.setBackgroundResource(R.drawable.loginbackground);
			tv_xueyuan_zaiqin
					.setBackgroundResource(R.drawable.loginbackground_gray);
			tv_xueyuan_queqin
					.setBackgroundResource(R.drawable.loginbackground_gray);
			tv_xueyuan_chidao
					.setBackgroundResource(R.drawable.loginbackground_gray);
			wujilu_img.setVisibility(View.GONE);
			queqin = "";
			refresh_xueyuan();
			break;
		case R.id.tv_xueyuan_zaiqin:
			tv_xueyuan_quanbu
					.setBackgroundResource(R.drawable.loginbackground_gray);
			tv_xueyuan_zaiqin.setBackgroundResource(R.drawable.loginbackground);
			tv_xueyuan_queqin
					.setBackgroundResource(R.drawable.loginbackground_gray);
			tv_xueyuan_chidao
					.setBackgroundResource(R.drawable.loginbackground_gray);
			queqin = "4";
			wujilu_img.setVisibility(View.GONE);
			refresh_xueyuan();
			break;
		case R.id.tv_xueyuan_queqin:
			tv_xueyuan_quanbu
					.setBackgroundResource(R.drawable.loginbackground_gray);
			tv_xueyuan_zaiqin
					.setBackgroundResource(R.drawable.loginbackground_gray);
			tv_xueyuan_queqin.setBackgroundResource(R.drawable.loginbackground);
			tv_xueyuan_chidao
					.setBackgroundResource(R.drawable.loginbackground_gray);
			queqin = "1";
			wujilu_img.setVisibility(View.GONE);
			refresh_xueyuan();
			break;
		case R.id.tv_xueyuan_chidao:
			tv_xueyuan_quanbu
					.setBackgroundResource(R.drawable.loginbackground_gray);
			tv_xueyuan_zaiqin
					.setBackgroundResource(R.drawable.loginbackground_gray);
			tv_xueyuan_queqin
					.setBackgroundResource(R.drawable.loginbackground_gray);
			tv_xueyuan_chidao.setBackgroundResource(R.drawable.loginbackground);
			queqin = "3";
			wujilu_img.setVisibility(View.GONE);
			refresh_xueyuan();
			break;
		default:
			break;
		}

	}

	/**
	 * Declared here but assigned in onCreate from page_xueyuan. onClick needs them set, because
	 * its filter cases change their backgrounds.
	 */
	private TextView tv_xueyuan_quanbu, tv_xueyuan_zaiqin, tv_xueyuan_queqin,
			tv_xueyuan_chidao;

	/**
	 * Builds the member page: finds the list and empty placeholder inside page_xueyuan, attaches a
	 * new adapter over a new data_xueyuan, adds the pull header and load-more footer, and triggers
	 * the first refresh. The other oncreat_* methods repeat this pattern for their pages. Calling
	 * any of them again replaces the data list and adapter, so earlier rows are dropped.
	 */
	public void oncreat_chengyuan() {
		list_xueyuan = (ZrcListView) page_xueyuan
				.findViewById(R.id.listview_kecheng_xueyuan);
		wujilu_img = (LinearLayout) page_xueyuan.findViewById(R.id.wujilu_img);
		data_xueyuan = new ArrayList<HashMap<String, String>>();
		adapter_xueyuan = new ListviewKechengXueyuanAdapter(this, data_xueyuan);
		list_xueyuan.setAdapter(adapter_xueyuan);

		// Multiplying by density converts dp to pixels, but the offset is 0 dp, so the first row
		// starts at the very top.
		final float density = getResources().getDisplayMetrics().density;
		// 设置默认偏移量
		list_xueyuan.setFirstTopOffset((int) (0 * density));
		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_xueyuan.setHeadable(header);
		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_xueyuan.setFootable(footer);
		// 下拉监听（可选）
		list_xueyuan.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				// The load flag keeps one member load in flight. A pull while a refresh or
				// load-more is running does not start a task, and the pull is not acknowledged
				// until the running task finishes.
				if (CY_LOADOVER)
					refresh_xueyuan();
			}
		});
		// 加载更多监听（可选）
		list_xueyuan.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");

				if (CY_LOADOVER)
					loadMore_xueyuan();
			}
		});

		// The start listeners are registered before refresh() is called, so this programmatic pull
		// reaches refresh_xueyuan.
		list_xueyuan.setAdapter(adapter_xueyuan);
		list_xueyuan.refresh(); // 主动下拉刷新

		// Opens the member detail screen with the tapped row's fields. The extra "courseId"
		// carries classroomid, while "KEY_GENDER" and "qid" are always sent as "1". The "zhuanye"
		// value comes from the JSON field of that name, not from KEY_ZHUANYE ("major").
		list_xueyuan.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view,
					final int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("name",
						data_xueyuan.get(position).get(KEY_NAME));
				intent.putExtra(KEY_XUEHAO,
						data_xueyuan.get(position).get(KEY_XUEHAO));
				intent.putExtra("sex", data_xueyuan.get(position).get("gender"));
				intent.putExtra("imgurl",
						data_xueyuan.get(position).get("studentPic"));
				intent.putExtra("stu_id",
						data_xueyuan.get(position).get(KEY_STUIDE));
				intent.putExtra("score",
						data_xueyuan.get(position).get("score"));
				intent.putExtra("zhuanye",
						data_xueyuan.get(position).get("zhuanye"));
				intent.putExtra("classroomId", classroomid);
				intent.putExtra("KEY_GENDER", "1");
				intent.putExtra("courseId", classroomid);
				intent.putExtra("qid", "1");

				intent.setClass(KeShiXiangActivity.this,
						KechengXueyuanXiangActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * The background half fills the task's own fresh list. Only onPostExecute, on the UI thread,
	 * copies it into data_xueyuan, so the adapter's list changes only on the main thread. The copy
	 * also happens on NONEWS and REERROR, which empties the visible list, and then the placeholder
	 * is shown in its place.
	 */
	public void refresh_xueyuan() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				data_xueyuan.clear();
				data_xueyuan.addAll(fresh);
				adapter_xueyuan.notifyDataSetChanged();
				// A completed refresh means page 1 is loaded, so the next load-more asks for page
				// 2.
				CY_PAGE = 2;

				super.onPostExecute(result);
				switch (result) {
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
					list_xueyuan.stopLoadMore(); // 停止加载更多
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
				CY_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... arg0) {
				// The flag is cleared only when doInBackground starts running. Between handing the
				// task to putAsyncTask and that moment, the listeners still see CY_LOADOVER as
				// true.
				CY_LOADOVER = false;
				return getxueyuanData(fresh, 1, true);
			}
		});
	}

	/**
	 * Appends the next page to data_xueyuan. CY_PAGE grows by one after every completed load-more,
	 * including MOREERROR and NOMORENEWS, so after a failure the next load-more passes the
	 * following number. getxueyuanData with firstTimes false returns MORESUCCESS, NOMORENEWS or
	 * MOREERROR.
	 */
	public void loadMore_xueyuan() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				data_xueyuan.addAll(fresh);
				adapter_xueyuan.notifyDataSetChanged();
				CY_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_xueyuan.setRefreshSuccess("加载成功,没有内容"); // 刷新成功，并显示提示消息
					break;
				case MORESUCCESS:
					list_xueyuan.setLoadMoreSuccess(); // 加载更多成功
					break;
				case NOMORENEWS:
					list_xueyuan.stopLoadMore(); // 停止加载更多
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
			protected Integer doInBackground(Void... arg0) {
				CY_LOADOVER = false;
				return getxueyuanData(fresh, CY_PAGE, false);
			}
		});
	}

	/**
	 * Requests the member list and appends one map per member to newsList, returning one of the
	 * result codes. The body is a form string such as
	 * "teacherId=7&verification=<md5>&courseId=12&level=1". Values are written as they are,
	 * without URL encoding. startnid only reaches this method as a parameter and does not appear
	 * in the request.
	 */
	private int getxueyuanData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		int i;
		// On a refresh the target list is emptied first. newsList is the task's own fresh list, so
		// data_xueyuan is untouched here.
		if (firstTimes)
			newsList.clear();
		URLConnection urlConnection = null;
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			String URL1 = mBaseApiUrl + "/api/teacher/course/membername";
			URL url = new URL(URL1);
			System.out.println("学员----------url--" + url);
			urlConnection = url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			// verification is the MD5 of muid followed by a fixed suffix, lowercased. The same
			// value is built for every request in this class, so muid must be set before any load
			// starts.
			out.write("teacherId=" + muid);
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&courseId=" + courseId);
			out.write("&level=" + queqin);
			System.out.println("签到=======queqin-----" + queqin);
			System.out.println("teacherId=" + muid);
			System.out.println("&courseId=" + courseId);
			System.out.println("&level=" + queqin);
			out.flush();
			out.close();
			inputStream = urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("学员-------cccc---------" + retStr);
			// getInt throws JSONException when "code" is missing. The catch below turns that into
			// REERROR or MOREERROR, the same result as a reply whose code is not 1.
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				// The member count in data.counts is stored in stu_id. It is overwritten on every
				// successful request, including load-more.
				stu_id = dataObject.getString("counts");
				JSONArray lists = dataObject.getJSONArray("lists");
				if (lists.length() > 0) {
					for (int i1 = 0; i1 < lists.length(); i1++) {
						// Every listed field must exist in each member object, because getString
						// throws when a field is absent. Rows parsed before a failing row stay in
						// newsList and are still copied into data_xueyuan by onPostExecute, even
						// though an error code is returned.
						JSONObject newsObject = (JSONObject) lists.opt(i1);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_NAME,
								newsObject.getString(KEY_NAME) + "");
						hashMap.put(KEY_ZHUANYE,
								newsObject.getString(KEY_ZHUANYE) + "");
						hashMap.put(KEY_XUEHAO,
								newsObject.getString(KEY_XUEHAO) + "");
						hashMap.put(KEY_GENDER,
								newsObject.getString(KEY_GENDER) + "");
						hashMap.put(KEY_STUDENTPIC,
								newsObject.getString(KEY_STUDENTPIC) + "");
						hashMap.put(KEY_SCORE, newsObject.getString(KEY_SCORE)
								+ "");
						hashMap.put(KEY_STATUS,
								newsObject.getString(KEY_STATUS) + "");
						hashMap.put(KEY_STUIDE,
								newsObject.getString(KEY_STUIDE) + "");
						hashMap.put("jointime",
								newsObject.getString("jointime") + "");
						hashMap.put("zhuanye",
								newsObject.getString("zhuanye") + "");

						newsList.add(hashMap);
					}
					// A non-empty list is a success and an empty one means no more data. Returning
					// from inside try still runs the finally block, so the streams are closed on
					// every path.
					return (firstTimes ? RESUCCESS : MORESUCCESS);
				} else {
					return (firstTimes ? NONEWS : NOMORENEWS);
				}
			} else {
				return (firstTimes ? REERROR : MOREERROR);
			}

		} catch (Exception e) {
			System.out.println("学员----异常====Exception" + e.getMessage());
			e.printStackTrace();
			i = (firstTimes ? REERROR : MOREERROR);
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
			if (urlConnection instanceof HttpURLConnection)
				((HttpURLConnection) urlConnection).disconnect();
		}
		return i;
	}

	/**
	 * Builds the sign-in page like oncreat_chengyuan. It also finds the leave-request banner views
	 * that refresh_qiandao fills from names and number. Tapping the banner opens QjsqActivity with
	 * courseId.
	 */
	public void oncreat_qiandao() {
		list_qiandao = (ZrcListView) page_qiandao
				.findViewById(R.id.listview_banji_qiandao);
		shenqing_qingjia_R = (RelativeLayout) page_qiandao
				.findViewById(R.id.shenqing_qingjia_R);
		name_text = (TextView) page_qiandao.findViewById(R.id.name_text);
		person_num = (TextView) page_qiandao.findViewById(R.id.person_num);

		qiandao_img = (LinearLayout) page_qiandao
				.findViewById(R.id.wujilu_img);

		data_qiandao = new ArrayList<HashMap<String, String>>();
		adapter_qiandao = new ListviewKechengQiandaoAdapter(this, data_qiandao);
		list_qiandao.setAdapter(adapter_qiandao);
		final float density = getResources().getDisplayMetrics().density;
		// 设置默认偏移量
		list_qiandao.setFirstTopOffset((int) (0 * density));
		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_qiandao.setHeadable(header);
		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_qiandao.setFootable(footer);
		shenqing_qingjia_R.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(KeShiXiangActivity.this,
						QjsqActivity.class);
				intent.putExtra("courseId", courseId);
				startActivity(intent);
			}
		});
		// 下拉监听（可选）
		list_qiandao.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				if (QD_LOADOVER)
					refresh_qiandao();
			}
		});
		// 加载更多监听（可选）
		list_qiandao.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");

				if (QD_LOADOVER)
					loadMore_qiandao();
			}
		});
		list_qiandao.setAdapter(adapter_qiandao);
		list_qiandao.refresh(); // 主动下拉刷新
		// Sends the tapped sign-in row to KaikeqiandaoActivity. All extras use literal
		// "KEY_QIANDAO_*" names except the id, whose extra name is the value of KEY_QIANDAO_QID
		// ("qId").
		list_qiandao.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view,
					final int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("KEY_QIANDAO_NAME",
						data_qiandao.get(position).get(KEY_QIANDAO_NAME));
				bundle.putString("KEY_QIANDAO_TIME_BEGIN",
						data_qiandao.get(position).get(KEY_QIANDAO_TIME_BEGIN));
				bundle.putString("KEY_QIANDAO_TIME_END",
						data_qiandao.get(position).get(KEY_QIANDAO_TIME_END));
				bundle.putString("KEY_QIANDAO_ZCOUNTS",
						data_qiandao.get(position).get(KEY_QIANDAO_ZCOUNTS));
				bundle.putString("KEY_QIANDAO_YQIAN",
						data_qiandao.get(position).get(KEY_QIANDAO_YQIAN));
				bundle.putString(KEY_QIANDAO_QID,
						data_qiandao.get(position).get(KEY_QIANDAO_QID));
				bundle.putString("KEY_QIANDAO_SCORE",
						data_qiandao.get(position).get(KEY_QIANDAO_SCORE));
				bundle.putString("KEY_QIANDAO_PASSWD",
						data_qiandao.get(position).get(KEY_QIANDAO_PASSWD));
				bundle.putString("courseId", courseId);
				intent.putExtras(bundle);
				System.out.println("跳转--------签到222222" + courseId);
				System.out.println("跳转--------签到00000000  KEY_QIANDAO_QID"
						+ data_qiandao.get(position).get(KEY_QIANDAO_QID));
				intent.setClass(KeShiXiangActivity.this,
						KaikeqiandaoActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Same refresh cycle as refresh_xueyuan, applied to the sign-in list with QD_PAGE and
	 * QD_LOADOVER.
	 */
	public void refresh_qiandao() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				data_qiandao.clear();
				data_qiandao.addAll(fresh);
				adapter_qiandao.notifyDataSetChanged();
				// The banner is only made visible here and never hidden by this method. Once names
				// has been non-empty, the banner stays visible even if a later refresh finds an
				// empty name.
				if (names != null && !names.equals("")) {
					shenqing_qingjia_R.setVisibility(View.VISIBLE);
					name_text.setText(names);
					person_num.setText(number);
				}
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
					list_qiandao.stopLoadMore(); // 停止加载更多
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
			protected Integer doInBackground(Void... arg0) {
				QD_LOADOVER = false;
				return getqiandaoData(fresh, 1, true);
			}
		});
	}

	/**
	 * Same load-more cycle as loadMore_xueyuan for the sign-in list: rows are appended, and
	 * QD_PAGE grows by one after every completed load whatever the result.
	 */
	public void loadMore_qiandao() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				data_qiandao.addAll(fresh);
				adapter_qiandao.notifyDataSetChanged();
				QD_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_qiandao.setRefreshSuccess("加载成功,没有内容"); // 刷新成功，并显示提示消息
					break;
				case MORESUCCESS:
					list_qiandao.setLoadMoreSuccess(); // 加载更多成功
					break;
				case NOMORENEWS:
					list_qiandao.stopLoadMore(); // 停止加载更多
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
			protected Integer doInBackground(Void... arg0) {
				QD_LOADOVER = false;
				return getqiandaoData(fresh, QD_PAGE, false);
			}
		});
	}

	/**
	 * Requests the sign-in list. A successful reply must contain both a "data" array and a
	 * "daishen" object; if either is missing, getJSONArray or getJSONObject throws and the result
	 * becomes an error code. The daishen values go into the names and number fields on this
	 * background thread.
	 */
	private int getqiandaoData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		int i;
		if (firstTimes)
			newsList.clear();
		try {
			String URL1 = mBaseApiUrl + "/api/teacher/course/qiandaoList";
			URL url = new URL(URL1);
			System.out.println("学员----------url--" + url);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			out.write("teacherId=" + muid);
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&courseId=" + courseId);
			System.out.println("签到=======courseid-----" + courseId);
			out.flush();
			out.close();
			InputStream inputStream = urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			IOUtils.closeQuietly(inputStream);
			Log.i("lzy", "签到" + retStr);
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("课时+++++++签到----------------" + retStr);
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {

				JSONArray lists = jsonObject.getJSONArray("data");
				JSONObject dai = jsonObject.getJSONObject("daishen");
				System.out.println("dai+++++++dai----------------" + dai.toString());
				names = dai.getString("user_name");
				// Builds the banner count text. For example, a dstotal of "3" gives "等3人发起请假申请".
				number = "等" + dai.getString("dstotal") + "人发起请假申请";
				System.out.println("names+++++++number----------------" + names + number);

				if (lists.length() > 0) {
					for (int i1 = 0; i1 < lists.length(); i1++) {
						JSONObject newsObject = (JSONObject) lists.opt(i1);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_QIANDAO_NAME,
								newsObject.getString(KEY_QIANDAO_NAME) + "");
						hashMap.put(KEY_QIANDAO_TIME_BEGIN,
								newsObject.getString(KEY_QIANDAO_TIME_BEGIN)
										+ "");
						hashMap.put(KEY_QIANDAO_TIME_END,
								newsObject.getString(KEY_QIANDAO_TIME_END) + "");
						hashMap.put(KEY_QIANDAO_ZCOUNTS,
								newsObject.getString(KEY_QIANDAO_ZCOUNTS) + "");
						hashMap.put(KEY_QIANDAO_YQIAN,
								newsObject.getString(KEY_QIANDAO_YQIAN) + "");
						hashMap.put(KEY_QIANDAO_QID,
								newsObject.getString(KEY_QIANDAO_QID) + "");
						hashMap.put(KEY_QIANDAO_SCORE,
								newsObject.getString(KEY_QIANDAO_SCORE) + "");
						hashMap.put(KEY_QIANDAO_PASSWD,
								newsObject.getString(KEY_QIANDAO_PASSWD) + "");

						newsList.add(hashMap);
					}
					return (firstTimes ? RESUCCESS : MORESUCCESS);
				} else {
					return (firstTimes ? NONEWS : NOMORENEWS);
				}
			} else {
				return (firstTimes ? REERROR : MOREERROR);
			}

		} catch (Exception e) {
			System.out.println("签到----异常====Exception" + e.getMessage());
			e.printStackTrace();
			i = (firstTimes ? REERROR : MOREERROR);
		}
		return i;
	}

	/**
	 * Builds the interaction page like oncreat_chengyuan. Its adapter receives the label "课时".
	 * Both onRestart flags, addhudong and isshuahudong, rebuild the page through this method.
	 */
	public void oncreat_hudong() {
		list_hudong = (ZrcListView) page_hudong
				.findViewById(R.id.listview_kecheng_hudong);
		hudong_img = (LinearLayout) page_hudong.findViewById(R.id.wujilu_img);
		data_hudong = new ArrayList<HashMap<String, String>>();
		adapter_hudong = new ListviewKechengHudongAdapter(this, data_hudong, "课时");
		list_hudong.setAdapter(adapter_hudong);
		final float density = getResources().getDisplayMetrics().density;
		// 设置默认偏移量
		list_hudong.setFirstTopOffset((int) (0 * density));
		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_hudong.setHeadable(header);
		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_hudong.setFootable(footer);
		// 下拉监听（可选）
		list_hudong.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				if (HD_LOADOVER)
					refresh_hudong();
			}
		});
		// 加载更多监听（可选）
		list_hudong.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (HD_LOADOVER)
					loadMore_hudong();
			}
		});
		list_hudong.setAdapter(adapter_hudong);
		list_hudong.refresh(); // 主动下拉刷新

		// The action depends on the row's isstart value. "0" opens a KeShiDialog offering start,
		// edit, delete or close. "1" and "2" open HudongKeshiActivity directly with the same
		// extras. Any other value does nothing. A row without "isstart" would make equals throw,
		// but gethudongData always stores that key.
		list_hudong.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view,
					final int position, long id) {
				HashMap<String, String> song = data_hudong.get(position);
				System.out.println("111课时详情-----互动列表点击-----KEY_HUDONG_ISSTART"
						+ song.get(KEY_HUDONG_ISSTART));

				if (song.get(KEY_HUDONG_ISSTART).equals("0")) {
					final KeShiDialog dialog = new KeShiDialog();
					dialog.show(getFragmentManager(), "hudong");
					dialog.setOnKeShiListener(new KeShiDialog.KeShiListener() {

						@Override
						public void doClick(int state) {

							// The dialog reports the chosen action as 1 to 4. Edit re-checks the
							// row's isstart because data_hudong may have been refreshed while the
							// dialog was open; it only opens HudongBianji while the row is still
							// not started.
							switch (state) {
							case 1:// 开始
								postHudongStartData(dialog, position);
								break;
							case 2:// 编辑
								if (data_hudong.get(position).get(
										KEY_HUDONG_ISSTART).equals("1")) {
									showCustomToast("互动已经开始!");
								} else {
									Intent intnet = new Intent(
											KeShiXiangActivity.this,
											HudongBianji.class);
									intnet.putExtra(
											KEY_HUDONG_TITLE,
											data_hudong.get(position).get(
													KEY_HUDONG_TITLE));
									intnet.putExtra(
											KEY_HUDONG_STARTTIME,
											data_hudong.get(position).get(
													KEY_HUDONG_STARTTIME));
									intnet.putExtra(
											KEY_HUDONG_ENDTIME,
											data_hudong.get(position).get(
													KEY_HUDONG_ENDTIME));
									intnet.putExtra(
											KEY_HUDONG_TIJIAO,
											data_hudong.get(position).get(
													KEY_HUDONG_TIJIAO));
									intnet.putExtra(
											KEY_HUDONG_SHENPI,
											data_hudong.get(position).get(
													KEY_HUDONG_SHENPI));
									intnet.putExtra("zyid", data_hudong.get(
											position).get(KEY_HUDONG_ZYID));
									intnet.putExtra("answer", data_hudong.get(
											position).get("answer"));
									intnet.putExtra("type", data_hudong.get(
											position).get("type"));
									intnet.putExtra("miaosu", data_hudong.get(
											position).get("miaosu"));
									intnet.putExtra("filepic", data_hudong.get(
											position).get("filepic"));
									intnet.putExtra("subjectId",
											data_hudong.get(position).get(
													"subjectId"));
									intnet.putExtra("score", data_hudong.get(
											position).get("score"));
									intnet.putExtra("qixian", data_hudong.get(
											position).get("qixian"));
									intnet.putExtra("courseId", courseId);
									startActivity(intnet);

									System.out.println("课时互动--------械==="
											+ "subjectId=="
											+ data_hudong.get(position).get(
													"subjectId"));
									System.out.println("课时互动--------械==="
											+ "courseId==" + courseId);
									System.out.println("课时互动--------械==="
											+ "zyid=="
											+ data_hudong.get(position).get(
													KEY_HUDONG_ZYID));

									dialog.dismiss();

								}

								break;
							case 3:// 删除
								postHudongDeleteData(dialog, position);
								break;
							case 4:

								dialog.dismiss();
								break;
							default:
								break;
							}
						}

						// The dialog asks for its title through this callback, and it receives the
						// row's "title" value.
						@Override
						public String setName() {

							return data_hudong.get(position).get("title");
						}
					});

				} else if (song.get(KEY_HUDONG_ISSTART).equals("1")) {
					Intent intent = new Intent();
					intent.putExtra(KEY_HUDONG_TITLE,
							data_hudong.get(position).get(KEY_HUDONG_TITLE));
					intent.putExtra(KEY_HUDONG_STARTTIME,
							data_hudong.get(position).get(KEY_HUDONG_STARTTIME));
					intent.putExtra(KEY_HUDONG_ENDTIME,
							data_hudong.get(position).get(KEY_HUDONG_ENDTIME));
					intent.putExtra(KEY_HUDONG_TIJIAO,
							data_hudong.get(position).get(KEY_HUDONG_TIJIAO));
					intent.putExtra(KEY_HUDONG_SHENPI,
							data_hudong.get(position).get(KEY_HUDONG_SHENPI));
					intent.putExtra("zyid",
							data_hudong.get(position).get(KEY_HUDONG_ZYID));
					intent.putExtra("answer", data_hudong.get(position).get(
							"answer"));
					intent.putExtra("type", data_hudong.get(position)
							.get("type"));
					intent.putExtra("miaosu", data_hudong.get(position).get(
							"miaosu"));
					intent.putExtra("filepic", data_hudong.get(position).get(
							"filepic"));
					intent.putExtra("subjectId", data_hudong.get(position).get(
							"subjectId"));
					intent.putExtra("score", data_hudong.get(position).get(
							"score"));
					intent.putExtra("courseId", courseId);
					intent.putExtra("qixian",
							data_hudong.get(position).get("qixian"));
					System.out.println("zyid=HudongKeshiActivity="
							+ data_hudong.get(position).get(KEY_HUDONG_ZYID));
					System.out.println("courseId=HudongKeshiActivity="
							+ courseId);
					System.out.println("subjectId=HudongKeshiActivity="
							+ data_hudong.get(position).get("subjectId"));
					intent.setClass(KeShiXiangActivity.this,
							HudongKeshiActivity.class);
					startActivity(intent);

				} else if (song.get(KEY_HUDONG_ISSTART).equals("2")) {
					Intent intent = new Intent();
					intent.putExtra(KEY_HUDONG_TITLE,
							data_hudong.get(position).get(KEY_HUDONG_TITLE));
					intent.putExtra(KEY_HUDONG_STARTTIME,
							data_hudong.get(position).get(KEY_HUDONG_STARTTIME));
					intent.putExtra(KEY_HUDONG_ENDTIME,
							data_hudong.get(position).get(KEY_HUDONG_ENDTIME));
					intent.putExtra(KEY_HUDONG_TIJIAO,
							data_hudong.get(position).get(KEY_HUDONG_TIJIAO));
					intent.putExtra(KEY_HUDONG_SHENPI,
							data_hudong.get(position).get(KEY_HUDONG_SHENPI));
					intent.putExtra("zyid",
							data_hudong.get(position).get(KEY_HUDONG_ZYID));
					intent.putExtra("answer", data_hudong.get(position).get(
							"answer"));
					intent.putExtra("type", data_hudong.get(position)
							.get("type"));
					intent.putExtra("miaosu", data_hudong.get(position).get(
							"miaosu"));
					intent.putExtra("filepic", data_hudong.get(position).get(
							"filepic"));
					intent.putExtra("subjectId", data_hudong.get(position).get(
							"subjectId"));
					intent.putExtra("score", data_hudong.get(position).get(
							"score"));
					intent.putExtra("courseId", courseId);
					intent.putExtra("qixian",
							data_hudong.get(position).get("qixian"));
					System.out.println("zyid=HudongKeshiActivity="
							+ data_hudong.get(position).get(KEY_HUDONG_ZYID));
					System.out.println("courseId=HudongKeshiActivity="
							+ courseId);
					System.out.println("subjectId=HudongKeshiActivity="
							+ data_hudong.get(position).get("subjectId"));
					intent.setClass(KeShiXiangActivity.this,
							HudongKeshiActivity.class);
					startActivity(intent);

				}
			}
		});
	}

	/**
	 * Sends the row's zyId to the delete endpoint through xUtils HttpUtils. On code 1 the row is
	 * removed from data_hudong at the position captured when the dialog was opened; the list is
	 * not reloaded. A missing or non-1 code gives a toast. A reply that is not JSON is only
	 * printed, and the dialog stays open.
	 */
	private void postHudongDeleteData(final KeShiDialog dialog,
			final int position) {
		String url = mBaseApiUrl + "/api/teacher/course/hddel";
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification",
				MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("zyId", data_hudong.get(position)
				.get(KEY_HUDONG_ZYID));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showCustomToast("删除失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("作业开始", responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int code = obj.optInt("code");
							if (code == 1) {
								data_hudong.remove(position);
								adapter_hudong.notifyDataSetChanged();
								dialog.dismiss();
							} else
								showCustomToast("删除失败");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Asks the server to start the interaction in the row. On code 1 it opens HudongKeshiActivity
	 * with the row's fields, closes the dialog and calls refresh_hudong, so the list shows the new
	 * state when the user comes back. optInt yields 0 for a missing code, which falls into the
	 * failure toast.
	 */
	private void postHudongStartData(final KeShiDialog dialog,
			final int position) {
		String url = mBaseApiUrl + "/api/teacher/course/hdstart";
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification",
				MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("zyId", data_hudong.get(position)
				.get(KEY_HUDONG_ZYID));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showCustomToast("开始失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("互动开始----------------"
								+ responseInfo.result);
						try {

							JSONObject obj = new JSONObject(responseInfo.result);
							int code = obj.optInt("code");
							if (code == 1) {
								Intent intent = new Intent();
								intent.putExtra(KEY_HUDONG_TITLE, data_hudong
										.get(position).get(KEY_HUDONG_TITLE));
								intent.putExtra(KEY_HUDONG_STARTTIME,
										data_hudong.get(position).get(
												KEY_HUDONG_STARTTIME));
								intent.putExtra(KEY_HUDONG_ENDTIME, data_hudong
										.get(position).get(KEY_HUDONG_ENDTIME));
								intent.putExtra(KEY_HUDONG_TIJIAO,
										data_hudong.get(position).get(
												KEY_HUDONG_TIJIAO));
								intent.putExtra(KEY_HUDONG_SHENPI,
										data_hudong.get(position).get(
												KEY_HUDONG_SHENPI));
								intent.putExtra("zyid", data_hudong
										.get(position).get(KEY_HUDONG_ZYID));
								intent.putExtra("answer", data_hudong.get(
										position).get("answer"));
								intent.putExtra("type", data_hudong
										.get(position).get("type"));
								intent.putExtra("miaosu", data_hudong.get(
										position).get("miaosu"));
								intent.putExtra("filepic", data_hudong.get(
										position).get("filepic"));
								intent.putExtra("subjectId", data_hudong.get(
										position).get("subjectId"));
								intent.putExtra("score", data_hudong
										.get(position).get("score"));
								intent.putExtra("qixian", data_hudong
										.get(position).get("qixian"));
								intent.putExtra("courseId", courseId);
								System.out.println("zyid=HudongKeshiActivity="
										+ data_hudong.get(position).get(
												KEY_HUDONG_ZYID));
								System.out.println("courseId=HudongKeshiActivity="
										+ courseId);
								System.out.println("subjectId=HudongKeshiActivity="
										+ data_hudong.get(position).get(
												"subjectId"));
								intent.setClass(KeShiXiangActivity.this,
										HudongKeshiActivity.class);
								startActivity(intent);
								dialog.dismiss();
								refresh_hudong();

							} else {
								showCustomToast("开始失败");
							}

						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Same refresh cycle as refresh_xueyuan for the interaction list, using HD_PAGE and
	 * HD_LOADOVER.
	 */
	public void refresh_hudong() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();

			@Override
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
					list_hudong.stopLoadMore(); // 停止加载更多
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
			protected Integer doInBackground(Void... arg0) {
				HD_LOADOVER = false;
				return gethudongData(fresh, 1, true);
			}
		});
	}

	/**
	 * Same load-more cycle as loadMore_xueyuan for the interaction list: rows are appended and
	 * HD_PAGE advances after every completed load.
	 */
	public void loadMore_hudong() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				data_hudong.addAll(fresh);
				adapter_hudong.notifyDataSetChanged();
				HD_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_hudong.setRefreshSuccess("加载成功,没有内容"); // 刷新成功，并显示提示消息
					break;
				case MORESUCCESS:
					list_hudong.setLoadMoreSuccess(); // 加载更多成功
					break;
				case NOMORENEWS:
					list_hudong.stopLoadMore(); // 停止加载更多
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
			protected Integer doInBackground(Void... arg0) {
				HD_LOADOVER = false;
				return gethudongData(fresh, HD_PAGE, false);
			}
		});
	}

	/**
	 * Requests the interaction list and maps each object of "data" into a row. Each object must
	 * carry all fourteen fields read below, or the whole call ends in an error code, with any
	 * earlier rows kept as described for getxueyuanData.
	 */
	private int gethudongData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		int i;
		if (firstTimes)
			newsList.clear();
		try {
			String URL1 = mBaseApiUrl + "/api/teacher/course/hdlists";
			URL url = new URL(URL1);
			System.out.println("互动----------url--" + url);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			out.write("teacherId=" + muid);
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&courseId=" + courseId);
			System.out.println("teacherId=" + muid);
			System.out.println("&courseId=" + courseId);
			out.flush();
			out.close();
			InputStream inputStream = urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			IOUtils.closeQuietly(inputStream);
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("课时+++++++互动----------------" + retStr);
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {

				JSONArray lists = jsonObject.getJSONArray("data");

				if (lists.length() > 0) {
					for (int i1 = 0; i1 < lists.length(); i1++) {
						JSONObject newsObject = (JSONObject) lists.opt(i1);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_HUDONG_ISSTART,
								newsObject.getString(KEY_HUDONG_ISSTART) + "");
						hashMap.put(KEY_HUDONG_TITLE,
								newsObject.getString(KEY_HUDONG_TITLE) + "");
						hashMap.put(KEY_HUDONG_STARTTIME,
								newsObject.getString(KEY_HUDONG_STARTTIME) + "");
						hashMap.put(KEY_HUDONG_ENDTIME,
								newsObject.getString(KEY_HUDONG_ENDTIME) + "");
						hashMap.put(KEY_HUDONG_TIJIAO,
								newsObject.getString(KEY_HUDONG_TIJIAO) + "");
						hashMap.put(KEY_HUDONG_SHENPI,
								newsObject.getString(KEY_HUDONG_SHENPI) + "");
						hashMap.put(KEY_HUDONG_ZYID,
								newsObject.getString(KEY_HUDONG_ZYID) + "");
						hashMap.put("answer", newsObject.getString("answer")
								+ "");
						hashMap.put("type", newsObject.getString("type") + "");
						hashMap.put("miaosu", newsObject.getString("miaosu")
								+ "");
						hashMap.put("filepic",
								newsObject.getString("filepic") + "");
						hashMap.put("subjectId",
								newsObject.getString("subjectId") + "");
						hashMap.put("score", newsObject.getString("score") + "");
						hashMap.put("qixian", newsObject.getString("qixian")
								+ "");

						newsList.add(hashMap);
					}
					return (firstTimes ? RESUCCESS : MORESUCCESS);
				} else {
					return (firstTimes ? NONEWS : NOMORENEWS);
				}
			} else {
				return (firstTimes ? REERROR : MOREERROR);
			}

		} catch (Exception e) {
			System.out.println("互动----异常====Exception" + e.getMessage());
			e.printStackTrace();
			i = (firstTimes ? REERROR : MOREERROR);
		}
		return i;
	}

	/**
	 * Builds the assignment page like oncreat_chengyuan. Rows are in data_zuoye, while their
	 * questions are kept in zuoye_list at the same index.
	 */
	public void oncreat_zuoye() {
		list_zuoye = (ZrcListView) page_zuoye
				.findViewById(R.id.listview_kecheng_zuoye);

		zuoye_img = (LinearLayout) page_zuoye.findViewById(R.id.wujilu_img);
		data_zuoye = new ArrayList<HashMap<String, String>>();
		adapter_zuoye = new ListviewKeshiZuoyeAdapter2(this, data_zuoye);
		list_zuoye.setAdapter(adapter_zuoye);
		final float density = getResources().getDisplayMetrics().density;
		// 设置默认偏移量
		list_zuoye.setFirstTopOffset((int) (0 * density));
		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_zuoye.setHeadable(header);
		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_zuoye.setFootable(footer);
		// 下拉监听（可选）
		list_zuoye.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				if (ZY_LOADOVER)
					refresh_zuoye();
			}
		});
		// 加载更多监听（可选）
		list_zuoye.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");

				if (ZY_LOADOVER)
					loadMore_zuoye();
			}
		});
		list_zuoye.setAdapter(adapter_zuoye);
		list_zuoye.refresh(); // 主动下拉刷新

		list_zuoye.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view,
					final int position, long id) {
				ArrayList<HashMap<String, String>> zuoye = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> song1 = new HashMap<String, String>();
				// The question list for the clicked row comes from zuoye_list at the same
				// position, so this relies on zuoye_list and data_zuoye staying aligned. The two
				// ArrayList and HashMap instances created just above are not used.
				zuoye = zuoye_list.get(position);
				final HashMap<String, String> song_zuoye = data_zuoye
						.get(position);
				System.out.println();
				if (song_zuoye.get(KEY_ZUOYE_ISSTART).equals("0")) {
					final KeShiDialog dialog = new KeShiDialog();
					dialog.show(getFragmentManager(), "zuoye");
					dialog.setOnKeShiListener(new KeShiDialog.KeShiListener() {

						@Override
						public void doClick(int type) {
							// Actions 1 to 4 mirror the interaction dialog: start on the server,
							// edit while still not started, delete, or close.
							switch (type) {
							case 1:
								postZuoyeStartData(dialog, position);
								break;
							case 2:
								if (data_zuoye.get(position)
										.get(KEY_ZUOYE_ISSTART).equals("1")) {
									showCustomToast("作业已经开始!");
								} else {
									Intent intento = new Intent(
											KeShiXiangActivity.this,
											KechengZuoyeBianjiActivity.class);
									// The edit screen gets "from" = "1", the whole last list
									// response in retStr, and the row index, plus the row's end
									// time, title, zyId and subjectId and the current chapter.
									intento.putExtra("from", "1");
									intento.putExtra("retStr", retStr);
									intento.putExtra("index", position);
									intento.putExtra("time", data_zuoye
											.get(position).get(
													KEY_ZUOYE_ENDTIME));
									intento.putExtra(KEY_ZUOYE_TITLE, data_zuoye
											.get(position).get(KEY_ZUOYE_TITLE));
									intento.putExtra("zyId", data_zuoye
											.get(position).get(KEY_ZUOYE_ZYID));
									intento.putExtra("subjectId", data_zuoye
											.get(position).get(
													KEY_ZUOYE_SUBJECTID));
									intento.putExtra("unitId", unitId);
									intento.putExtra("unitname", unitname);
									intento.putExtra("courseId", courseId);
									startActivity(intento);
									System.out.println("courseId==============作业编辑----"
											+ courseId);
									dialog.dismiss();
								}
								break;
							case 3:
								postZuoyeDeleteData(dialog, position);
								break;
							case 4:
								dialog.dismiss();
								break;
							default:
								break;
							}
						}

						@Override
						public String setName() {

							return data_zuoye.get(position).get(KEY_ZUOYE_TITLE);
						}
					});
				} else if (song_zuoye.get(KEY_ZUOYE_ISSTART).equals("1")) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("time_end",
							data_zuoye.get(position).get(KEY_ZUOYE_ENDTIME));
					bundle.putString("time_start", data_zuoye
							.get(position).get(KEY_ZUOYE_STARTTIME));
					bundle.putString(KEY_ZUOYE_TITLE, data_zuoye.get(position)
							.get(KEY_ZUOYE_TITLE));
					bundle.putString(KEY_ZUOYE_TIJIAO, data_zuoye.get(position)
							.get(KEY_ZUOYE_TIJIAO));
					bundle.putString(KEY_ZUOYE_SHENPI, data_zuoye.get(position)
							.get(KEY_ZUOYE_SHENPI));
					bundle.putString("KEY_ZUOYE_ZYID", data_zuoye.get(position)
							.get(KEY_ZUOYE_ZYID));
					bundle.putString(KEY_ZUOYE_SCORE,
							data_zuoye.get(position).get(KEY_ZUOYE_SCORE));
					bundle.putString(KEY_ZUOYE_QIXIAN,
							data_zuoye.get(position).get(KEY_ZUOYE_QIXIAN));
					System.out.println(data_zuoye.get(position).get(
							KEY_ZUOYE_SCORE)
							+ "*****score************");
					System.out.println(data_zuoye.get(position).get(
							KEY_ZUOYE_QIXIAN)
							+ "*********qixian*********");

					bundle.putString("courseId", courseId);
					intent.putExtra("zuoye", zuoye);
					intent.putExtras(bundle);
					intent.setClass(KeShiXiangActivity.this,
							ZuoyeKeshiActivity.class);
					startActivity(intent);
				} else if (song_zuoye.get(KEY_ZUOYE_ISSTART).equals("2")) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("time_end",
							data_zuoye.get(position).get(KEY_ZUOYE_ENDTIME));
					bundle.putString("time_start", data_zuoye
							.get(position).get(KEY_ZUOYE_STARTTIME));
					bundle.putString(KEY_ZUOYE_TITLE, data_zuoye.get(position)
							.get(KEY_ZUOYE_TITLE));
					bundle.putString(KEY_ZUOYE_TIJIAO, data_zuoye.get(position)
							.get(KEY_ZUOYE_TIJIAO));
					bundle.putString(KEY_ZUOYE_SHENPI, data_zuoye.get(position)
							.get(KEY_ZUOYE_SHENPI));
					bundle.putString("KEY_ZUOYE_ZYID", data_zuoye.get(position)
							.get(KEY_ZUOYE_ZYID));
					bundle.putString(KEY_ZUOYE_SCORE,
							data_zuoye.get(position).get(KEY_ZUOYE_SCORE));
					bundle.putString(KEY_ZUOYE_QIXIAN,
							data_zuoye.get(position).get(KEY_ZUOYE_QIXIAN));
					System.out.println(data_zuoye.get(position).get(
							KEY_ZUOYE_ZYID)
							+ "******************");

					bundle.putString("courseId", courseId);
					intent.putExtra("zuoye", zuoye);
					intent.putExtras(bundle);
					intent.setClass(KeShiXiangActivity.this,
							ZuoyeKeshiActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Asks the server to start the row's assignment. On code 1 it opens ZuoyeKeshiActivity with
	 * the same bundle a started row would get, and sets isshuaxinzuoye so that onRestart rebuilds
	 * and reloads the assignment page when this activity returns.
	 */
	private void postZuoyeStartData(final KeShiDialog dialog, final int position) {
		String url = mBaseApiUrl + "/api/teacher/course/zystart";
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification",
				MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("zyId", data_zuoye.get(position)
				.get(KEY_ZUOYE_ZYID));
		Log.i("zuoye", muid
				+ "---"
				+ data_zuoye.get(position).get(KEY_ZUOYE_ZYID));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showCustomToast("开始失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("作业开始", responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int code = obj.optInt("code");
							if (code == 1) {
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("time_end", data_zuoye
										.get(position).get(KEY_ZUOYE_ENDTIME));
								bundle.putString("time_start",
										data_zuoye.get(position).get(
												KEY_ZUOYE_STARTTIME));
								bundle.putString(KEY_ZUOYE_TITLE, data_zuoye
										.get(position).get(KEY_ZUOYE_TITLE));
								bundle.putString(KEY_ZUOYE_TIJIAO, data_zuoye
										.get(position).get(KEY_ZUOYE_TIJIAO));
								bundle.putString(KEY_ZUOYE_SHENPI, data_zuoye
										.get(position).get(KEY_ZUOYE_SHENPI));
								bundle.putString("KEY_ZUOYE_ZYID", data_zuoye
										.get(position).get(KEY_ZUOYE_ZYID));
								System.out.println(data_zuoye.get(position)
										.get(KEY_ZUOYE_ZYID)
										+ "******************");
								bundle.putString("courseId", courseId);

								bundle.putString(KEY_ZUOYE_SCORE, data_zuoye.get(position).get(KEY_ZUOYE_SCORE));
								bundle.putString(KEY_ZUOYE_QIXIAN, data_zuoye.get(position).get(KEY_ZUOYE_QIXIAN));
								intent.putExtra("zuoye", zuoye_list.get(position));
								intent.putExtras(bundle);
								intent.setClass(KeShiXiangActivity.this,
										ZuoyeKeshiActivity.class);
								startActivity(intent);
								dialog.dismiss();
								isshuaxinzuoye = true;
							} else {
								showCustomToast("开始失败");
							}

						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Deletes the row's assignment on the server. On code 1 it removes the row from data_zuoye
	 * and, when that index exists there, from zuoye_list as well, which keeps the two lists
	 * aligned for later clicks.
	 */
	private void postZuoyeDeleteData(final KeShiDialog dialog,
			final int position) {
		String url = mBaseApiUrl + "/api/teacher/course/zydel";
		RequestParams params = new RequestParams();
		params.addBodyParameter("teacherId", muid);
		params.addBodyParameter("verification",
				MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("zyId", data_zuoye.get(position)
				.get(KEY_ZUOYE_ZYID));
		Log.i("zuoyedelete", muid
				+ "---"
				+ data_zuoye.get(position).get(KEY_ZUOYE_ZYID));
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showCustomToast("删除失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("作业开始", responseInfo.result);
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							int code = obj.optInt("code");
							if (code == 1) {
								data_zuoye.remove(position);
								// 题目列表与作业列表按下标对应，需一起删除
								if (position < zuoye_list.size()) {
									zuoye_list.remove(position);
								}
								adapter_zuoye.notifyDataSetChanged();
								dialog.dismiss();
							} else
								showCustomToast("删除失败");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Same refresh cycle as refresh_xueyuan for assignments. getzuoyeData, called with firstTimes
	 * true, also clears and refills zuoye_list, so the question lists are rebuilt together with
	 * the rows.
	 */
	public void refresh_zuoye() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();

			@Override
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
					list_zuoye.stopLoadMore(); // 停止加载更多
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
			protected Integer doInBackground(Void... arg0) {
				ZY_LOADOVER = false;
				return getzuoyeData(fresh, 1, true);
			}
		});
	}

	/**
	 * Same load-more cycle as loadMore_xueyuan for assignments. Rows reach data_zuoye in
	 * onPostExecute, but their question lists are appended to zuoye_list directly by getzuoyeData
	 * on the background thread.
	 */
	public void loadMore_zuoye() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				data_zuoye.addAll(fresh);
				adapter_zuoye.notifyDataSetChanged();
				ZY_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_zuoye.setRefreshSuccess("加载成功,没有内容"); // 刷新成功，并显示提示消息
					break;
				case MORESUCCESS:
					list_zuoye.setLoadMoreSuccess(); // 加载更多成功
					break;
				case NOMORENEWS:
					list_zuoye.stopLoadMore(); // 停止加载更多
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
			protected Integer doInBackground(Void... arg0) {
				ZY_LOADOVER = false;
				return getzuoyeData(fresh, ZY_PAGE, false);
			}
		});
	}

	/**
	 * Requests the assignment list. Each object of "data" gives one row, and its "tmlists" array
	 * gives that row's questions, one map per question with title, subjectId, answer, x, type,
	 * miaosu and filepic.
	 */
	private int getzuoyeData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		int i;
		if (firstTimes) {
			newsList.clear();
			zuoye_list.clear();
		}
		try {
			String URL1 = mBaseApiUrl + "/api/teacher/course/zyelists";
			URL url = new URL(URL1);
			System.out.println("作业----------url--" + url);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			out.write("teacherId=" + muid);
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&courseId=" + courseId);
			System.out.println("作业=======courseid-----" + courseId);
			System.out.println("作业=======teacherId-----" + muid);
			out.flush();
			out.close();
			InputStream inputStream = urlConnection.getInputStream();
			// Stored in the retStr field rather than a local, so the edit action can forward the
			// raw response of the latest successful read.
			retStr = IOUtils.toString(inputStream, "UTF-8");
			IOUtils.closeQuietly(inputStream);
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("课时+++++++作业----------------" + retStr);
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {

				JSONArray lists = jsonObject.getJSONArray("data");

				if (lists.length() > 0) {
					for (int i1 = 0; i1 < lists.length(); i1++) {
						JSONObject newsObject = (JSONObject) lists.opt(i1);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_ZUOYE_ENDTIME,
								newsObject.getString(KEY_ZUOYE_ENDTIME) + "");
						hashMap.put(KEY_ZUOYE_STARTTIME,
								newsObject.getString(KEY_ZUOYE_STARTTIME) + "");
						hashMap.put(KEY_ZUOYE_TITLE,
								newsObject.getString(KEY_ZUOYE_TITLE) + "");
						hashMap.put(KEY_ZUOYE_TIJIAO,
								newsObject.getString(KEY_ZUOYE_TIJIAO) + "");
						hashMap.put(KEY_ZUOYE_SHENPI,
								newsObject.getString(KEY_ZUOYE_SHENPI) + "");
						hashMap.put(KEY_ZUOYE_ZYID,
								newsObject.getString(KEY_ZUOYE_ZYID) + "");
						hashMap.put(KEY_ZUOYE_ISSTART,
								newsObject.getString(KEY_ZUOYE_ISSTART) + "");
						hashMap.put(KEY_ZUOYE_QIXIAN,
								newsObject.getString(KEY_ZUOYE_QIXIAN) + "");
						hashMap.put(KEY_ZUOYE_SCORE,
								newsObject.getString(KEY_ZUOYE_SCORE) + "");

						ArrayList<HashMap<String, String>> zuoye = new ArrayList<HashMap<String, String>>();

						JSONArray mlist = newsObject.getJSONArray("tmlists");
						for (int j = 0; j < mlist.length(); j++) {
							JSONObject mnewObject = (JSONObject) mlist.opt(j);
							HashMap<String, String> hashMap1 = new HashMap<String, String>();
							hashMap1.put(KEY_ZUOYE_TITLE, mnewObject
									.getString(KEY_ZUOYE_TITLE) + "");
							hashMap1.put(KEY_ZUOYE_SUBJECTID, mnewObject
									.getString(KEY_ZUOYE_SUBJECTID) + "");
							hashMap1.put("answer", mnewObject
									.getString("answer") + "");
							hashMap1.put("x", mnewObject.getString("x") + "");
							hashMap1.put("type", mnewObject.getString("type")
									+ "");
							hashMap1.put("miaosu", mnewObject
									.getString("miaosu") + "");
							hashMap1.put("filepic", mnewObject
									.getString("filepic") + "");
							zuoye.add(hashMap1);
						}
						// The question list and its row are appended one right after the other at
						// the end of the iteration. If an exception is thrown part-way through an
						// object, neither is added, so the two lists keep the same length for all
						// rows parsed so far.
						zuoye_list.add(zuoye);
						newsList.add(hashMap);
					}
					return (firstTimes ? RESUCCESS : MORESUCCESS);
				} else {
					return (firstTimes ? NONEWS : NOMORENEWS);
				}
			} else {
				return (firstTimes ? REERROR : MOREERROR);
			}

		} catch (Exception e) {
			System.out.println("作业----异常====Exception" + e.getMessage());
			e.printStackTrace();
			i = (firstTimes ? REERROR : MOREERROR);
		}
		return i;
	}

	/**
	 * Builds the share page like oncreat_chengyuan. The ispishen flag in onRestart rebuilds it
	 * through this method. Tapping a row opens BijiActivity with the row's fields under literal
	 * "KEY_FENXIANG_*" extra names plus courseId.
	 */
	public void oncreat_fenxiang() {
		list_fenxiang = (ZrcListView) page_fenxiang
				.findViewById(R.id.listview_kecheng_fenxiang);
		fenxiang_img = (LinearLayout) page_fenxiang
				.findViewById(R.id.wujilu_img);
		data_fenxiang = new ArrayList<HashMap<String, String>>();
		adapter_fenxiang = new ListviewKeshiFenxiangAdapter(this, data_fenxiang);
		list_fenxiang.setAdapter(adapter_fenxiang);
		final float density = getResources().getDisplayMetrics().density;
		// 设置默认偏移量
		list_fenxiang.setFirstTopOffset((int) (0 * density));
		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_fenxiang.setHeadable(header);
		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_fenxiang.setFootable(footer);
		// 下拉监听（可选）
		list_fenxiang.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				if (FX_LOADOVER)
					refresh_fenxiang();
			}
		});
		// 加载更多监听（可选）
		list_fenxiang.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");

				if (FX_LOADOVER)
					loadMore_fenxiang();
			}
		});
		list_fenxiang.setAdapter(adapter_fenxiang);
		list_fenxiang.refresh(); // 主动下拉刷新

		list_fenxiang.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view,
					final int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("KEY_FENXIANG_SHARENAME",
						data_fenxiang.get(position).get(KEY_FENXIANG_SHARENAME));
				bundle.putString("KEY_FENXIANG_ADDTIME",
						data_fenxiang.get(position).get(KEY_FENXIANG_ADDTIME));
				bundle.putString("KEY_FENXIANG_COMMENT",
						data_fenxiang.get(position).get(KEY_FENXIANG_COMMENT));
				bundle.putString("KEY_FENXIANG_SCORE",
						data_fenxiang.get(position).get(KEY_FENXIANG_SCORE));
				bundle.putString("KEY_FENXIANG_SEX",
						data_fenxiang.get(position).get(KEY_FENXIANG_SEX));
				bundle.putString(
						"KEY_FENXIANG_SHARECONTENT",
						data_fenxiang.get(position)
								.get(KEY_FENXIANG_SHARECONTENT));
				bundle.putString("KEY_FENXIANG_SHAREFILE",
						data_fenxiang.get(position).get(KEY_FENXIANG_SHAREFILE));

				bundle.putString("KEY_FENXIANG_SHAREID",
						data_fenxiang.get(position).get(KEY_FENXIANG_SHAREID));
				bundle.putString(
						"KEY_FENXIANG_STUDENTNAME",
						data_fenxiang.get(position).get(
								KEY_FENXIANG_STUDENTNAME));
				bundle.putString("KEY_FENXIANG_STUDENTPIC",
						data_fenxiang.get(position).get(KEY_FENXIANG_STUDENTPIC));
				bundle.putString("KEY_FENXIANG_XUEHAO",
						data_fenxiang.get(position).get(KEY_FENXIANG_XUEHAO));
				bundle.putString("KEY_FENXIANG_ZHUANGTAI",
						data_fenxiang.get(position).get(KEY_FENXIANG_ZHUANGTAI));
				bundle.putString(KEY_FENXIANG_ZHUANGTAI,
						data_fenxiang.get(position).get(KEY_FENXIANG_ZHUANGTAI));
				bundle.putString("courseId", courseId);
				intent.putExtras(bundle);
				intent.setClass(KeShiXiangActivity.this, BijiActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Same refresh cycle as refresh_xueyuan for the share list, with FX_PAGE and FX_LOADOVER.
	 */
	public void refresh_fenxiang() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();

			@Override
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
					list_fenxiang.stopLoadMore(); // 停止加载更多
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
			protected Integer doInBackground(Void... arg0) {
				FX_LOADOVER = false;
				return getfenxiangData(fresh, 1, true);
			}
		});
	}

	/**
	 * Same load-more cycle as loadMore_xueyuan for shares: rows are appended, and FX_PAGE advances
	 * after every completed load.
	 */
	public void loadMore_fenxiang() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				data_fenxiang.addAll(fresh);
				adapter_fenxiang.notifyDataSetChanged();
				FX_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_fenxiang.setRefreshSuccess("加载成功,没有内容"); // 刷新成功，并显示提示消息
					break;
				case MORESUCCESS:
					list_fenxiang.setLoadMoreSuccess(); // 加载更多成功
					break;
				case NOMORENEWS:
					list_fenxiang.stopLoadMore(); // 停止加载更多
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
			protected Integer doInBackground(Void... arg0) {
				FX_LOADOVER = false;
				return getfenxiangData(fresh, FX_PAGE, false);
			}
		});
	}

	/**
	 * Requests the share list and maps each object of "data" into a row. The "status" field is
	 * read and stored twice under the same key; the second write leaves the same value.
	 */
	private int getfenxiangData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		int i;
		if (firstTimes)
			newsList.clear();
		try {
			String URL1 = mBaseApiUrl + "/api/teacher/course/fenxiangList";
			URL url = new URL(URL1);
			System.out.println("分享----------url--" + url);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			out.write("teacherId=" + muid);
			out.write("&verification="
					+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&courseId=" + courseId);
			System.out.println("分享=======courseid-----" + courseId);
			out.flush();
			out.close();
			InputStream inputStream = urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			IOUtils.closeQuietly(inputStream);
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("课时+++++++分享----------------" + retStr);
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {

				JSONArray lists = jsonObject.getJSONArray("data");

				if (lists.length() > 0) {
					for (int i1 = 0; i1 < lists.length(); i1++) {
						JSONObject newsObject = (JSONObject) lists.opt(i1);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_FENXIANG_SHAREID,
								newsObject.getString(KEY_FENXIANG_SHAREID) + "");
						hashMap.put(
								KEY_FENXIANG_SHARENAME,
								newsObject.getString(KEY_FENXIANG_SHARENAME)
										+ "");
						hashMap.put(KEY_FENXIANG_SHARECONTENT, newsObject
								.getString(KEY_FENXIANG_SHARECONTENT) + "");
						hashMap.put(KEY_FENXIANG_SHAREFILE,
								newsObject.getString(KEY_FENXIANG_SHAREFILE)
										+ "");
						hashMap.put(KEY_FENXIANG_ADDTIME,
								newsObject.getString(KEY_FENXIANG_ADDTIME) + "");
						hashMap.put(
								KEY_FENXIANG_STUDENTNAME,
								newsObject.getString(KEY_FENXIANG_STUDENTNAME)
										+ "");
						hashMap.put(KEY_FENXIANG_STUDENTPIC,
								newsObject.getString(KEY_FENXIANG_STUDENTPIC)
										+ "");
						hashMap.put(KEY_FENXIANG_XUEHAO,
								newsObject.getString(KEY_FENXIANG_XUEHAO) + "");
						hashMap.put(KEY_FENXIANG_COMMENT,
								newsObject.getString(KEY_FENXIANG_COMMENT) + "");
						hashMap.put(KEY_FENXIANG_SCORE,
								newsObject.getString(KEY_FENXIANG_SCORE) + "");
						hashMap.put(KEY_FENXIANG_SEX,
								newsObject.getString(KEY_FENXIANG_SEX) + "");
						hashMap.put(KEY_FENXIANG_ZHUANGTAI,
								newsObject.getString(KEY_FENXIANG_ZHUANGTAI)
										+ "");
						hashMap.put(KEY_FENXIANG_TYPE,
								newsObject.getString(KEY_FENXIANG_TYPE) + "");
						hashMap.put(KEY_FENXIANG_ZHUANGTAI,
								newsObject.getString(KEY_FENXIANG_ZHUANGTAI)
										+ "");
						newsList.add(hashMap);
					}
					return (firstTimes ? RESUCCESS : MORESUCCESS);
				} else {
					return (firstTimes ? NONEWS : NOMORENEWS);
				}
			} else {
				return (firstTimes ? REERROR : MOREERROR);
			}

		} catch (Exception e) {
			System.out.println("分享----异常====Exception" + e.getMessage());
			e.printStackTrace();
			i = (firstTimes ? REERROR : MOREERROR);
		}
		return i;
	}

	/**
	 * Opens ShakeActivity with the current courseId as its only extra.
	 */
	public void btn_yaoyiyao(View view) {
		Intent intent_shoushi = new Intent(KeShiXiangActivity.this,
				ShakeActivity.class);
		intent_shoushi.putExtra("courseId", courseId);
		startActivity(intent_shoushi);
	}

	/**
	 * Runs when the user comes back from another screen. Each static flag that is set triggers one
	 * action and is then cleared: addhudong or isshuahudong rebuild the interaction page, zhangjie
	 * reloads the chapter from preferences, ispishen rebuilds the share page, and isshuaxinzuoye
	 * rebuilds the assignment page. If both interaction flags are set, that page is rebuilt twice.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		if (addhudong) {
			oncreat_hudong();
			addhudong = false;
		} else {
			System.out.println("没有发布互动");
		}
		// The chapter name and id are read from preferences with "" as the default. The label
		// written below is never the exact placeholder text, so after this the interaction and
		// assignment buttons are no longer blocked, even when the stored name is empty.
		if (zhangjie) {
			unitname = PreferenceUtils.getPrefString(this,
					PreferenceConstants.UNITNAME, "");
			unitId = PreferenceUtils.getPrefString(this,
					PreferenceConstants.UNITID, "");
			System.out
					.println("章节-------------------------选择====unitname===" + unitname);
			guanlianzhangjie.setText("关联章节： " + unitname);
			zhangjie = false;
		}
		// 判断是否有批审分享
		if (ispishen) {
			oncreat_fenxiang();
			ispishen = false;

			System.out.println("有批审分享");
		} else {
			System.out.println("没有批审分享");
		}
		// 判断作业是否改变
		if (isshuaxinzuoye) {
			oncreat_zuoye();
			isshuaxinzuoye = false;

			System.out.println("有作业改变");
		} else {
			System.out.println("没有作业改变");
		}
		// 判断是否刷新互动
		if (isshuahudong) {
			oncreat_hudong();
			isshuahudong = false;

			System.out.println("有互动改变");
		} else {
			System.out.println("no有互动改变");
		}

	}

	/**
	 * Posts teacherId, the verification hash and courseId to the delete endpoint for this session.
	 * On success it sets MainActivity.iskeshi and finishes; any failure shows a toast and keeps
	 * the screen open.
	 */
	public void keshi_delet() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected Integer doInBackground(Void... params) {
				int re;

				try {
					String URL1 = mBaseApiUrl + "/api/teacher/course/shanchu";
					URL url = new URL(URL1);
					System.out.println("url" + url);
					URLConnection urlConnection = url.openConnection();
					urlConnection.setDoOutput(true);
					urlConnection.setRequestProperty("content-type",
							"application/x-www-form-urlencoded");

					OutputStreamWriter out = new OutputStreamWriter(
							urlConnection.getOutputStream());
					out.write("teacherId=" + muid);
					out.write("&verification="
							+ MD5.md5(muid + "YOUR_VERIFICATION_SALT")
									.toLowerCase());
					out.write("&courseId=" + courseId);

					System.out.println("teacherId=" + muid);
					System.out.println("&courseId=" + courseId);

					out.flush();
					out.close();

					InputStream inputStream = urlConnection.getInputStream();
					retStr = IOUtils.toString(inputStream, "UTF-8");
					JSONObject obje = new JSONObject(retStr);
					System.out.println(retStr);
					// The code is compared as text, so a numeric 1 and a string "1" in the reply
					// both count as success. A missing "code" makes get throw JSONException, which
					// is caught below.
					if (String.valueOf(obje.get("code")).equals("1")) {
						System.out.println("..............0000.............");

						re = 0;
					} else {
						re = 1;
					}
				} catch (MalformedURLException e) {
					re = 1;
					e.printStackTrace();
				} catch (IOException e) {
					re = 1;
					e.printStackTrace();
				} catch (com.alibaba.fastjson.JSONException e) {
					re = 1;
					e.printStackTrace();
				} catch (JSONException e) {
					re = 1;
					e.printStackTrace();
				}
				return re;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				if (result == 0) {
					showCustomToast("当前课时已删除");
					MainActivity.iskeshi = true;
					finish();
				} else {
					showCustomToast("提交失败，网络通讯故障！");

				}

			}

		});
	}

	/**
	 * Builds the confirmation for deleting the session. The button in the positive slot, labelled
	 * "取消", only closes the dialog; the one in the negative slot, labelled "确定", runs keshi_delet
	 * and then closes it.
	 */
	@Override
	public void shouDialog() {
		new AlertDialog.Builder(this).setTitle("删除当前课时")
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						keshi_delet();
						dialog.dismiss();
						System.out.println("img_touxiang===========");
						System.out
								.println("+++++++++++++++++++++=img_touxiang===========");
					}
				}).show();

	}

	/**
	 * Shows the image at url in a dialog that fills the screen width. PhotoViewAttacher adds zoom
	 * to the ImageView, and a tap on the photo closes the dialog; so do a tap outside it and the
	 * back key.
	 */
	public void viewIMG(String url) {
		final Dialog dialog = new Dialog(this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		ImageView img_view = (ImageView) dialog
				.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(url, img_view); // 显示图片
		mAttacher = new PhotoViewAttacher(img_view);
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View arg0, float arg1, float arg2) {
				if (null != dialog && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		dialog.show();

		// 对话框宽度铺满屏幕
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// The width is set after show(). Copying the screen width from the default display into
		// the window's layout params makes the dialog span the display.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Creates a new ImageLoaderUtil in imageUtil, then opens ImageDisplayPage with the url as its
	 * "url" extra.
	 */
	public void viewIMG2(String url) {
		imageUtil = new ImageLoaderUtil(this);
		Intent intent = new Intent(this, ImageDisplayPage.class);
		intent.putExtra("url", url);
		startActivity(intent);

	}

	/**
	 * Opens ImageDisplayPage with the url and, right after, also shows the full-width image dialog
	 * used by viewIMG. Here a click on the image closes that dialog, rather than a photo tap.
	 */
	public void viewIMG3(String url) {
		Intent intent = new Intent(this, ImageDisplayPage.class);
		intent.putExtra("url", url);
		startActivity(intent);
		final Dialog dialog = new Dialog(this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		ImageView img_view = (ImageView) dialog
				.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(url, img_view); // 显示图片
		mAttacher = new PhotoViewAttacher(img_view);

		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		img_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (null != dialog && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Opens KetangActivity with classroomid stored in the bundle under "KEY_KT_CLASSROOMID".
	 * putSerializable accepts it because String is Serializable.
	 */
	@Override
	public void guanlian() {

		Intent intenet = new Intent(KeShiXiangActivity.this,
				KetangActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_KT_CLASSROOMID", classroomid);
		System.out.println("classroomid======" + classroomid);
		intenet.putExtras(bundle);
		startActivity(intenet);
	}

}
