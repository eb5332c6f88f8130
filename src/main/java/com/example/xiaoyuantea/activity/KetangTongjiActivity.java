/*
 * Shows per-student attendance statistics for one classroom in a pull-to-refresh list that pages
 * through a server API. The classroom id comes from the launching Intent. Pulling down runs
 * refresh(), which reloads page 1, and reaching the footer runs loadMore(), which asks for the
 * next page. Both pass an AsyncTask to putAsyncTask: its background step calls getgonggaoData to
 * fill a private list, and onPostExecute merges that list into data_gonggao, notifies the adapter
 * and maps the returned status code to list and empty-view states. LOADOVER_1 is false while a
 * load runs, so the listeners ignore new starts until it finishes.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivex.kj.adapter.ListviewKetangTongjiAdapter;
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
import org.json.JSONObject;

public class KetangTongjiActivity extends BaseActivity implements View.OnClickListener {
	private ImageView img_back;
	private ZrcListView listview_gonggao;
	private TextView txt_begin,txt_end,txt_queding;
	/**
	 * Next page for loadMore to request; refresh loads page 1 and resets this to 2, and each
	 * load-more adds one, so requests run 1, 2, 3 and so on.
	 */
	private int PAGE_1 = 2;
	/**
	 * Set false in doInBackground and true again at the end of onPostExecute; both list listeners
	 * check it before starting a load.
	 */
	private Boolean LOADOVER_1 = true; //判断是否加载完毕   
	/**
	 * Status codes returned by getgonggaoData; each has a first-page variant and a load-more
	 * variant, chosen by the firstTimes flag.
	 */
	private final int RESUCCESS = 0;
	private final int MORESUCCESS = 1;
	private final int NONEWS = 2;
	private final int NOMORENEWS = 3;
	private final int REERROR = 4;
	private final int MOREERROR = 5;
	private ArrayList<HashMap<String, String>> data_gonggao;
	private ListviewKetangTongjiAdapter adaGonggaoAdapter;	
	/**
	 * Holds the lists array from the latest successful response and is overwritten by each one.
	 */
	private JSONArray lists;
	LinearLayout wujilu_img;
	/**
	 * Public static flag read in onRestart: when true, the list is refreshed once and the flag is
	 * set back to false.
	 */
	public static boolean gonggao=false;
    String classid;//班级id
    String classroomid;
    /**
     * These keys name both the JSON fields read from each response entry and the map keys stored
     * in each row given to the adapter.
     */
    public static final String COURSE_STUDENTNAME = "studentname";
	public static final String COURSE_STUDENTID = "studentId";
	public static final String COURSE_ZAIQIN = "zaiqin";
	public static final String COURSE_QUEQIN = "queqin";
	public static final String COURSE_QINGJIA = "qingjia";
	public static final String COURSE_CHIDAO = "chidao";
	public static final String COURSE_ZAOTUI = "zaotui";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置Activity不显示标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ketang_tongji);
		img_back = (ImageView) findViewById(R.id.img_gonggao_back);
		listview_gonggao = (ZrcListView) findViewById(R.id.listview_banji_gonggao);		
		txt_begin=(TextView)findViewById(R.id.txt_begin);
		txt_end=(TextView)findViewById(R.id.txt_end);
		txt_queding=(TextView)findViewById(R.id.txt_queding);
		wujilu_img=(LinearLayout)findViewById(R.id.wujilu_img);
		data_gonggao = new ArrayList<HashMap<String, String>>();
		// data_gonggao is never reassigned after this; loads change its contents in place and then
		// notify the adapter.
		adaGonggaoAdapter = new ListviewKetangTongjiAdapter(this, data_gonggao);			
		listview_gonggao.setAdapter(adaGonggaoAdapter);	
		Intent intent = getIntent();
		classroomid=intent.getStringExtra("KEY_KT_CLASSROOMID");
		
		listview_gonggao.refresh();
        
        // 设置第一个子项的距顶部的偏移量
        float scale = getResources().getDisplayMetrics().density;
        // The offset is 0 dp times the density, so the first item sits flush with the top.
        listview_gonggao.setFirstTopOffset((int)(0 * scale));

        // 设置头部和尾部的样式
        final SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(getResources().getColor(R.color.zrc1));
        header.setCircleColor(getResources().getColor(R.color.zrc2));
        listview_gonggao.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(getResources().getColor(R.color.zrc2));
        listview_gonggao.setFootable(footer);
        
        //下拉刷新
        listview_gonggao.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				// A pull while a load is still running does nothing, because the flag stays false
				// until that load's onPostExecute.
				if (LOADOVER_1) {
	                 refresh();
				}
			}
		});
        //加载更多
		listview_gonggao.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (LOADOVER_1) {
	                 loadMore();
				}
			}
		});
		
		img_back.setOnClickListener(this);
		txt_begin.setOnClickListener(this);
		txt_end.setOnClickListener(this);
		txt_queding.setOnClickListener(this);
	}
	
	public void refresh() {
		final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();
		putAsyncTask(new AsyncTask<Void, Void, Integer>(){
			@Override
			protected void onPostExecute(Integer result) {
				// The rows are replaced whatever the result, so a refresh that fetched nothing
				// leaves the list empty and shows the no-record view.
				data_gonggao.clear();
				data_gonggao.addAll(fetched);
				adaGonggaoAdapter.notifyDataSetChanged();
				PAGE_1 = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS : //加载成功
					listview_gonggao.setRefreshSuccess("");
					// After a successful first page, loading more is started so the footer can go
					// on to request page 2.
					listview_gonggao.startLoadMore();
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);					
					break;
				// getgonggaoData called with firstTimes true returns only RESUCCESS, NONEWS or
				// REERROR, so this case and the load-more cases below are not reached from
				// refresh.
				case MORESUCCESS : //加载成功,显示更多
					listview_gonggao.setLoadMoreSuccess();
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					break;
				case NONEWS :  //没有内容
					listview_gonggao.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;
				case NOMORENEWS : //加载成功,没有更多内容
					listview_gonggao.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;
				case REERROR: //加载失败,没有内容
					listview_gonggao.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;
				case MOREERROR:  //加载更多失败
					listview_gonggao.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				LOADOVER_1 = true; 
			}
			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false; 
				return getgonggaoData(fetched,1 ,true);
			}			
		});
	}
	public void loadMore() {
		final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();
		putAsyncTask(new AsyncTask<Void, Void, Integer>(){
			@Override
			protected void onPostExecute(Integer result) {
				// New rows are appended after the existing ones.
				data_gonggao.addAll(fetched);
				adaGonggaoAdapter.notifyDataSetChanged();
				// The page number advances after every load-more, whatever the result: after a
				// page-2 request PAGE_1 becomes 3 even if that request returned NOMORENEWS.
				PAGE_1++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS: //加载成功
					listview_gonggao.setRefreshSuccess("加载成功,没有内容");
					listview_gonggao.startLoadMore();
					break;
				case MORESUCCESS: //加载成功,显示更多
					listview_gonggao.setLoadMoreSuccess();
					break;
				case NONEWS://没有内容
					listview_gonggao.setRefreshFail("没有内容");
					break;
				// An empty page and a failed page both end in stopLoadMore.
				case NOMORENEWS: //加载成功,没有更多内容
					listview_gonggao.stopLoadMore();
					break;
				case REERROR://加载失败,没有内容
					listview_gonggao.setRefreshFail("没有内容");
					break;
				case MOREERROR: //加载更多失败
					listview_gonggao.stopLoadMore();
					break;
				default:
					break;
				}
				LOADOVER_1 = true; 
			}
			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false; 
				return getgonggaoData(fetched,PAGE_1 ,false);
			}			
		});
	}	
	/**
	 * Posts one form-encoded request for a page of attendance statistics, appends one map per
	 * returned student to newsList and returns a status code. When firstTimes is true it clears
	 * newsList first and returns first-page codes. For example, page 2 with an empty lists array
	 * returns NOMORENEWS, and page 1 with a code other than 1 returns REERROR.
	 */
	private int getgonggaoData(List<HashMap<String, String>> newsList,int startnid,Boolean firstTimes) {
		int re;
		if (firstTimes) {
			newsList.clear();
		}
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			/* 传送的数据 */
			String URL1 = mBaseApiUrl+ "/api/teacher/classroom/kaoqintj";
			URL url = new URL(URL1);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			out = new OutputStreamWriter(urlConnection.getOutputStream());
			out.write("teacherId=" + muid);
			// The verification value is the lowercase MD5 of the teacher id joined with a fixed
			// suffix.
			out.write("&verification=" + MD5.md5(muid+"YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&classroomId=" + classroomid);
			out.write("&page=" + startnid);
			/*test*/ 
			System.out.println("班级--------统计===============teacherId==" + muid);
			System.out.println("班级--------统计===============classroomId==" + classroomid );
			out.flush();
			// The request body must be written and closed before getInputStream, which sends it
			// and reads the reply.
			out.close();
			inputStream = urlConnection.getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			JSONObject jsonObject = new JSONObject(retStr);
			/*test*/ 
			System.out.println("课堂统计-----接口返回====12312132-----------------" + retStr);
			int retCode = jsonObject.getInt("code");
			// Only code 1 counts as success; any other code yields the error status without
			// reading data.
			if (1 == retCode) {
				jsonObject = jsonObject.getJSONObject("data");
				lists = jsonObject.getJSONArray("lists");
				if (lists.length() > 0) {
					for (int i = 0; i < lists.length(); i++) {
						JSONObject newsObject =  (JSONObject)lists.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						// getString throws if a field is missing, which goes to the catch block;
						// rows already added for earlier entries stay in newsList.
						hashMap.put(COURSE_STUDENTNAME, newsObject.getString(COURSE_STUDENTNAME));
						hashMap.put(COURSE_STUDENTID, newsObject.getString(COURSE_STUDENTID));
						hashMap.put(COURSE_ZAIQIN, newsObject.getString(COURSE_ZAIQIN));
						hashMap.put(COURSE_QUEQIN, newsObject.getString(COURSE_QUEQIN));
						hashMap.put(COURSE_QINGJIA, newsObject.getString(COURSE_QINGJIA));
						hashMap.put(COURSE_CHIDAO, newsObject.getString(COURSE_CHIDAO));
						hashMap.put(COURSE_ZAOTUI, newsObject.getString(COURSE_ZAOTUI));
						newsList.add(hashMap);
					}
					return firstTimes?RESUCCESS:MORESUCCESS;						
				} else {
					re = firstTimes?NONEWS:NOMORENEWS;
					return re;
				}
			}else{
				re = firstTimes?REERROR:MOREERROR;
				return re;
			}
		} catch (Exception e) {
			System.out.println("22222222222222Exception" + e.getMessage());
			e.printStackTrace();
			re = firstTimes?REERROR:MOREERROR;
			return re;
		} finally {
			// closeQuietly ignores null, so a stream that was never opened is skipped.
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}

	}

	@Override
	public void onClick(View v) {
		// Only the back image is handled here; clicks on the other registered views fall to
		// default.
		switch (v.getId()) {
		case R.id.img_gonggao_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Resetting the flag after use means the next restart does not refresh again.
		if(gonggao)//若重新添加了公告
		{
			listview_gonggao.refresh();
			gonggao=false;
			System.out.println("新增公告");
		}else{
			System.out.println("新增公告no");
		}
	}

}
