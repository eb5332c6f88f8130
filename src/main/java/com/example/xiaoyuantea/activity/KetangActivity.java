/*
 * Shows one classroom's detail page for a teacher and launches the screens reached from it.
 * onCreate takes the classroom extras from the launching intent, then gridMethod posts the teacher
 * id, a checksum and the classroom id to the classroom index endpoint. It fills the header views,
 * a student grid and a notice list from the single JSON reply. The popup menu calls back into
 * shouDialog, which can dissolve the classroom through ketang_delet, and keshi, which opens a
 * wheel picker for the way to add lessons. onRestart reloads everything when another screen has
 * raised one of the static flags.
 */
package com.example.xiaoyuantea.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.byl.testdate.widget.NumericWheelAdapter3;
import com.byl.testdate.widget.OnWheelScrollListener;
import com.byl.testdate.widget.WheelView;
import com.fenvivex.kj.adapter.GridBanjiGonggaoAdapter;
import com.fenvivex.kj.adapter.ListviewBanjiGonggaoAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.MyKechengPopup;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements MyKechengPopup.SearchPopListener so the "more" popup opened in onClick can call back
 * into shouDialog and keshi on this activity.
 */
public class KetangActivity extends BaseActivity implements View.OnClickListener,MyKechengPopup.SearchPopListener{
	/**
	 * Holds the lesson-mode picker while it is shown; the dismiss listener sets it back to null.
	 */
	private PopupWindow menuWindow;
	private LayoutInflater inflater = null;
	private TextView gong_index,ct_xiang,jieshu,yaoqing_xiang,daishen,tv_tongxue,tv_daishenhe;
	private TextView txt_ketang_name,txt_adress,txt_xuefen,txt_banji_xueyuan;
	/**
	 * Filled from the server reply in gridMethod. They stay null until a load succeeds, so intents
	 * built before that carry null for classroomname, classroomId and dnayuanId.
	 */
	private String ct,classroomstart,classroomend,classroompic,headmaster,yaoqingcode,address,jianjie,xuefen,classroomname,classroomId;
	private TextView txt_banji_gonggao,tv_keshi,tv_zhangjie;
	private ImageView img_banji_back,img_gengduo,classpic_xiang;
	private LinearLayout linearlayout_ketang_jichu;
	private RelativeLayout relative_qingjia,layout_zhangjie;
	private GridView grid_xiang;
	private GridBanjiGonggaoAdapter gridAdapter;
	private ListView listview_gonggao;
	private ListviewBanjiGonggaoAdapter adaGonggaoAdapter;
	public ImageLoader imageLoader;
	/**
	 * One map per student from member.lists. The grid click handler indexes it by position, so it
	 * must stay in step with the adapter built from it.
	 */
	private ArrayList<HashMap<String, String>> data_grid;
	private String counts,daishe;
	/**
	 * One map per notice from gonggao.lists, read by position in the notice list click handler.
	 */
	private ArrayList<HashMap<String, String>> data_gonggao;
	/**
	 * Values from the launching intent. KEY_KT_CRID and KEY_KT_CLASSROOMID are both read from the
	 * "KEY_KT_CLASSROOMID" extra, so they hold the same id.
	 */
	private String KEY_KT_CRID,KEY_KT_CRNAME,KEY_KT_CRPIC,KEY_KT_CRCT,KEY_KT_CRSTART,KEY_KT_CREND,KEY_KT_ZSKC,KEY_KT_XUEFEN,KEY_KT_ADDRESS,KEY_KT_YAOQINGCODE,KEY_KT_NUMBER;
	/**
	 * These key values match the keys gridMethod uses in each notice map; only COURSE_TIME is used
	 * as a bundle key in this class.
	 */
	public static final String COURSE_ID 	   			= "noticeId";
	public static final  String COURSE_TITLE       		= "noticetitle";
	public static final String COURSE_MIAOSHU    		= "noticetmiaosu";
	public static final  String COURSE_TIME   			= "addtime";
	public static final  String COURSE_URL   			= "noticeurl";
	private WheelView wheelView;
	/**
	 * Static so another screen can set it; onRestart reloads the page while it is true.
	 */
	public static boolean isaddtongzhi=false;
	public int i = 0;
	private String zhangjie,counts_gong;
	private String KEY_KT_CLASSROOMID,KEY_KT_CLASSROOM;
	public static boolean isketangshua=false;
	public static boolean isAddKeshi=false;//有无新增课时-------->有时为true
	/**
	 * Set in keshi to the two lesson-adding modes. The picker's confirm button maps the wheel
	 * position to one of these labels.
	 */
	public static String[] timeModeOptions ;
	private TextView textColor;
	private String zskc;
	private int PAGE_1 = 0;
	private Boolean LOADOVER_1 = true;
	/**
	 * Created on each tap of the more icon and told to report back to this activity.
	 */
	private MyKechengPopup mySearchPopup;
	/**
	 * curriculumId from the server, passed to the course detail screen when the chapter row is
	 * tapped.
	 */
	private String dnayuanId;
	private final int RESUCCESS 			= 0; 												//加载最初
	private final int MORESUCCESS 		    = 1; 
	private final int NONEWS 			    = 2; 
	private final int NOMORENEWS 		    = 3; 
	private final int REERROR 			    = 4;
	private final int MOREERROR 		    = 5; 
	int num;       //字符数组里是几个元素
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById call, and the views must be found before
		// daiMethod and gridMethod use them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ketang_xiangqing);
		imageLoader = new ImageLoader(this);
		classpic_xiang = (ImageView) findViewById(R.id.classpic_xiang);
		inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		gong_index = (TextView) findViewById(R.id.gong_index);
		ct_xiang = (TextView) findViewById(R.id.ct_xiang);
		jieshu = (TextView) findViewById(R.id.jieshu);
		yaoqing_xiang = (TextView) findViewById(R.id.yaoqing_xiang);
		daishen = (TextView) findViewById(R.id.daishen);
		tv_tongxue = (TextView) findViewById(R.id.tv_tongxue);
		tv_daishenhe = (TextView) findViewById(R.id.tv_daishenhe);
		txt_ketang_name = (TextView) findViewById(R.id.txt_ketang_name);
		txt_adress = (TextView) findViewById(R.id.txt_adress);
		txt_xuefen = (TextView) findViewById(R.id.txt_xuefen);
		txt_banji_xueyuan = (TextView) findViewById(R.id.txt_banji_xueyuan);
		txt_banji_gonggao = (TextView) findViewById(R.id.txt_banji_gonggao);
		tv_keshi = (TextView)findViewById(R.id.tv_keshi);
		tv_zhangjie = (TextView)findViewById(R.id.tv_zhangjie);
		img_banji_back = (ImageView) findViewById(R.id.img_banji_back);
		img_gengduo = (ImageView) findViewById(R.id.img_gengduo);
		linearlayout_ketang_jichu = (LinearLayout) findViewById(R.id.linearlayout_ketang_jichu);
		relative_qingjia = (RelativeLayout) findViewById(R.id.relative_qingjia);
		layout_zhangjie = (RelativeLayout) findViewById(R.id.layout_zhangjie);
		grid_xiang = (GridView) findViewById(R.id.grid_xiang);
		listview_gonggao = (ListView) findViewById(R.id.listview_banji_gonggao);
		Intent intent = this.getIntent();
		// Both this field and KEY_KT_CLASSROOMID below come from the same extra, and the activity
		// passes them on under different keys.
		KEY_KT_CRID=(String) intent.getSerializableExtra("KEY_KT_CLASSROOMID");
		KEY_KT_CRNAME=(String) intent.getSerializableExtra("KEY_KT_CRNAME");
		KEY_KT_CRPIC=(String) intent.getSerializableExtra("KEY_KT_CRPIC");
		KEY_KT_CRCT=(String) intent.getSerializableExtra("KEY_KT_CRCT");
		KEY_KT_CRSTART=(String) intent.getSerializableExtra("KEY_KT_CRSTART");
		KEY_KT_CREND=(String) intent.getSerializableExtra("KEY_KT_CREND");
		KEY_KT_ZSKC=(String) intent.getSerializableExtra("KEY_KT_ZSKC");
		KEY_KT_ADDRESS=(String) intent.getSerializableExtra("KEY_KT_ADDRESS");
		KEY_KT_XUEFEN=(String) intent.getSerializableExtra("KEY_KT_XUEFEN");
		KEY_KT_YAOQINGCODE=(String) intent.getSerializableExtra("KEY_KT_YAOQINGCODE");
		KEY_KT_NUMBER=(String) intent.getSerializableExtra("KEY_KT_NUMBER");
		KEY_KT_CLASSROOMID=(String)intent.getSerializableExtra("KEY_KT_CLASSROOMID");
		System.out.println("KEY_KT_CRPIC="+KEY_KT_CRPIC);
		System.out.println("KEY_KT_CRNAMEbbbbbbbbbbbbbb="+KEY_KT_CRNAME);
		System.out.println("KEY_KT_CRIDzzzzzzzzzzzzzzzzzzzzzzzzzz="+KEY_KT_CRID);
		System.out.println("KEY_KT_CLASSROOMIDzzzzzzzzzzz===classroomId==="+"zzzzzzzzzzzzzzz="+KEY_KT_CLASSROOMID);
		// Attaches the pending-review badge's click handler before gridMethod decides whether that
		// badge is shown.
		daiMethod();
		img_banji_back.setOnClickListener(this);
		img_gengduo.setOnClickListener(this);
		txt_banji_gonggao.setOnClickListener(this);
		txt_banji_xueyuan.setOnClickListener(this);
		linearlayout_ketang_jichu.setOnClickListener(this);
		layout_zhangjie.setOnClickListener(this);
		// Runs the network load on the calling thread, so the views are filled before onCreate
		// returns, or a failure toast is shown.
		gridMethod();
	}

	/**
	 * 课时表
	 * @param v
	 */
	public void btn_keshi(View v){
		
			// Opens the lesson table screen. The bundle carries the intent-supplied ids, name and
			// picture.
			Intent intent=new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("KEY_KT_CRID", KEY_KT_CRID);
			bundle.putSerializable("KEY_KT_CLASSROOMID", KEY_KT_CLASSROOMID);
			bundle.putSerializable("KEY_KT_CRNAME", KEY_KT_CRNAME);
			// The intent-supplied name is sent under a second key as well.
			bundle.putSerializable("KEY_KT_CLASSROOM", KEY_KT_CRNAME);
			bundle.putSerializable("imgurl", KEY_KT_CRPIC);
			intent.putExtras(bundle);
			// putExtra runs after putExtras, so the receiver's "KEY_KT_CRNAME" is the
			// server-loaded classroomname, not the bundle value. That is null if gridMethod has
			// not succeeded.
			intent.putExtra("KEY_KT_CRNAME", classroomname);
			System.out.println("KEY_KT_CRNAME==="+KEY_KT_CRNAME);
			intent.setClass(KetangActivity.this, KetangKeshibiaoActivity.class);
			startActivity(intent);
	
	};
	
	public void btn_back(View v){
		this.finish();
	};


	/**
	 * Grid
	 */
	public void gridMethod(){
		// Both lists are rebuilt on every call, so a reload from onRestart does not append to the
		// rows loaded before.
		data_gonggao = new ArrayList<HashMap<String, String>>();
		data_grid = new ArrayList<HashMap<String, String>>();
		try {
			// Sends a form-encoded POST, since setDoOutput makes the connection send a body, and
			// reads the whole reply as UTF-8 before parsing.
			String URL = mBaseApiUrl+"/api/teacher/classroom/index";
			URL newURL = new URL(URL);
			URLConnection urlConnection = newURL.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
			try {
			
			out.write("teacherId="+ muid);
			// The checksum is the lowercase MD5 hex of muid followed by a fixed string. The server
			// is sent the same muid in teacherId.
			out.write("&verification="+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&classroomId="+ KEY_KT_CLASSROOMID);
			Log.i("lzy", "teacherId="+muid);
			Log.i("lzy", "classroomId="+KEY_KT_CLASSROOMID);
			out.flush();
			} finally {
				out.close();
			}
			// The body has to be written and closed before the input stream is read, because
			// getInputStream sends the request.
			InputStream inputStream = urlConnection.getInputStream();
			String retStr;
			try {
				retStr = IOUtils.toString(inputStream, "UTF-8");
			} finally {
				IOUtils.closeQuietly(inputStream);
			}
			System.out.println("我的课堂简介。。。。。。。。。。。。。。。"+retStr);
			JSONObject jsonObject = new JSONObject(retStr);
			int retCode = jsonObject.getInt("code");
			// Only code 1 updates the page. Any other code leaves the views as they were and shows
			// no message.
			if(1 == retCode){
				
				{
					JSONObject jsonObject1 = jsonObject.getJSONObject("data");
					classroomId = jsonObject1.getString("classroomId");
					classroomname = jsonObject1.getString("classroomname");
					ct = jsonObject1.getString("ct");
					classroompic = jsonObject1.getString("classroompic");
					classroomstart = jsonObject1.getString("classroomstart");
					classroomend = jsonObject1.getString("classroomend");
					headmaster = jsonObject1.getString("headmaster");
					yaoqingcode = jsonObject1.getString("yaoqingcode");
					address = jsonObject1.getString("address");
					jianjie = jsonObject1.getString("jianjie");
					xuefen = jsonObject1.getString("xuefen");
					// zskc, unitsl and curriculumId are read with getString, so the reply must
					// hold every key listed here. A missing key throws and lands in the catch
					// below, after the earlier views have already been set.
					zskc = jsonObject1.getString("zskc");
					zhangjie = jsonObject1.getString("unitsl");
					dnayuanId = jsonObject1.getString("curriculumId"); 
					
						imageLoader.DisplayImage(tools.chkimgurl_img(classroompic),classpic_xiang);
					ct_xiang.setText("开始时间: "+classroomstart);
					jieshu.setText("结束时间: "+classroomend);
					txt_ketang_name.setText(classroomname);
					txt_xuefen.setText("学分: "+xuefen);
					tv_keshi.setText(zskc+"");
					tv_zhangjie.setText(zhangjie+"");
					
					JSONObject  member= jsonObject1.getJSONObject("member");
					// These locals shadow the fields of the same names, which stay unset by this
					// method.
					String counts = member.getString("counts");
					String daishe = member.getString("daishe");
					tv_tongxue.setText("课堂同学("+counts+")");
					
					// The badge hides only for the exact string "0". Any other value, such as "3",
					// is shown as the badge text.
					if(daishe.equals("0")){
						tv_daishenhe.setVisibility(View.GONE);
					}else{
						tv_daishenhe.setVisibility(View.VISIBLE);
						tv_daishenhe.setText(daishe);
					}
					JSONArray newslist = member.getJSONArray("lists");
					// With an empty list neither the grid adapter nor its click handler is
					// replaced, so a reload that returns no students keeps the old grid adapter.
					if (newslist.length() > 0) {
						for (int j = 0; j < newslist.length(); j++) {
							{

								JSONObject newsObject = (JSONObject) newslist.opt(j);
								HashMap<String, String> hashMap = new HashMap<String, String>();
								hashMap.put("studentName", newsObject.getString("studentName"));
								hashMap.put("studentPic", newsObject.getString("studentPic"));
								hashMap.put("jointime", newsObject.getString("jointime"));
								hashMap.put("zhuanye", newsObject.getString("zhuanye"));
								hashMap.put("xuehao", newsObject.getString("xuehao"));
								hashMap.put("gender", newsObject.getString("gender"));
								hashMap.put("score", newsObject.getString("score"));
								hashMap.put("studentId", newsObject.getString("studentId"));
								hashMap.put("major", newsObject.getString("major"));
								data_grid.add(hashMap);
							}
						}
						// The grid adapter and click handler are made after the loop, so a click
						// position maps straight to an entry of data_grid.
						gridAdapter = new GridBanjiGonggaoAdapter(KetangActivity.this, data_grid);
						grid_xiang.setAdapter(gridAdapter);
						 grid_xiang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent inten = new Intent();
									inten.setClass(KetangActivity.this,
											KechengXueyuanXiangActivity.class);
									inten.putExtra("name", data_grid
											.get(position).get("studentName"));
									inten.putExtra("xuehao", data_grid
											.get(position).get("xuehao"));
									inten.putExtra("sex", data_grid
											.get(position).get("gender"));
									inten.putExtra("imgurl", data_grid.get(position)
											.get("studentPic"));
									inten.putExtra("stu_id", data_grid.get(position)
											.get("studentId"));
									inten.putExtra("zhuanye", data_grid
											.get(position).get("zhuanye"));
									inten.putExtra("classroomId",classroomId);
									// The student screen gets fixed "1" values for KEY_GENDER,
									// courseId and qid; only the other extras come from the tapped
									// row.
									inten.putExtra("KEY_GENDER", "1");
									inten.putExtra("courseId", "1");
									inten.putExtra("qid", "1");
									inten.putExtra("score", data_grid
											.get(position).get("score"));
									startActivity(inten);
								}
							});
						// The grid's height is set from its rows, so it shows every student
						// without scrolling on its own.
						setListViewHeightBasedOnChildren(grid_xiang);
					}
					// gonggao is read after the member block. A reply without it throws after the
					// student grid has already been filled.
					JSONObject  gonggao= jsonObject1.getJSONObject("gonggao");
					String gonggaoCounts = gonggao.getString("counts");
					gong_index.setText("课堂通知("+gonggaoCounts+")");
					JSONArray newslistgonggao = gonggao.getJSONArray("lists");
					// As with students, an empty notice list leaves any earlier adapter in place.
					if (newslistgonggao.length() > 0) {
						for (int j = 0; j < newslistgonggao.length(); j++) {
							{

								JSONObject newsObject = (JSONObject) newslistgonggao.opt(j);
								HashMap<String, String> hashMap = new HashMap<String, String>();
								hashMap.put("noticetitle", newsObject.getString("noticetitle"));
								hashMap.put("noticetmiaosu", newsObject.getString("noticetmiaosu"));
								hashMap.put("addtime", newsObject.getString("addtime"));
								hashMap.put("noticeId", newsObject.getString("noticeId"));
								hashMap.put("yd", newsObject.getString("yd"));
								data_gonggao.add(hashMap);
							}
						}
						adaGonggaoAdapter = new ListviewBanjiGonggaoAdapter(KetangActivity.this, data_gonggao);
						listview_gonggao.setAdapter(adaGonggaoAdapter);
						// Must run after setAdapter, because the height is measured from the
						// adapter's item views.
						setPullLvHeight(listview_gonggao);
						listview_gonggao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent=new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("COURSE_ID",data_gonggao.get(position).get("noticeId"));
								bundle.putSerializable("noticetitle",data_gonggao.get(position).get("noticetitle"));
								bundle.putSerializable("noticetmiaosu",data_gonggao.get(position).get("noticetmiaosu"));
								// COURSE_TIME resolves to "addtime", the same key the map uses.
								// The notice id is sent twice, under "COURSE_ID" and "noticeId".
								bundle.putSerializable(COURSE_TIME,data_gonggao.get(position).get("addtime"));
								bundle.putSerializable("noticeId",data_gonggao.get(position).get("noticeId"));
								// Sends the intent-supplied id here, not the server's classroomId
								// field.
								bundle.putSerializable("classroomId", KEY_KT_CRID);
								bundle.putSerializable("classroomname", classroomname);
								intent.putExtras(bundle);
								intent.setClass(KetangActivity.this,KetangTongzhiXiangActivity.class);
								startActivity(intent);
							}
						});
					}
				}
			}
		} catch (Exception e) {
			// Any failure in the request, the parsing or the view updates ends here with a single
			// network-error toast.
			e.printStackTrace();
			System.out.println("我的课堂异常="+ e.getMessage());
			showCustomToast("加载失败，网络通讯故障！");
		}
	}
	@Override
	public void onClick(View arg0) {
		// Dispatches on the tapped view's id; each target screen is given the ids under the keys
		// that screen reads.
		switch (arg0.getId()) {
		case R.id.img_banji_back:
			finish();
			System.out.println("课堂详情----------------返回按钮");
			break;
		case R.id.img_gengduo:
			// A new popup object is built on every tap, anchored on relative_qingjia.
			mySearchPopup = new MyKechengPopup(this,relative_qingjia);
			mySearchPopup.setSearchPopListener(this);
			break;
		case R.id.txt_banji_xueyuan:
			Intent intent3=new Intent();
			Bundle bundle1 = new Bundle();
			// The members screen gets the intent id in the bundle and the server-loaded
			// classroomId as a separate extra.
			bundle1.putSerializable("KEY_KT_CLASSROOMID", KEY_KT_CLASSROOMID);
			intent3.putExtras(bundle1);
			intent3.putExtra("classroomId", classroomId);
			intent3.setClass(KetangActivity.this, KeTangChengYuanActivity2.class);
			startActivity(intent3);
			break;
		case R.id.txt_banji_gonggao:
			Intent intent5=new Intent();
			Bundle bundle5 = new Bundle();
			// The same two values go in both the bundle and direct extras. Since the keys match,
			// the direct putExtra calls leave the values unchanged.
			bundle5.putSerializable("courseId", KEY_KT_CRID);
			bundle5.putSerializable("KEY_KT_CRID", KEY_KT_CLASSROOMID);
			intent5.putExtras(bundle5);
			intent5.putExtra("courseId", KEY_KT_CRID);
			intent5.putExtra("KEY_KT_CRID", KEY_KT_CLASSROOMID);
			intent5.putExtra("classroomname", classroomname);
			System.out.println("courseId====="+"+++++"+KEY_KT_CRID);
			System.out.println("KEY_KT_CRID====="+"+++++"+KEY_KT_CLASSROOMID);
			intent5.setClass(KetangActivity.this, KetangTongzhiActivity.class);
			startActivity(intent5);
			break;
		case R.id.linearlayout_ketang_jichu:
			Intent intent2=new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("KEY_KT_CLASSROOMID", KEY_KT_CLASSROOMID);
		    System.out.println("zzzzzzzzzzzzzzzzzzzzzzz="+KEY_KT_CRID);
			intent2.putExtras(bundle);
			intent2.setClass(KetangActivity.this, KetangJichuXinxiActivity.class);
			startActivity(intent2);
			break;
		case R.id.layout_zhangjie://跳转课程详情
			Intent intent=new Intent();
			// dnayuanId is null until gridMethod has loaded curriculumId.
			intent.putExtra("KEY_KC_CUID", dnayuanId);
			System.out.println("KEY_KC_CUID==="+dnayuanId);
			intent.setClass(KetangActivity.this, KechengXiangActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
public void daiMethod(){
		
		//待审核
		tv_daishenhe.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Opens the review screen for this classroom. The badge this is attached to is
				// visible only when the pending count is not "0".
				Intent intent = new Intent(KetangActivity.this,KeTangShenheActivity.class);
				intent.putExtra("KEY_KT_CLASSROOMID", KEY_KT_CLASSROOMID);
				startActivity(intent);
			}
		});
	}
	
	
	/**
	 * 删除课堂
	 */
	public  void ketang_delet() {
		// Runs through BaseActivity's putAsyncTask. The request runs in doInBackground and the
		// result is handled in onPostExecute on the UI thread.
		putAsyncTask(new AsyncTask<Void, Void, Integer>()
		{
			String retStr;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}
			@Override
			protected Integer doInBackground(Void... params) {
				  // 1 means failure and is kept unless the server answers code "1". Any caught
				  // exception therefore reports as a failure.
				  int resout = 1;
				try {
					String URL = mBaseApiUrl + "/api/teacher/classroom/jiesan";
					URL url = new URL(URL);
					System.out.println("url"+url);
					URLConnection urlConnection = url.openConnection();
					urlConnection.setDoOutput(true);
					urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
					OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
					try {
						out.write("teacherId="+ muid);  
						out.write("&verification="+ MD5.md5(muid+ "YOUR_VERIFICATION_SALT").toLowerCase()); 
						out.write("&classroomId="+ KEY_KT_CLASSROOMID);  
						out.flush();
					} finally {
						out.close();
					}
						InputStream inputStream = urlConnection.getInputStream();
					try {
					    retStr = IOUtils.toString(inputStream, "UTF-8");
					} finally {
						IOUtils.closeQuietly(inputStream);
					}
						JSONObject obje = new JSONObject(retStr);
						System.out.println(retStr);
						// String.valueOf accepts the code whether the reply holds it as a number
						// or as a string, so both 1 and "1" count as success.
						if (String.valueOf(obje.get("code")).equals("1"))
						{
							System.out.println("..............0000.............");
							// 0 is the success value that onPostExecute checks for.
							resout = 0;
						} 
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (org.json.JSONException e) {
					e.printStackTrace();
				}
				return resout;
			}
			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				// On success the static MainActivity.isketang flag is set before this screen
				// closes, so the main screen can see the classroom list changed.
				if (result == 0) {
					showCustomToast("当前课堂已解散!");
					// MainActivity reads this flag; it is set before finish so it is already true
					// when the previous screen resumes.
					MainActivity.isketang=true;
					finish();
				} else {
					showCustomToast("提交失败，网络通讯故障！");
				}

			}

		});
		return;
	}
	@Override
	public void shouDialog() {
	// The positive button is labelled cancel and only closes the dialog. The negative button is
	// labelled confirm and starts the dissolve request.
	new AlertDialog.Builder(this)
	.setTitle("解散当前课堂")
	.setPositiveButton("取消",new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	})
	.setNegativeButton("确认",new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The request is queued before the dialog closes; its result arrives later in
			// onPostExecute.
			ketang_delet();
			dialog.dismiss();
		    System.out.println("img_touxiang===========");
			System.out.println("+++++++++++++++++++++="+"img_touxiang===========");
		}
	
	}).show();
		
	}

	@Override
	public void keshi() {
		// num must be set before getDataPick runs, because the wheel adapter's range is built from
		// it. For these two options the range is 0 to 1.
		timeModeOptions=new String[] { "单个课时", "批量课时" };
		num = timeModeOptions.length;
		showPopwindow(getDataPick());
		// This static is set after the popup view has been built.
		NumericWheelAdapter3.xuanze = 4;
	}
	
	private void showPopwindow(View view) {
		// The popup fills the whole screen and is placed at the bottom of the view with id all.
		menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable so the popup takes touches and the back key while shown.
		menuWindow.setFocusable(true);
		menuWindow.showAtLocation((View) findViewById(R.id.all), Gravity.BOTTOM, 0, 0);
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Clearing the field lets a later showPopwindow build a fresh window.
				menuWindow = null;
			}
		});
	}
	private View getDataPick() {
		View view = inflater.inflate(R.layout.datapick2, null);
		textColor = (TextView) view.findViewById(R.id.textColor);
		Button titile_text =(Button) view.findViewById(R.id.titile_text);
		titile_text.setText("选择新增课时方式");
		ColorDrawable cd = new ColorDrawable(0xb0000000); // 背景颜色
		textColor.setBackgroundDrawable(cd);
		wheelView = (WheelView) view.findViewById(R.id.wheel);
		// The wheel's items run from 0 to num - 1, one for each entry of timeModeOptions. Cyclic
		// lets scrolling wrap from the last item to the first.
		wheelView.setAdapter(new NumericWheelAdapter3(0, num - 1));
		wheelView.setCyclic(true);
		wheelView.addScrollingListener(scrollListener);
		wheelView.setCurrentItem(num + 0);
		Button bt = (Button) view.findViewById(R.id.set);
		bt.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label is read before dismissing, and the chosen text such as "批量课时" is sent
				// as the "islin" extra. The classroom id sent is the intent-supplied one.
				String str = timeModeOptions[wheelView.getCurrentItem()];
				menuWindow.dismiss();
				Intent intent=new Intent(KetangActivity.this,XinzengkeshiActivity.class);
				// The lesson-adding screen gets the intent-supplied id and the server-loaded name.
				intent.putExtra("classroomId", KEY_KT_CRID);
				intent.putExtra("KEY_KT_CLASSROOM", classroomname);
				intent.putExtra("islin", str);
				startActivity(intent);
			}
		});
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		return view;
	}
	/**
	 * Attached to the wheel in getDataPick. The confirm button reads the wheel position itself, so
	 * this listener does not feed the chosen mode.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		@Override
		public void onScrollingFinished(WheelView wheel) {
			 int index = wheelView.getCurrentItem()+0;
		}
	};
	
	//刷新当前页面
		@Override
		protected void onRestart(){
			
			super.onRestart();
			// Each raised flag triggers a full reload through gridMethod; this method does not
			// reset the flags.
			if (isAddKeshi) {
				gridMethod();
				System.out.println("有新增课时");
			}else{
				System.out.println("没有新增课时");
			}
			// Checked on its own, so a new notice reloads the page whether or not a lesson was
			// added.
			if (isaddtongzhi) {
				gridMethod();
				System.out.println("有新增课堂通知");
			}else{
				System.out.println("没有新增课堂通知");
			}
		}
		
		 /**
		  * Sizes the grid to show all its rows: it measures one item per row and adds up their
		  * heights. It assumes every item in a row is as tall as the first.
		  */
		 public static void setListViewHeightBasedOnChildren(GridView listView) {
		        // 获取ListView对应的Adapter
		        ListAdapter listAdapter = listView.getAdapter();
		        if (listAdapter == null) {
		            return;
		        }
		        int totalHeight = 0;
		        // Five columns per row is hard-coded here, so the step only matches a grid laid
		        // out with five columns.
		        int col = 5;
		        // Takes the first item of each row. For 12 students i is 0, 5 and 10, so three
		        // rows are measured.
		        for (int i = 0, len = listAdapter.getCount(); i < len; i+=col) {  // listAdapter.getCount()返回数据项的数目
		            View listItem = listAdapter.getView(i, null, listView);
		            listItem.measure(0, 0);  // 计算子项View 的宽高
		            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
		        }
		 
		        ViewGroup.LayoutParams params = listView.getLayoutParams();
		        // The total has no spacing added between rows, only the sum of the measured item
		        // heights.
		        params.height = totalHeight;
		        listView.setLayoutParams(params);
		    }
		
	private   void setPullLvHeight(ListView pull) {  
        // Sizes the notice list to fit every item, so the list itself does not scroll. It is
        // called only after at least one notice has been added.
        int totalHeight = 0;  
        ListAdapter adapter = pull.getAdapter();  
        for (int i = 0, len = adapter.getCount(); i < len; i++) {  
            View listItem = adapter.getView(i, null, pull);  
            listItem.measure(0, 0);  
            totalHeight += listItem.getMeasuredHeight();  
        }  
        ViewGroup.LayoutParams params = pull.getLayoutParams();  
        // Adds one divider between each pair of items. For example, 3 items of 100 px with a 2 px
        // divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight+ (pull.getDividerHeight() * (pull.getCount() - 1));  
        pull.setLayoutParams(params);  
    }
}
