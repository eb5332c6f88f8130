/*
 * Shows a teacher the pending join requests for one classroom in a pull-to-refresh list and lets
 * the teacher accept or reject each one. The classroom comes from the KEY_KT_CLASSROOMID intent
 * extra. onCreate sets up the ZrcListView and starts a pull-down refresh, whose listener runs
 * refresh(). refresh() loads page 1 through getchengyuanData and replaces the contents of the
 * shared data_chengyuan list, while loadMore() fetches page PAGE_1 and appends it. LOADOVER_1 is a
 * busy flag that keeps the two fetches from overlapping, and each task's onPostExecute turns the
 * returned status code into the list's success, fail or stop call. The inner adapter draws rows
 * from the same list and posts the accept (level=2) or reject (level=3) decision to the review
 * endpoint.
 */
package com.example.xiaoyuantea.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * 课堂成员申请审核
 */
public class KeTangShenheActivity extends BaseActivity implements View.OnClickListener{

	private ImageView img_chengyuan_back;
	private ListviewKeTangChengyuanShenheAdapter adaKeshibiaoAdapter;
	private ZrcListView listview_banji_chengyuan_shenhe;
	/**
	 * The one list the adapter renders; it is changed only in onPostExecute, where refresh
	 * replaces its contents and loadMore appends to them.
	 */
	private ArrayList<HashMap<String, String>> data_chengyuan;
	
	/**
	 * The next page number loadMore asks for; it starts at 2 because refresh always requests page
	 * 1.
	 */
	private int PAGE_1 = 2;
	/**
	 * True while no fetch is running: the refresh and load-more listeners start work only when it
	 * is true and clear it first, and each onPostExecute sets it back.
	 */
	private Boolean LOADOVER_1 = true;
	/**
	 * Status codes returned by getchengyuanData; refresh receives RESUCCESS, NONEWS or REERROR,
	 * and loadMore receives the MORE/NOMORE variants.
	 */
	private final int RESUCCESS = 0;
    private final int MORESUCCESS = 1;
    private final int NONEWS = 2;
    private final int NOMORENEWS = 3;
    private final int REERROR = 4;
    private final int MOREERROR = 5;
    private LinearLayout linear_banji_shenhe;
	/**
	 * Classroom id sent as classroomId in every list and review request; the inner adapter reads
	 * this field directly.
	 */
	String KEY_KT_CLASSROOMID;

	private ImageView img_shenhe_back;

	/**
	 * Each key is both the JSON field name read from the server response and the key of the row
	 * map the adapter reads, so parsing and display must use the same names.
	 */
	public static final String KEY_STUDENTID ="studentId";
	public static final String KEY_NAME = "studentName";
	public static final String KEY_XUEHAO = "xuehao";
	public static final String KEY_GENDER = "gender";
	public static final String KEY_STUDENTPIC = "studentPic";// 头像
	public static final String KEY_TIME = "jointime";
	public static final String KEY_MAJOR = "major";
	public static final String KEY_ZHUANYE = "zhuanye";
	public static final String KEY_SCORE = "score";
	String studentId;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView adds content, which is why it
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ketang_shenhe);
		img_shenhe_back = (ImageView) findViewById(R.id.img_shenhe_back);
		listview_banji_chengyuan_shenhe = (ZrcListView) findViewById(R.id.listview_banji_chengyuan_shenhe);
		data_chengyuan = new ArrayList<HashMap<String, String>>();//课堂成员
		KEY_KT_CLASSROOMID = getIntent().getStringExtra("KEY_KT_CLASSROOMID");
		
		img_shenhe_back.setOnClickListener(this);
	
		
		/*****************************************课堂成员审核列表********************************************/
		adaKeshibiaoAdapter = new ListviewKeTangChengyuanShenheAdapter(this,
				data_chengyuan, mBaseApiUrl, muid, KEY_KT_CLASSROOMID);
		listview_banji_chengyuan_shenhe.setAdapter(adaKeshibiaoAdapter);
		// Starting the refresh here makes the refresh listener below run refresh(), which fills
		// the list on first display.
		listview_banji_chengyuan_shenhe.refresh();// 主动进行下拉刷新,需要调用setRefreshSuccess()或setRefreshFail()
		float density = getResources().getDisplayMetrics().density;// 屏幕密度
		listview_banji_chengyuan_shenhe
				.setFirstTopOffset((int) (0 * density));// 设置刚开始的偏移量
		// 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_banji_chengyuan_shenhe.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_banji_chengyuan_shenhe.setFootable(footer);

		// 下拉刷新事件回调（可选）
		listview_banji_chengyuan_shenhe
				.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						Log.i("fenvivex", "refresh()");
						// A pull that arrives while another fetch is still running is ignored
						// rather than queued.
						if (LOADOVER_1) {
							LOADOVER_1 = false;
							refresh();
						}
					}
				});

		// 加载更多事件回调（可选）
		listview_banji_chengyuan_shenhe
				.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						Log.i("fenvivex", "loadMore()");
						if (LOADOVER_1) {
							LOADOVER_1 = false;
							loadMore();
						}
					}
				});
	listview_banji_chengyuan_shenhe
				.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
					@Override
					public void onItemClick(ZrcListView parent, View view,
							int position, long id) {
					}
				});
	
	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_shenhe_back://返回
			
			finish();
			
			break;
		default:
			break;
		}
	}
	
	public void refresh() {// 下拉访问网络//最新
		// Rows are collected in this local list on the background thread and copied into
		// data_chengyuan only in onPostExecute, so the adapter's list changes only on the main
		// thread.
		final ArrayList<HashMap<String, String>> fresh = new ArrayList<HashMap<String, String>>();

		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			protected void onPostExecute(Integer result) {

				// This runs for every result, so a failed refresh still replaces the list, keeping
				// only rows parsed before the failure.
				data_chengyuan.clear();
				data_chengyuan.addAll(fresh);
				adaKeshibiaoAdapter.notifyDataSetChanged();
				// Resetting to 2 means the first load-more after any refresh asks for page 2.
				PAGE_1 = 2;
				super.onPostExecute(result);
				// getchengyuanData is called with firstTimes true here, so only RESUCCESS, NONEWS
				// or REERROR arrive from this task.
				switch (result) {
				case RESUCCESS:
					listview_banji_chengyuan_shenhe.setRefreshSuccess("");
					// After a successful first page, startLoadMore puts the list into load-more
					// mode so reaching the end can trigger loadMore.
					listview_banji_chengyuan_shenhe.startLoadMore();
					listview_banji_chengyuan_shenhe.setVisibility(View.VISIBLE);// 全局显示
					
					break;
				case MORESUCCESS:
					listview_banji_chengyuan_shenhe.setLoadMoreSuccess();// 加载更多成功
					listview_banji_chengyuan_shenhe.setVisibility(View.VISIBLE);// 全局显示
					break;
				case NONEWS:
					listview_banji_chengyuan_shenhe
							.setRefreshFail("没有内容");
					// With no rows or an error, the whole list view is hidden.
					listview_banji_chengyuan_shenhe.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_banji_chengyuan_shenhe.stopLoadMore();
					listview_banji_chengyuan_shenhe.setVisibility(View.GONE);
					break;
				case REERROR:
					listview_banji_chengyuan_shenhe
							.setRefreshFail("没有内容");
					listview_banji_chengyuan_shenhe.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_banji_chengyuan_shenhe.stopLoadMore();
					listview_banji_chengyuan_shenhe.setVisibility(View.GONE);
					break;
				default:
					break;
				}

				// Cleared last, after the list and its state are updated, so the next pull or
				// load-more can start.
				LOADOVER_1 = true;
			}

			protected Integer doInBackground(Void... arg0) {
				LOADOVER_1 = false;
				return getchengyuanData(fresh, 1, true);// 第一页,清空后重新加载
			}
		});
	}
	public void loadMore() {// 加载更多
		final ArrayList<HashMap<String, String>> more = new ArrayList<HashMap<String, String>>();
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			protected void onPostExecute(Integer result) {

				// Appends whatever was parsed; on an empty page or an error, `more` is empty or
				// holds only the rows read before the failure.
				data_chengyuan.addAll(more);
				adaKeshibiaoAdapter.notifyDataSetChanged();
				// Incremented after every load-more whatever the result: the first load-more
				// requests page 2 and leaves PAGE_1 at 3.
				PAGE_1++;
				super.onPostExecute(result);
				// With firstTimes false, only MORESUCCESS, NOMORENEWS or MOREERROR arrive from
				// this task.
				switch (result) {
				case RESUCCESS:
					listview_banji_chengyuan_shenhe
							.setRefreshSuccess("加载成功,没有内容");

					listview_banji_chengyuan_shenhe.startLoadMore(); // 控件会自动进入加载更多状态
					break;
				case MORESUCCESS:
					listview_banji_chengyuan_shenhe.setLoadMoreSuccess();
					break;
				case NONEWS:
					listview_banji_chengyuan_shenhe
							.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					// An empty page ends load-more mode, so further scrolling stops requesting
					// pages.
					listview_banji_chengyuan_shenhe.stopLoadMore();
					break;
				case REERROR:
					listview_banji_chengyuan_shenhe.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					listview_banji_chengyuan_shenhe.stopLoadMore();
					break;
				default:
					break;
				}

				LOADOVER_1 = true;
			}

			protected Integer doInBackground(Void... arg0) {
				LOADOVER_1 = false;
				// PAGE_1 is read here before onPostExecute increments it, so each load-more
				// requests the page that follows the last one appended.
				return getchengyuanData(more, PAGE_1, false);// 追加下一页
			}
		});
	}


	/**
	 * Posts a form with teacher id, verification hash, classroom id, level=1, empty key and page
	 * number to the membername endpoint, parses data.lists into row maps appended to newsList, and
	 * returns a status. The status is success when rows came back, NONEWS or NOMORENEWS for an
	 * empty array, and an error code for a code other than 1 or any exception; firstTimes picks
	 * the refresh or more variant. For example, page 3 returning an empty array gives NOMORENEWS.
	 */
	private int getchengyuanData(List<HashMap<String, String>> newsList, int startnid, Boolean firstTimes) {

		int status;
		String retStr = "";
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			// Only the first-page call empties the target list; later pages add to it.
			if (firstTimes)
				newsList.clear();

			String URL1 = mBaseApiUrl + "/api/teacher/classroom/membername";
			
			URL url = new URL(URL1);
			URLConnection urlConnection = url.openConnection();
			// setDoOutput(true) makes the HTTP request carry a body, so it is sent as a POST.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty(
					"content-type",
					"application/x-www-form-urlencoded");
			out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			out.write("teacherId=" + muid);
			// The verification value is the MD5 of the teacher id joined with a fixed suffix, in
			// lowercase; both review methods compute it the same way.
			out.write("&verification="
					+MD5.md5(muid+"YOUR_VERIFICATION_SALT").toLowerCase());
			out.write("&classroomId="+KEY_KT_CLASSROOMID);
			out.write("&level=1");
			out.write("&key=");
			out.write("&page="+startnid);
			System.out.println("teacherId=" + muid);
			System.out.println("&classroomId="+KEY_KT_CLASSROOMID);
			System.out.println("&level=1");
			System.out.println("&key=");
			System.out.println("&page="+startnid);
			// The body is flushed and closed before getInputStream so the request is complete
			// before the response is read.
			out.flush();
			out.close();
			inputStream = urlConnection
					.getInputStream();
			retStr = IOUtils.toString(inputStream, "UTF-8");
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("班级成员---"+"审核----"+retStr+url);
			// A missing code field makes getInt throw, which ends in the catch and an error
			// status.
			int retCode = jsonObject.getInt("code");
			if (1==retCode)
			{
				JSONObject dataObject = jsonObject
						.getJSONObject("data");
				JSONArray lists = dataObject.getJSONArray("lists");

				// getString throws when any entry lacks one of the fields, which aborts the page
				// with an error status; entries already added stay in newsList.
				if (lists.length() > 0) {

					for (int i = 0; i < lists.length(); i++) {
						JSONObject newsObject = (JSONObject) lists.opt(i);
							HashMap<String, String> hashMap = new HashMap<String, String>();
							hashMap.put(KEY_NAME, newsObject
									.getString(KEY_NAME));
							hashMap.put(KEY_XUEHAO, newsObject.getString(KEY_XUEHAO));
							hashMap.put(KEY_GENDER, newsObject.getString(KEY_GENDER));
							hashMap.put(KEY_STUDENTPIC,
									newsObject.getString(KEY_STUDENTPIC));
							hashMap.put(KEY_STUDENTID,
									newsObject.getString(KEY_STUDENTID));
							hashMap.put(KEY_TIME,
									newsObject.getString(KEY_TIME));
							hashMap.put(KEY_MAJOR, newsObject.getString(KEY_MAJOR));
							hashMap.put(KEY_SCORE, newsObject.getString(KEY_SCORE));
							System.out.println("班级成员   审核+KEY_STUDENTID"
									+ newsObject
											.getString(KEY_STUDENTID));
							newsList.add(hashMap);
						} 
					status = firstTimes ? RESUCCESS : MORESUCCESS;
				} else {
					status = firstTimes ? NONEWS : NOMORENEWS;
				}
			}else {
				status = firstTimes ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("22222222222222Exception" + e.getMessage());
			e.printStackTrace();
			status = firstTimes ? REERROR : MOREERROR;
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}
		return status;
	}
	
	/******************************************* 课堂成员适配器 *************************************/
		
	public class ListviewKeTangChengyuanShenheAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private ArrayList<HashMap<String, String>> data;
		private Activity activity;
		private ImageLoaderST imageLoader;
		private String Url;
		private String Muid;
		private String studentid;

		/**
		 * Stores a reference to the activity's list rather than a copy, so notifyDataSetChanged
		 * shows changes made to data_chengyuan; classid is not stored, and the review calls use
		 * the outer KEY_KT_CLASSROOMID.
		 */
		public ListviewKeTangChengyuanShenheAdapter(Activity a,
				ArrayList<HashMap<String, String>> items, String baseapiurl,
				String MUID, String classid) {
			activity = a;
			this.data = items;
			Url = baseapiurl;
			Muid = MUID;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position, not the row map; row data is read from data directly in
			// getView.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View vi, ViewGroup arg2) {

			// An empty list renders the placeholder layout instead of a row.
			if (position>data.size()||data.size() == 0) {// 没有内容
				if (vi == null)
					vi = inflater.inflate(R.layout.list_item_kong, null);

			} else {// 有内容
				if (vi == null)
					vi = inflater.inflate(R.layout.item_list_banji_shenhe, null);

				
				TextView txt_chengyuan_name = (TextView) vi
						.findViewById(R.id.txt_chengyuan_name);
				ImageView img_sex = (ImageView) vi.findViewById(R.id.img_sex);
				CircularImage img_tougxiang = (CircularImage) vi.findViewById(R.id.img_tougxiang);
				
				TextView txt_chengyuan_zhuanye = (TextView) vi.findViewById(R.id.txt_chengyuan_zhuanye);
				TextView txt_jujue = (TextView) vi.findViewById(R.id.txt_jujue);
				TextView txt_tongyi = (TextView) vi.findViewById(R.id.txt_tongyi);
				HashMap<String, String> song = new HashMap<String, String>();

				if (position<=data.size()&&data.size() != 0) {
					song = data.get(position);
					txt_chengyuan_name.setText(song.get(KEY_NAME));
					String zhuanye = song.get(KEY_MAJOR);
					String xuehao = song.get(KEY_XUEHAO);
					// If either the major or the student number is the text "null", which
					// org.json's getString returns for a JSON null, the line is left blank;
					// otherwise it reads major(number), so "Math" and "1024" give "Math(1024)".
					if(zhuanye.equals("null")||xuehao.equals("null")){
						txt_chengyuan_zhuanye.setText("");
					}else {
					if(zhuanye.equals("null")){
						txt_chengyuan_zhuanye.setText("("+xuehao+")");
					}else if (xuehao.equals("null")) {
						txt_chengyuan_zhuanye.setText(zhuanye);
					} else {
					txt_chengyuan_zhuanye.setText(zhuanye+"("+xuehao+")");
					}
					
				
					}
					imageLoader = new ImageLoaderST(
							activity);// 要放到循环外，无法自动释放缓存，设计失误
					imageLoader.DisplayImage(
							tools.chkimgurl(song.get(KEY_STUDENTPIC)
									.toString()), img_tougxiang);
					String gender = song.get(KEY_GENDER);
					final String rowStudentId = song.get(KEY_STUDENTID);// 本行学生,点击时使用
					 studentid=rowStudentId;
					// Gender "2" shows nv1, while "1" and every other value show nan1.
					if(gender.equals("1")){
						img_sex.setImageResource(R.drawable.nan1);
						
					}else if (gender.equals("2")) {
						img_sex.setImageResource(R.drawable.nv1);
					}else {
						img_sex.setImageResource(R.drawable.nan1);
					}
					// The listeners capture this row's rowStudentId and are set again on each
					// getView call, so a recycled view's buttons act on the student it currently
					// shows.
					txt_tongyi.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							shenqing(rowStudentId);
							
						}
					});
					txt_jujue.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							
							shenqing_jujue(rowStudentId);
						}
					});
				} else {
					vi = inflater.inflate(R.layout.list_item_kong, null);
				}

			}
			return vi;

		}
		//拒绝
		public void shenqing_jujue(String studentid1) {
			// Sends the reject decision (level=3) for one student to the membershenhe endpoint. It
			// runs synchronously inside the button's click listener. A code of 1 shows a toast and
			// closes the activity, any other code changes nothing, and an exception shows the
			// network-failure toast.
			System.out.println("申请加入班级信息--------------shenqing()");
			OutputStreamWriter out = null;
			InputStream inputStream = null;
			try {
				String URL1 = Url + "/api/teacher/classroom/membershenhe";
				URL url = new URL(URL1);
				URLConnection urlConnection = url.openConnection();
				urlConnection.setDoOutput(true);
				urlConnection
						.setRequestProperty("content-type",
								"application/x-www-form-urlencoded");
				out = new OutputStreamWriter(
						urlConnection.getOutputStream());
				out.write("teacherId=" + Muid);
				out.write("&verification="
						+MD5.md5(Muid+"YOUR_VERIFICATION_SALT").toLowerCase());
				out.write("&studentId=" + studentid1);
				out.write("&classroomId=" + KEY_KT_CLASSROOMID);
				out.write("&level=3");
				System.out.println("班级成员审核+++++++++++拒绝     studentid" + studentid1);
				out.flush();
				out.close();
				inputStream = urlConnection.getInputStream();
				String retStr = IOUtils.toString(inputStream, "UTF-8");
				JSONObject jsonObject = new JSONObject(retStr);
				System.out.println("班级成员" + "-----拒绝" + "---------" + retStr
						+ "***" + url);
				int retCode = jsonObject.getInt("code");
				if (1 == retCode) {
					// A duration of 0 equals Toast.LENGTH_SHORT.
					Toast.makeText(activity,"已拒绝此成员申请", 0).show();
					activity.finish();;
				
				}
			} catch (Exception e) {

				System.out.println("22222222222222Exception" + e.getMessage());
				e.printStackTrace();
				Toast.makeText(activity, "提交失败，网络通讯故障！", 0).show();

			} finally {
				IOUtils.closeQuietly(out);
				IOUtils.closeQuietly(inputStream);
			}

		}
		//同意
		public void shenqing(String studentid1) {
			// Same request as shenqing_jujue but with level=2 to accept the student; on success it
			// also sets KetangActivity.isketangshua before closing the screen.
			System.out.println("申请加入班级信息--------------shenqing()");
			OutputStreamWriter out = null;
			InputStream inputStream = null;
			try {
				String URL1 = Url + "/api/teacher/classroom/membershenhe";
				URL url = new URL(URL1);
				URLConnection urlConnection = url.openConnection();
				urlConnection.setDoOutput(true);
				urlConnection
						.setRequestProperty("content-type",
								"application/x-www-form-urlencoded");
				out = new OutputStreamWriter(
						urlConnection.getOutputStream());
				out.write("teacherId=" + Muid);
				out.write("&verification="
						+MD5.md5(Muid+"YOUR_VERIFICATION_SALT").toLowerCase());
				out.write("&studentId=" + studentid1);
				out.write("&classroomId=" + KEY_KT_CLASSROOMID);
				out.write("&level=2");
				System.out.println("班级成员审核+++++++++++同意    studentid" + studentid1);
				System.out.println("teacherId" + Muid);
				System.out.println("studentId" + studentid1);
				System.out.println("课堂 -----成员审核+++++++++++同意    KEY_KT_CLASSROOMID" + KEY_KT_CLASSROOMID);
				out.flush();
				out.close();
				inputStream = urlConnection.getInputStream();
				String retStr = IOUtils.toString(inputStream, "UTF-8");
				JSONObject jsonObject = new JSONObject(retStr);
				System.out.println("班级成员" + "-----同意" + "---------" + retStr
						+ "***" + url);
				int retCode = jsonObject.getInt("code");
				System.out.println("班级成员" + "-----同意" + "=====" + retCode);
				if (1 == retCode) {
					Toast.makeText(activity, "已同意此成员申请", 0).show();
					// Only the accept path sets this static flag, and it is set before finish.
					KetangActivity.isketangshua=true;
					activity.finish();;
				
				}
			} catch (Exception e) {

				System.out.println("22222222222222Exception" + e.getMessage());
				e.printStackTrace();
				Toast.makeText(activity, "提交失败，网络通讯故障！", 0).show();

			} finally {
				IOUtils.closeQuietly(out);
				IOUtils.closeQuietly(inputStream);
			}

		}

	}
}
