/*
 * Lists the units of one course for the teacher and posts the teacher's choice of unit back to the
 * server. Pull-to-refresh on the ZrcListView calls refresh, which hands an AsyncTask to
 * putAsyncTask; its background step fills a private list through getgonggaoData, and its UI step
 * copies that list into data_gonggao, which the adapter shows, then maps the returned status code
 * onto list, footer and empty-view states. LOADOVER_1 is the shared flag that stops a refresh from
 * starting while a load is running. Tapping a row calls huizhi with that row's unitId, then saves
 * the row's name and id to preferences.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvivex.kj.adapter.GuanlianZhangjieAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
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

public class GuanlianZhangjieActivity extends BaseActivity implements View.OnClickListener{
	private GuanlianZhangjieAdapter adaGonggaoAdapter;
	private ZrcListView listview_gonggao;
	/**
	 * Each map holds the keys unitname and unitId; refresh replaces the contents and loadMore
	 * appends, both inside onPostExecute on the UI thread.
	 */
	private ArrayList<HashMap<String, String>> data_gonggao;
	
	ImageView img_kexiang_back;
	LinearLayout wujilu_img;
	String courseId;
	String unitname;
	String unitId;
	
	/**
	 * Starts at 1 and goes up by one after every loadMore completion, whatever its result.
	 */
	private int PAGE_1=1;
	/**
	 * Set false when a load starts and back to true at the end of each onPostExecute.
	 */
	private Boolean LOADOVER_1=true;//判断是否加载完成回调
	/**
	 * Status codes from getgonggaoData: even values come from a first-page load, odd ones from a
	 * later page, e.g. an empty data array on refresh gives NONEWS (2), on loadMore NOMORENEWS
	 * (3).
	 */
	private final int RESUCCESS = 0;
	private final int MORESUCCESS = 1;
	private final int NONEWS = 2;
	private final int NOMORENEWS = 3;
	private final int REERROR = 4;
	private final int MOREERROR = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guanlianzhangjie);
		img_kexiang_back =(ImageView) findViewById(R.id.img_kexiang_back);
		img_kexiang_back.setOnClickListener(this);
		Intent i=getIntent();
		// courseId is sent in every request below; unitname is handed only to the adapter.
		courseId=i.getStringExtra("courseId");
		unitname=i.getStringExtra("unitname");
		listview_gonggao = (ZrcListView) findViewById(R.id.listview_banji_gonggao);
		wujilu_img=(LinearLayout) findViewById(R.id.wujilu_img);
		
		data_gonggao = new ArrayList<HashMap<String,String>>();
		// The adapter is given the same list object, so later clear/addAll calls on data_gonggao
		// followed by notifyDataSetChanged update what is shown.
		adaGonggaoAdapter = new GuanlianZhangjieAdapter(GuanlianZhangjieActivity.this,data_gonggao,unitname);
		
		listview_gonggao.setAdapter(adaGonggaoAdapter);
		courseId = i.getStringExtra("courseId");
		listview_gonggao.refresh(); 
		float density = getResources().getDisplayMetrics().density;
		// 0 * density is 0 on every screen, so the first row gets no top offset.
		listview_gonggao.setFirstTopOffset((int) (0 * density));
		
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setFootable(footer);
		
		listview_gonggao.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			
			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				// A pull that arrives while a load is running is ignored rather than queued.
				if (LOADOVER_1) {
					LOADOVER_1=false;
					refresh();
				}
			}
		});
		
		listview_gonggao.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view,
					int position, long id) {
				System.out.println(data_gonggao.get(position).get("unitId")+"zzzzzzzzzzzzzzzz");
					//回执
					huizhi(data_gonggao.get(position).get("unitId"));
					PreferenceUtils.setPrefString(GuanlianZhangjieActivity.this, PreferenceConstants.UNITNAME,data_gonggao.get(position).get("unitname"));
					PreferenceUtils.setPrefString(GuanlianZhangjieActivity.this, PreferenceConstants.UNITID,data_gonggao.get(position).get("unitId"));
			}
		});
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_kexiang_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	//刷新加载
		public void refresh(){
			// Rows are gathered into this separate list in the background and only copied into
			// data_gonggao in onPostExecute.
			final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();
			putAsyncTask(new AsyncTask<Void, Void, Integer>(){
				
				protected void onPostExecute(Integer result) {
					// The list is replaced on every result; after a failure fresh holds only the
					// rows added before the error, often none, so the screen is usually cleared.
					data_gonggao.clear();
					data_gonggao.addAll(fresh);
					adaGonggaoAdapter.notifyDataSetChanged();
					super.onPostExecute(result);
					// With firstTimes true, getgonggaoData returns only RESUCCESS, NONEWS or
					// REERROR, so those are the cases that take effect here.
					switch (result) {
					case RESUCCESS:
						listview_gonggao.setRefreshSuccess("");
						listview_gonggao.startLoadMore(); 
						wujilu_img.setVisibility(View.GONE);
						listview_gonggao.setVisibility(View.VISIBLE);
						break;
					case MORESUCCESS:
						listview_gonggao.setLoadMoreSuccess();
						wujilu_img.setVisibility(View.GONE);
						listview_gonggao.setVisibility(View.VISIBLE);
						break;
					// An empty reply and an error both show the wujilu_img view and hide the list.
					case NONEWS:
						listview_gonggao.setRefreshFail("没有内容");
						wujilu_img.setVisibility(View.VISIBLE);
						listview_gonggao.setVisibility(View.GONE);
						break;
					case NOMORENEWS:
						listview_gonggao.stopLoadMore();
						wujilu_img.setVisibility(View.VISIBLE);
						listview_gonggao.setVisibility(View.GONE);
						break;
					case REERROR:
						listview_gonggao.setRefreshFail("没有内容");
						wujilu_img.setVisibility(View.VISIBLE);
						listview_gonggao.setVisibility(View.GONE);
						break;
					case MOREERROR:
						listview_gonggao.stopLoadMore();
						wujilu_img.setVisibility(View.VISIBLE);
						listview_gonggao.setVisibility(View.GONE);
						break;
					}
					// Reset after the view updates so the next pull can start a refresh.
					LOADOVER_1=true;
				}

				@Override
				protected Integer doInBackground(Void... params) {
					LOADOVER_1=false;
					// Always asks for the first page and clears fresh first.
					return getgonggaoData(fresh, 1, true);
				}
				
			});
		}
		
		//加载更多
		public void loadMore(){
			final ArrayList<HashMap<String, String>> more = new ArrayList<HashMap<String, String>>();
			putAsyncTask(new AsyncTask<Void, Void, Integer>(){
				@Override
				protected void onPostExecute(Integer result) {
					// Rows are appended whatever the result; on failure more may be empty or
					// partly filled.
					data_gonggao.addAll(more);
					adaGonggaoAdapter.notifyDataSetChanged();
					// The page advances even when nothing was loaded.
					PAGE_1++;
					super.onPostExecute(result);
					// With firstTimes false only MORESUCCESS, NOMORENEWS or MOREERROR can arrive
					// here.
					switch (result) {
					case RESUCCESS:
						listview_gonggao.setRefreshSuccess("加载成功,没有内容");
						listview_gonggao.startLoadMore(); 
						break;
					case MORESUCCESS:
						listview_gonggao.setLoadMoreSuccess();
						break;
					case NONEWS:
						listview_gonggao.setRefreshFail("没有内容");
						break;
					case NOMORENEWS:
						listview_gonggao.stopLoadMore();
						break;
					case REERROR:
						listview_gonggao.setRefreshFail("没有内容");
						break;
					case MOREERROR:
						listview_gonggao.stopLoadMore();
						break;
					}
					LOADOVER_1=true;
				}

				@Override
				protected Integer doInBackground(Void... params) {
					LOADOVER_1=false;
					// startnid is not written into the request body built by getgonggaoData.
					return getgonggaoData(more, PAGE_1, false);
				}
				
			});
		}
		
		/**
		 * Runs the unit request on the calling thread, appends one map per returned unit to
		 * newsList and returns one of the status codes.
		 */
		private int getgonggaoData(List<HashMap<String, String>> newsList,
				int startnid, Boolean firstTimes) {
			// Only the first-page load clears newsList.
			if (firstTimes) {
				newsList.clear();
			}
			// Starts at RESUCCESS, but every path below assigns it again.
			int i =0;
			OutputStreamWriter out = null;
			InputStream inputStream = null;
			try {
				String URL1 = mBaseApiUrl+"/api/teacher/course/unit";

				URL url = new URL(URL1);
				URLConnection con = url.openConnection();
				con.setDoOutput(true);
				con.setRequestProperty("content-type",
						"application/x-www-form-urlencoded");
				out = new OutputStreamWriter(
						con.getOutputStream());

				out.write("teacherId=" + muid);
				// The verification value is the lowercase MD5 hex of muid followed by a fixed
				// salt; huizhi sends the same value.
				out.write("&verification=" + (MD5.md5(muid+"YOUR_VERIFICATION_SALT").toLowerCase()));
				out.write("&courseId="+courseId);
				
				System.out.println();
				out.flush();
				// Closing the writer sends the whole form body before getInputStream reads the
				// reply.
				out.close();

				System.out.println("1111111111111111111111");

				inputStream = con.getInputStream();
				System.out.println("222222222222222222");

				System.out.println("3333333333333333333333");
				String retStr = IOUtils.toString(inputStream, "UTF-8");

				
					JSONObject jsonObject = new JSONObject(retStr);
					System.out.println("课时详情----章节-----圭-----------------------" + retStr);
					// A missing or non-integer code throws, which the catch turns into REERROR or
					// MOREERROR.
					int retCode = jsonObject.getInt("code");
					
					if (1 == retCode) {
						JSONArray lists=jsonObject.getJSONArray("data");
						if (lists.length() > 0) {
							for (int j = 0; j < lists.length(); j++) {
								JSONObject newsObject = (JSONObject) lists.opt(j);
								HashMap<String, String> hashMap = new HashMap<String, String>();
								// A missing unitname or unitId throws here, so the whole load
								// reports an error while rows already added stay in newsList.
								hashMap.put("unitname", newsObject.getString("unitname"));
								hashMap.put("unitId",newsObject.getString("unitId"));
								newsList.add(hashMap);
							}
							// E.g. three items on refresh: three maps added and i is RESUCCESS
							// (0).
							i = (firstTimes) ? RESUCCESS : MORESUCCESS;
						} else{
							i = (firstTimes) ? NONEWS : NOMORENEWS;
						}
					} else{
						i = (firstTimes) ? REERROR : MOREERROR;
					}	
					
					
				} catch (Exception e) {
					System.out.println("22222222222222Exception" + e.getMessage());
					e.printStackTrace();
					i = (firstTimes) ? REERROR : MOREERROR;
				} finally {
					// closeQuietly skips null streams and swallows close errors, so this also runs
					// when the failure came before either stream opened.
					IOUtils.closeQuietly(out);
					IOUtils.closeQuietly(inputStream);
				}
			return i;
		}
		
		/**
		 * Posts the chosen unitId for this course and teacher, shows the server's msg as a toast,
		 * and closes the screen once a reply is parsed.
		 */
		public void huizhi(String unitId){
			OutputStreamWriter out = null;
			InputStream inputStream = null;
			try {
				String URL1 = mBaseApiUrl+"/api/teacher/course/unitpost";

				URL url = new URL(URL1);
				URLConnection con = url.openConnection();
				con.setDoOutput(true);
				con.setRequestProperty("content-type",
						"application/x-www-form-urlencoded");
				out = new OutputStreamWriter(
						con.getOutputStream());

				out.write("teacherId=" + muid);
				out.write("&verification=" + (MD5.md5(muid+"YOUR_VERIFICATION_SALT").toLowerCase()));
				out.write("&courseId="+courseId);
				out.write("&unitId="+unitId);
				System.out.println("unitId==="+unitId);
				out.flush();
				out.close();

				inputStream = con.getInputStream();
				String retStr = IOUtils.toString(inputStream, "UTF-8");
					JSONObject jsonObject = new JSONObject(retStr);
					System.out.println("课时详情----章节-----回值-----------------------" + retStr);
					int retCode = jsonObject.getInt("code");
					
					if (1 == retCode) {
						String msg=jsonObject.getString("msg");
						// Only a code of 1 sets these static flags on the other two activities.
						KeShiXiangActivity.zhangjie=true;
						MainActivity.isshua=true;
						showCustomToast(msg);
					}else{
						String msg=jsonObject.getString("msg");
						showCustomToast(msg);
					}	
					// Reached after any parsed reply, success or not; an exception instead shows
					// the failure toast and leaves the screen open.
					finish();
				} catch (Exception e) {
					System.out.println("2222222222回值2222Exception" + e.getMessage());
					e.printStackTrace();
					showCustomToast("提交失败，网络通讯故障！");
				} finally {
					IOUtils.closeQuietly(out);
					IOUtils.closeQuietly(inputStream);
				}
		}
		
		 /**
		  * Public key names; COURSE_UNITNAME matches the unitname key used in the row maps built
		  * above.
		  */
		 public static final String COURSE_TITLE = "noticetitle";
		    public static final String COURSE_URL = "noticeurl";
		    public static final String COURSE_TIME = "addtime";
		    public static final String COURSE_MIAOSHU="noticetmiaosu";
		    public static final String COURSE_UNITNAME="unitname";
}
