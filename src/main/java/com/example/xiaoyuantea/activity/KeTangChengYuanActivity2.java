/*
 * Shows a classroom's members in a pull-to-refresh, paged list, and gives links to a review screen
 * and a statistics screen. refresh() and loadMore() run getchengyuanData on a background task,
 * which posts a form to the server and parses the JSON reply into maps of member fields. When a
 * task finishes, its items go into data_chengyuan and the adapter redraws from that same list. A
 * header count of pending applicants is sent through the Handler because it is parsed on the
 * worker thread. The LOADOVER_1 flag stops a new load from starting while one is still running.
 */
package com.example.xiaoyuantea.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.kj.zrc.ZrcListView.OnItemClickListener;
import com.fenvivex.kj.zrc.ZrcListView.OnStartListener;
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

@SuppressLint("HandlerLeak")
public class KeTangChengYuanActivity2 extends BaseActivity implements
	OnClickListener {

    /**
     * Binds one member map per row; rows come from data_chengyuan, the list the activity itself
     * fills and clears.
     */
    public class ListviewKeTangChengyuanAdapter extends BaseAdapter {
	private ImageLoaderST imageLoader;
	private LayoutInflater inflater1 = null;
	private Activity activity;

	private ArrayList<HashMap<String, String>> data;

	/**
	 * The inflater comes from the given activity, and the list is kept by reference, so later
	 * changes followed by notifyDataSetChanged() appear in the list.
	 */
	public ListviewKeTangChengyuanAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
	    activity = a;
	    data = d;
	    inflater1 = (LayoutInflater) activity
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
	    return data.size();
	}

	public Object getItem(int position) {
	    // Returns the position itself and not the map; the item-click handler reads data_chengyuan
	    // directly.
	    return position;
	}

	public long getItemId(int position) {
	    return position;
	}

	/**
	 * Reuses convertView when one is passed in and inflates the member row only when it is null.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
	    View vi = convertView;
	    // An empty data list gives the list_item_kong layout instead of a member row.
	    if (position <= data.size() && data.size() != 0) {
		if (convertView == null)
		    vi = inflater1.inflate(R.layout.item_list_ketangchengyuan, null);
		TextView txt_chengyuan_name = (TextView) vi
			.findViewById(R.id.txt_chengyuan_name);
		TextView txt_hudong_fenzhi = (TextView) vi
			.findViewById(R.id.txt_hudong_fenzhi);
		ImageView img_sex = (ImageView) vi.findViewById(R.id.img_sex);
		CircularImage img_tougxiang = (CircularImage) vi.findViewById(R.id.img_tougxiang);
		TextView txt_chengyuan_zhuanye = (TextView) vi.findViewById(R.id.txt_chengyuan_zhuanye);
		HashMap<String, String> song = new HashMap<String, String>();
		if (position <= data.size() && data.size() != 0) {
		    song = data.get(position);
		    // 设置数据
		    txt_chengyuan_name.setText(song.get(KEY_NAME));
		    txt_hudong_fenzhi.setText(song.get(KEY_SCORE));
		    
		    // org.json's getString turns a JSON null into the text "null", so that case shows only
		    // the student number. For example, major "null" with xuehao "A01" gives "(A01)", and
		    // major "数学" gives "数学(A01)".
		    String zhuanye = song.get(KEY_MAJOR);
		    if(zhuanye.equals("null")){
		        txt_chengyuan_zhuanye.setText("("+song.get(KEY_XUEHAO)+")");
		    }else{
		        txt_chengyuan_zhuanye.setText(zhuanye+"("+song.get(KEY_XUEHAO)+")");
		    }
		    
		    // A new ImageLoaderST is made on each bind. It loads the picture URL after
		    // tools.chkimgurl into the round avatar view.
		    imageLoader = new ImageLoaderST(activity);
		    imageLoader.DisplayImage(tools.chkimgurl(song.get(KEY_STUDENTPIC).toString()), img_tougxiang);
		    
		    // Gender "1" shows nan1 and "2" shows nv1. Any other value clears the icon, so a
		    // reused row does not keep the last row's icon.
		    String gender = song.get(KEY_GENDER);
		    if(gender.equals("1")){
			 img_sex.setImageResource(R.drawable.nan1);
		    }else if(gender.equals("2")){
			 img_sex.setImageResource(R.drawable.nv1);
		    }else{
			 img_sex.setImageDrawable(null);
		    }
		} else {
		    vi = inflater1.inflate(R.layout.list_item_kong, null);
		}

	    } else {
		if (convertView == null)
		    vi = inflater1.inflate(R.layout.list_item_kong, null);
	    }
	    return vi;
	}
    }


    /**
     * Next page for loadMore. refresh() loads page 1 and sets this back to 2, so the first
     * load-more asks for page 2 and then moves it to 3.
     */
    private int PAGE_1 = 2;
    private ArrayList<HashMap<String, String>> data_chengyuan;
    private ZrcListView listview_chengyuan;
    private ListviewKeTangChengyuanAdapter adaKeshibiaoAdapter;
    /**
     * Set to false while a background fetch runs and back to true when it finishes. Both list
     * listeners start a load only when it is true.
     */
    private Boolean LOADOVER_1 = true;
    private ImageView img_chengyuan_back;
    private RelativeLayout linear_banji_shenhe;
    private CircularImage img_touxiang;
    private TextView txt_name,txt_tongji,txt_shuliang;
    private ImageLoader imageLoader;
    /**
     * classroomId is passed on to the member detail screen. KEY_KT_CLASSROOMID is sent in the
     * request and to the review and statistics screens.
     */
    String classroomId;
    String KEY_KT_CLASSROOMID;
    /* 基本字段 */
    public static final String KEY_GENDER = "gender";// 性别
    public static final String KEY_NAME = "studentName";// 名字
    public static final String KEY_XUEHAO = "xuehao";// 学号
    public static final String KEY_STUDENTPIC = "studentPic";// 头像
    public static final String KEY_STUDENTID = "studentId";// id
    public static final String KEY_TIME = "jointime";// 申请时间
    public static final String KEY_MAJOR = "major";// 专业
    public static final String KEY_SCORE = "score";// 分值

    /**
     * Result codes from getchengyuanData. The first of each pair is for a first-page refresh and
     * the second for load-more: success, empty list, and failure.
     */
    private final int RESUCCESS = 0;
    private final int MORESUCCESS = 1;
    private final int NONEWS = 2;
    private final int NOMORENEWS = 3;
    private final int REERROR = 4;
    private final int MOREERROR = 5;
    
    
    
    /**
     * The Handler is created with the activity, on the main thread, so handleMessage can safely
     * touch views. msg.obj holds a name and arg1 a count; for example, arg1 = 3 shows "等3人申请加入班级".
     */
    Handler handle = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    txt_name.setText((CharSequence) msg.obj);
	    txt_shuliang.setText("等" + msg.arg1 + "人申请加入班级");
	}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_ketang_chengyuan);
	listview_chengyuan = (ZrcListView) findViewById(R.id.listview_banji_chengyuan);
	linear_banji_shenhe = (RelativeLayout) findViewById(R.id.linear_banji_shenhe);

	img_chengyuan_back = (ImageView) findViewById(R.id.img_chengyuan_back);
	img_touxiang = (CircularImage) findViewById(R.id.img_touxiang);
	txt_name = (TextView) findViewById(R.id.txt_name);
	txt_tongji = (TextView) findViewById(R.id.txt_tongji);
	txt_shuliang = (TextView) findViewById(R.id.txt_shuliang);
	data_chengyuan =  new ArrayList<HashMap<String, String>>();
	imageLoader = new ImageLoader(this);
	
	Intent intent = getIntent();
	KEY_KT_CLASSROOMID = intent.getStringExtra("KEY_KT_CLASSROOMID");
	classroomId = intent.getStringExtra("classroomId");
	
	img_chengyuan_back.setOnClickListener(this);
	txt_tongji.setOnClickListener(this);
	linear_banji_shenhe.setOnClickListener(this);
	
	adaKeshibiaoAdapter = new ListviewKeTangChengyuanAdapter(KeTangChengYuanActivity2.this, data_chengyuan);
        listview_chengyuan.setAdapter(adaKeshibiaoAdapter);
        // Starts the list's own refresh; the refresh-start listener set below is what calls
        // refresh().
        listview_chengyuan.refresh();
        
        
     // 设置顶部和底部的缩放偏移量
     float density = getResources().getDisplayMetrics().density;
     // A top offset of 0 times density stays 0 pixels on every screen.
     listview_chengyuan.setFirstTopOffset((int) (0 * density));

     SimpleHeader header = new SimpleHeader(this);
     header.setTextColor(getResources().getColor(R.color.zrc1));
     header.setCircleColor(getResources().getColor(R.color.zrc2));
     listview_chengyuan.setHeadable(header);

     SimpleFooter footer = new SimpleFooter(this);
     footer.setCircleColor(getResources().getColor(R.color.zrc2));
     listview_chengyuan.setFootable(footer);

     listview_chengyuan
	     .setOnRefreshStartListener(new OnStartListener() {
	       @Override
	       public void onStart() {
		  Log.i("fenvivex", "refresh()");
		  // If a fetch is still running, this pull is ignored and no second task is started.
		  if (LOADOVER_1) {
		    refresh();
		  }
	       }
	     });

     listview_chengyuan
	     .setOnLoadMoreStartListener(new OnStartListener() {
	       @Override
	       public void onStart() {
		  Log.i("fenvivex", "loadMore()");
		  if (LOADOVER_1) {
		    loadMore();
		  }
	       }
	     });

     // 点击事件
     listview_chengyuan.setOnItemClickListener(new OnItemClickListener() {
	@Override
	public void onItemClick(ZrcListView parent, View view,
		int position, long id) {
	     // Sends the tapped member's fields to the detail screen; KEY_GENDER, courseId and qid are
	     // always the fixed value "1".
	     Intent inten = new Intent();
	     inten.setClass(KeTangChengYuanActivity2.this, KechengXueyuanXiangActivity.class);
	     inten.putExtra("name", data_chengyuan.get(position).get(KEY_NAME));
	     inten.putExtra("xuehao", data_chengyuan.get(position).get(KEY_XUEHAO));
	     inten.putExtra("sex", data_chengyuan.get(position).get(KEY_GENDER));
	     inten.putExtra("imgurl", data_chengyuan.get(position).get(KEY_STUDENTPIC));
	     inten.putExtra("stu_id", data_chengyuan.get(position).get(KEY_STUDENTID));
	     inten.putExtra("zhuanye", data_chengyuan.get(position).get(KEY_MAJOR));
	     inten.putExtra("classroomId", classroomId);
	     inten.putExtra("KEY_GENDER", "1");
	     inten.putExtra("courseId", "1");
	     inten.putExtra("qid", "1");
	     inten.putExtra("score", data_chengyuan.get(position).get(KEY_SCORE));
	     startActivity(inten);
	}
     });
    }

    @Override
    public void onClick(View v) {
	// Back closes this screen, while the review and statistics links both pass on
	// KEY_KT_CLASSROOMID.
	switch (v.getId()) {
	case R.id.img_chengyuan_back:
	    finish();
	    break;
	    
	case R.id.linear_banji_shenhe:
	    Intent inent = new Intent(KeTangChengYuanActivity2.this,KeTangShenheActivity.class);
	    inent.putExtra("KEY_KT_CLASSROOMID", KEY_KT_CLASSROOMID);
	    startActivity(inent);
	    
	    break;
	case R.id.txt_tongji:
	    Intent intente = new Intent(KeTangChengYuanActivity2.this,KetangTongjiActivity.class);
	    intente.putExtra("KEY_KT_CLASSROOMID", KEY_KT_CLASSROOMID);
	    startActivity(intente);
	    break;

	default:
	    break;
	}
    }
    
    public void refresh() {
	putAsyncTask(new AsyncTask<Void, Void, Integer>() {
	    // The worker fills this task-local list, and data_chengyuan is only changed in
	    // onPostExecute on the main thread, so the adapter never sees a half-built list.
	    private final ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	    @Override
	    protected void onPostExecute(Integer result) {	
		// Replaces the rows rather than adding to them, so a refresh always shows page 1 only.
		data_chengyuan.clear();
		data_chengyuan.addAll(items);
		adaKeshibiaoAdapter.notifyDataSetChanged();
		PAGE_1 = 2;
		super.onPostExecute(result);
		switch (result) {
		case RESUCCESS:
		    // After a good first page, startLoadMore turns on the footer so later pages can be
		    // fetched. An empty list or an error hides the list view.
		    listview_chengyuan.setRefreshSuccess("");
		    listview_chengyuan.startLoadMore();
		    listview_chengyuan.setVisibility(View.VISIBLE);
		    break;
		case MORESUCCESS:
		    listview_chengyuan.setLoadMoreSuccess();
		    listview_chengyuan.setVisibility(View.VISIBLE);
		    break;
		case NONEWS:
		    listview_chengyuan.setVisibility(View.GONE);
		    break;
		case NOMORENEWS:
		    listview_chengyuan.stopLoadMore();
		    listview_chengyuan.setVisibility(View.GONE);
		    break;
		case REERROR:
		    listview_chengyuan.setVisibility(View.GONE);
		    break;
		case MOREERROR:
		    listview_chengyuan.stopLoadMore();
		    listview_chengyuan.setVisibility(View.GONE);
		    break;
		default:
		    break;
		}
		// Reset on every result, errors included, so another pull can start.
		LOADOVER_1 = true;
	    }

	    @Override
	    protected Integer doInBackground(Void... params) {
		LOADOVER_1 = false;
		return getchengyuanData(items, 1, true);
	    }
	});
    }

    // 加载更多
    public void loadMore() {
	putAsyncTask(new AsyncTask<Void, Void, Integer>() {
	    // Holds only this page's items, which are then added after the rows already shown.
	    private final ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	    @Override
	    protected void onPostExecute(Integer result) {	
		data_chengyuan.addAll(items);
		adaKeshibiaoAdapter.notifyDataSetChanged();
		// Moves to the next page after every load-more pass, whatever the result.
		PAGE_1 += 1;
		super.onPostExecute(result);
		// MORESUCCESS keeps paging open. NOMORENEWS and MOREERROR call stopLoadMore so the footer
		// stops asking for more.
		switch (result) {
		case RESUCCESS:
		    listview_chengyuan.startLoadMore();
		    break;
		case MORESUCCESS:
		    listview_chengyuan.setLoadMoreSuccess();
		    break;
		case NONEWS:
		    break;
		case NOMORENEWS:
		    listview_chengyuan.stopLoadMore();
		    break;
		case REERROR:
		    break;
		case MOREERROR:
		    listview_chengyuan.stopLoadMore();
		    break;
		default:
		    break;
		}
		LOADOVER_1 = true;
	    }

	    @Override
	    protected Integer doInBackground(Void... params) {
		LOADOVER_1 = false;
		return getchengyuanData(items, PAGE_1, false);
	    }
	});
    }

    /**
     * Fills newsList with one map per member on the requested page and returns a result code
     * chosen by firstTimes. For example, a reply of code 1 with an empty lists array gives NONEWS
     * on refresh and NOMORENEWS on load-more.
     */
    private int getchengyuanData(List<HashMap<String, String>> newsList,
			       int startnid, Boolean firstTimes) {
	
	if (firstTimes) {
	    newsList.clear();
	}
	int re;
	try {
	    // Posts form-encoded fields: teacherId, an MD5 check value, classroomId, level=2, an empty
	    // key and the page number.
	    String URL1 = mBaseApiUrl + "/api/teacher/classroom/membername";

	    URLConnection urlConnection = new URL(URL1).openConnection();
	    urlConnection.setDoOutput(true);
	    urlConnection.setRequestProperty("content-type",
		    "application/x-www-form-urlencoded");
	    OutputStreamWriter out = new OutputStreamWriter(
		    urlConnection.getOutputStream());
	    try {
	    out.write("teacherId=" + muid);
	    // The check value is the lowercase MD5 hex of muid followed by a fixed suffix.
	    out.write("&verification=" + MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
	    
	    out.write("&classroomId=" + KEY_KT_CLASSROOMID);
	    out.write("&level=2");
	    out.write("&key=");
	    out.write("&page=" + startnid);


	    out.flush();
	    } finally {
	    out.close();
	    }
	    // The reply is read only after the writer is closed, which finishes the request body. It
	    // is decoded as UTF-8.
	    InputStream inputStream = urlConnection.getInputStream();
	    String retStr;
	    try {
		retStr = IOUtils.toString(inputStream, "UTF-8");
	    } finally {
		inputStream.close();
	    }
	    JSONObject jsonObject = new JSONObject(retStr);
	    System.out.println("66666班级成员-------" + retStr);
	    // Only code 1 counts as success; any other code gives an error result.
	    int retCode = jsonObject.getInt("code");
	    if (1 == retCode) {
		JSONObject dataObject = jsonObject.getJSONObject("data");
		
		// A non-empty dshenhe object carries the pending count in number and a name. These go to
		// the Handler because this code runs on the background thread.
		JSONObject newsObject1 = (JSONObject) dataObject.get("dshenhe");
		if (newsObject1.length()>0) {
		    Message message = handle.obtainMessage();
			
		    message.arg1 = Integer.parseInt(newsObject1.getString("number"));;

		    message.obj = newsObject1.getString("name");
		    
			
		    message.sendToTarget();
		}
		
		
		// Each entry in lists must have every field read here. A missing key makes getString
		// throw, which lands in the catch below and fails the whole page.
		JSONArray lists = dataObject.getJSONArray("lists");
		if (lists.length()>0) {
		    for (int i = 0; i < lists.length(); i++) {
			JSONObject newsObject = (JSONObject) lists.opt(i);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put(KEY_NAME, newsObject.getString("studentName"));
			hashMap.put(KEY_XUEHAO,
				newsObject.getString("xuehao"));
			hashMap.put(KEY_GENDER,
				newsObject.getString("gender"));
			hashMap.put(KEY_STUDENTPIC, newsObject.getString("studentPic"));
			hashMap.put(KEY_STUDENTID,
				newsObject.getString("studentId"));
			hashMap.put(KEY_TIME,
				newsObject.getString("jointime"));
			hashMap.put(KEY_MAJOR,
				newsObject.getString("major"));
			hashMap.put(KEY_MAJOR,
				newsObject.getString("major"));
			hashMap.put(KEY_SCORE,
				newsObject.getString("score"));
			newsList.add(hashMap);
		    }
		    // Success is reported only when at least one member was parsed.
		    re = firstTimes ? RESUCCESS : MORESUCCESS;
		}else{
		    re = firstTimes ? NONEWS : NOMORENEWS;
		}
	    } else {
		re = firstTimes ? REERROR : MOREERROR;
	    }

	} catch (Exception e) {
	    // Any failure here, whether network, JSON or number parsing, is mapped to the error code
	    // that fits firstTimes.
	    System.out.println("22222222222222Exception" + e.getMessage());
	    e.printStackTrace();
	    re = firstTimes ? REERROR : MOREERROR;

	}
	return re;
    }
    
    /**
     * Reloads the list when the user comes back from another screen, so changes made there show
     * up.
     */
    @Override
    protected void onRestart() {
	super.onRestart();
	listview_chengyuan.refresh();
    }

}
