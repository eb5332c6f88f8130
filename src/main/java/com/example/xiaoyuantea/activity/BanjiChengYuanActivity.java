/*
 * Shows a teacher the members of one class, plus a banner for students waiting to join it.
 * onCreate reads the class id from the intent and calls shenqing once to fill the banner from a
 * level=1 request. It then wires a pull-to-refresh list whose refresh and loadMore tasks both call
 * getchengyuanData with level=2 on a background thread. That method returns a status code, which
 * each task's onPostExecute maps to list states, and it posts a Message to handle so the class
 * name and pending count are set on the main thread. The shared LOADOVER_1 flag gates the start of
 * new loads.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvivex.kj.adapter.ListviewBanjiChengyuanAdapter;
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

public class BanjiChengYuanActivity extends BaseActivity implements View.OnClickListener {

	private ZrcListView listview_chengyuan;
	private RelativeLayout linear_banji_shenhe;
	private ImageView img_chengyuan_back;
	private CircularImage img_touxiang;//头像
	private TextView txt_name,txt_shuliang;
	/**
	 * Next page number for loadMore. It starts at 2 because refresh counts as page 1, grows by one
	 * after every loadMore whatever the result, and goes back to 2 after every refresh.
	 */
	private int PAGE_1 = 2;
	/**
	 * False from the start of a task's doInBackground until its onPostExecute ends; both list
	 * callbacks start a load only while it is true.
	 */
	private Boolean LOADOVER_1 = true;
	/**
	 * Rows shown by the adapter, one map per member keyed by the KEY_ constants. Refresh replaces
	 * them, loadMore appends to them, and the item click handler reads them by position.
	 */
	private ArrayList<HashMap<String, String>> data_chengyuan;
	private ListviewBanjiChengyuanAdapter adaKeshibiaoAdapter;
	private ImageLoaderST  imageLoader ;
	/**
	 * Status codes returned by getchengyuanData. Refresh can only get RESUCCESS, NONEWS or
	 * REERROR, and loadMore only the other three, because firstTimes picks which one of each pair
	 * is returned.
	 */
	private final int RESUCCESS = 0;//刷新
	private final int MORESUCCESS = 1;//加载更多
	private final int NONEWS = 2;//没有内容
	private final int NOMORENEWS = 3;//没有更多内容
	private final int REERROR = 4;//刷新请求错误
	private final int MOREERROR = 5;//加载更多请求错误

	/**
	 * These keys are used both to read each member object from the JSON response and to store it
	 * in the row maps, so they must match the response's field names.
	 */
	public static final String KEY_NAME = "studentName";//姓名
	public static final String KEY_ZHUANYE = "zhuanye";//专业
	public static final String KEY_XUEHAO = "xuehao";//学号
	public static final String KEY_GENDER = "gender";//性别
	public static final String KEY_STUDENTPIC = "studentPic";//头像
	public static final String KEY_STUDENTID = "studentId";//id
	String classid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉title栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banji_chengyuan);
		listview_chengyuan=(ZrcListView)findViewById(R.id.listview_banji_chengyuan);
		linear_banji_shenhe=(RelativeLayout)findViewById(R.id.linear_banji_shenhe);
		img_chengyuan_back=(ImageView)findViewById(R.id.img_chengyuan_back);
		img_touxiang=(CircularImage)findViewById(R.id.img_touxiang);
		txt_name=(TextView)findViewById(R.id.txt_name);
		txt_shuliang=(TextView)findViewById(R.id.txt_shuliang);
		data_chengyuan=new ArrayList<HashMap<String,String>>();
		imageLoader=new ImageLoaderST(this);
		classid =getIntent().getStringExtra("classid");
		// Runs its request and view updates synchronously here, before the list is set up.
		shenqing();//申请加入班级
		img_chengyuan_back.setOnClickListener(this);
		linear_banji_shenhe.setOnClickListener(this);
		
		adaKeshibiaoAdapter = new ListviewBanjiChengyuanAdapter(this,data_chengyuan);
		listview_chengyuan.setAdapter(adaKeshibiaoAdapter);
		// Starts the pull-down animation, which fires the refresh start listener registered below
		// and so loads the first page.
		listview_chengyuan.refresh(); // 主动下拉刷新


		// 设置偏移（首个item到顶部宽度）
		float density = getResources().getDisplayMetrics().density;
		// The offset is 0 times density, so the first item sits flush with the top.
		listview_chengyuan.setFirstTopOffset((int)(0 * density) );

		// 设置样式
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_chengyuan.setHeadable(header);

		// 设置样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_chengyuan.setFootable(footer);

		// 下拉刷新事件回调
		listview_chengyuan.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("classapp","refresh()");
				// Skipped while another refresh or loadMore task is still running.
				if (LOADOVER_1){
					refresh();
				}
			}
		});

		// 加载更多事件回调
		listview_chengyuan.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("classapp","loadMore()");
				if ( LOADOVER_1) {
					loadMore();
				}
			}
		});
		listview_chengyuan.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView PARENT, View view, int position, long id) {
				Intent inten = new Intent();
				inten.setClass(BanjiChengYuanActivity.this, BanjiChengXiangqingActivity.class);
				// Copies the tapped row into extras under the detail screen's keys; gender travels
				// as "sex" and the picture URL as "imgurl".
				inten.putExtra("name", data_chengyuan.get(position).get(KEY_NAME));
				inten.putExtra("zhuanye", data_chengyuan.get(position).get(KEY_ZHUANYE));
				inten.putExtra("xuehao", data_chengyuan.get(position).get(KEY_XUEHAO));
				inten.putExtra("sex", data_chengyuan.get(position).get(KEY_GENDER));
				inten.putExtra("imgurl", data_chengyuan.get(position).get(KEY_STUDENTPIC));
				inten.putExtra("studentid", data_chengyuan.get(position).get(KEY_STUDENTID));
				inten.putExtra("classid", classid);
				startActivity(inten);
			}
		});




	}

	@Override
	public void onClick(View v) {
		// Back closes the screen; the review banner opens the review screen with the same class
		// id.
		switch(v.getId()){
			case R.id.img_chengyuan_back:
				finish();
				break;
			case R.id.linear_banji_shenhe:
				Intent inent=new Intent(this,BanjiShenheActivity.class);
				inent.putExtra("classid", classid);
				startActivity(inent);
				break;
			default:
				break;
		}
	}


	/**
	 * 刷新
	 */
	public void refresh() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// Each task collects rows into its own list, so data_chengyuan is only touched in
			// onPostExecute on the main thread.
			private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// The whole list is replaced even on NONEWS or REERROR, so a failed refresh leaves
				// the list empty and hidden.
				data_chengyuan.clear();
				data_chengyuan.addAll(fetched);
				adaKeshibiaoAdapter.notifyDataSetChanged();
				// Resets paging. For example, after two loadMores PAGE_1 is 4, and it goes back to
				// 2 here.
				PAGE_1 = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_chengyuan.setRefreshSuccess("");
					listview_chengyuan.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					listview_chengyuan.setLoadMoreSuccess();
					listview_chengyuan.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					listview_chengyuan.setRefreshFail("没有内容");
					listview_chengyuan.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_chengyuan.stopLoadMore();
					listview_chengyuan.setVisibility(View.GONE);
					break;
				case REERROR:
					listview_chengyuan.setRefreshFail("没有内容");
					listview_chengyuan.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_chengyuan.stopLoadMore();
					listview_chengyuan.setVisibility(View.GONE);
					break;
				}
				// Set only after the list state is updated, so a new pull cannot start mid-update.
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				return getchengyuanData(fetched, 1, true);

			}
		});
	}

	/**
	 * 加载更多
	 */
	public void loadMore() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			private final ArrayList<HashMap<String, String>> fetched = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Appends the new page. On NOMORENEWS or MOREERROR fetched is empty, so nothing is
				// added.
				data_chengyuan.addAll(fetched);
				adaKeshibiaoAdapter.notifyDataSetChanged();
				// Incremented even when the page was empty or failed.
				PAGE_1++;
				super.onPostExecute(result);
				// Unlike refresh, this leaves the list's visibility unchanged whatever the result.
				switch (result) {
				case RESUCCESS:
					listview_chengyuan.setRefreshSuccess("加载成功,没有内容");
					listview_chengyuan.startLoadMore();
					break;
				case MORESUCCESS:
					listview_chengyuan.setLoadMoreSuccess();
					break;
				case NONEWS:
					listview_chengyuan.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					listview_chengyuan.stopLoadMore();
					break;
				case REERROR:
					listview_chengyuan.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					listview_chengyuan.stopLoadMore();
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				return getchengyuanData(fetched, PAGE_1, false);
			}
		});
	}

	/**
	 * Posts the form request with level=2 and fills newsList with one map per member in
	 * data.lists. Any network, JSON or number-parse failure is caught and becomes REERROR or
	 * MOREERROR, so callers never see an exception.
	 */
	private int getchengyuanData(final List<HashMap<String, String>> newsList,
                                 int startnid, Boolean firstTimes) {
		// 刷新要清空列表
		if (firstTimes) {
			newsList.clear();
		}
		try {

			String URL1 = mBaseApiUrl + "/api/teacher/classes/membername";
			URL url = new URL(URL1);
			URLConnection urlConnection = url.openConnection();
			// setDoOutput makes the request a POST carrying the form body written below.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					urlConnection.getOutputStream());


			try {
				out.write("teacherId="+muid);
				// The verification field is the lowercase MD5 hex of the teacher id followed by a
				// fixed suffix; shenqing builds the same value.
				out.write("&verification="+MD5.md5(muid + "VERIFICATION_SALT").toLowerCase());
				out.write("&classId="+classid);
				out.write("&level=2");

				out.flush();
			} finally {
				out.close();
			}

			InputStream inputStream = urlConnection.getInputStream();
			String retStr;
			try {
				retStr= IOUtils.toString(inputStream, "UTF-8");
			} finally {
				inputStream.close();
			}

			// A body that is not a JSON object, or that lacks an int code, throws here and is
			// reported as an error code.
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("班级成员-------"+retStr);
			int retCode = jsonObject.getInt("code");
			if ( 1 == retCode ) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONArray lists = dataObject.getJSONArray("lists");
				// dshenhe holds the pending count and the class name. If it is missing, this
				// throws and the whole load counts as failed, even if lists had members.
				JSONObject newsObject1=(JSONObject)dataObject.get("dshenhe");
				if(lists.length()>0){
					for (int i = 0; i < lists.length(); i++) {
						JSONObject newsObject = (JSONObject)lists.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();

						hashMap.put(KEY_NAME, newsObject.getString(KEY_NAME));//姓名
						hashMap.put(KEY_ZHUANYE, newsObject.getString(KEY_ZHUANYE));//专业
						hashMap.put(KEY_XUEHAO, newsObject.getString(KEY_XUEHAO));//学号
						hashMap.put(KEY_GENDER, newsObject.getString(KEY_GENDER));//性别
						hashMap.put(KEY_STUDENTPIC, newsObject.getString(KEY_STUDENTPIC));//头像
						hashMap.put(KEY_STUDENTID, newsObject.getString(KEY_STUDENTID));//id

						newsList.add(hashMap);
					}
					// Sent through handle because this runs on the background thread. number must
					// be an integer string, or parseInt throws and the load counts as failed.
					Message message = handle.obtainMessage();
					message.arg1 = Integer.parseInt(newsObject1.getString("number"));//多少人未审核
					message.obj=newsObject1.getString("name");//班级名称
					message.sendToTarget();
					return firstTimes ? RESUCCESS : MORESUCCESS;
				}else{
					Message message = handle.obtainMessage();
					message.arg1 = Integer.parseInt(newsObject1.getString("number"));//多少人未审核
					message.obj=newsObject1.getString("name");//班级名称
					message.sendToTarget();

					// The same header message is sent even when lists is empty, so the class name
					// and pending count still show.
					return firstTimes ? NONEWS : NOMORENEWS;
				}
			}else {
				// Any code other than 1 counts as a request error.
				return firstTimes ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("22222222222222Exception" + e.getMessage());
			e.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		}
	}
	/**申请信息*/
	public void shenqing() {
		// Same endpoint and fields as getchengyuanData but with level=1; the result fills the
		// banner instead of the list.
		System.out.println("申请加入班级信息--------------shenqing()");

		try {
			String URL1 = mBaseApiUrl + "/api/teacher/classes/membername";
			URL url = new URL(URL1);

			URLConnection urlConnection = url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					urlConnection.getOutputStream());

			try {
				out.write("teacherId="+muid);
				out.write("&verification="+MD5.md5(muid + "VERIFICATION_SALT").toLowerCase());
				out.write("&classId="+classid);
				out.write("&level=1");
				System.out.println("班级成员-------------classid"+classid);
				out.flush();
			} finally {
				out.close();
			}

			InputStream inputStream = urlConnection.getInputStream();
			String retStr;
			try {
				retStr= IOUtils.toString(inputStream, "UTF-8");
			} finally {
				inputStream.close();
			}

			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("班级成员-----已审核---------"+retStr+"***"+url);
			int retCode = jsonObject.getInt("code");
			if ( 1 == retCode ) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONArray lists = dataObject.getJSONArray("lists");

				if(lists.length()>0){
					for (int i = 0; i < lists.length(); i++) {
						JSONObject newsObject = (JSONObject)lists.opt(i);

						// Each pass overwrites the same views, so the banner ends up with the last
						// entry's avatar and name. The count is lists.length(); for example, 3
						// entries give "等3人申请加入班级".
						imageLoader.DisplayImage(tools.chkimgurl(newsObject.getString(KEY_STUDENTPIC)), img_touxiang);
						txt_name.setText(newsObject.getString(KEY_NAME));

						txt_shuliang.setText("等"+lists.length()+"人申请加入班级");
					}

				}
			}
		} catch (Exception e) {
			System.out.println("22222222222222Exception" + e.getMessage());
			e.printStackTrace();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// MainActivity.isdelete is only read here, not cleared. When it is true, returning to this
		// screen reloads the first page.
		if (MainActivity.isdelete){//成员删除
			listview_chengyuan.refresh();
			System.out.println("删除成员");
		}else{
			System.out.println("没有删除成员");
		}
	}
	/**
	 * Created as a field, so it runs on the main thread; it receives the messages posted by
	 * getchengyuanData.
	 */
	Handler handle = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Replaces the applicant name that shenqing put here with the class name from dshenhe.
			txt_name.setText((CharSequence)msg.obj);
			// The banner is only made visible for a nonzero pending count. With 0 it keeps its
			// layout visibility and the text from shenqing.
			if (!String.valueOf(msg.arg1).equals("0")) {
				linear_banji_shenhe.setVisibility(View.VISIBLE);
				txt_shuliang.setText("等"+msg.arg1+"人申请加入班级");
			}

		}
	};
}
