/*
 * Lets a teacher search and page through the students of a class or classroom, tick some or all of
 * them, and broadcast the chosen list back before closing. refresh and loadMore each run a
 * background task that calls getgonggaoData, which posts a form request, parses the JSON reply
 * into row maps and returns a result code; onPostExecute then merges the rows into data_gonggao on
 * the UI thread and updates the list and the empty view. Shared state is data_gonggao (rows
 * shown), xuan_data (selected students), quanxuan (select-all mode), PAGE_1 and LOADOVER_1.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivex.kj.adapter.ListviewJieshourenAdapter;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class KetangTongzhiAddJieshourenActivity extends BaseActivity{
	private ZrcListView listview_gonggao;
	private ArrayList<HashMap<String, String>> data_gonggao;
	private ListviewJieshourenAdapter adaGonggaoAdapter;
	private ImageView img_back,cb_check;
	private TextView tv_queding,tv_renshu;
	public EditText edit_name;
	/**
	 * Refresh always loads page 1, so the next page to fetch starts at 2; refresh resets it to 2,
	 * and it grows only after a successful loadMore.
	 */
	private int PAGE_1 = 2;// 表示下一次要获取第几页
	/**
	 * Set false at the start of doInBackground and true at the end of onPostExecute; only the
	 * pull-to-refresh and load-more listeners check it, while the text watcher and btn_quanxuan
	 * call refresh directly.
	 */
	private Boolean LOADOVER_1 = true;// 防止重复加载
	public static final String KT_JOINTIME = "jointime";
	/**
	 * Static and reassigned in onCreate, it is used both as a JSON field name and as a map key, so
	 * it must be set before any fetch runs.
	 */
	public static String KT_ZHUANYE = "";
	public static final String KT_XUEHAO = "xuehao";
	public static final String KEY_GENDER = "gender";
	public static final String KT_CHECK = "check";
	public static final String KT_STID = "studentId";
	public static final String KT_STPIC = "studentPic";
	public static final String KT_STNAME = "studentName";
	/**
	 * getgonggaoData returns RESUCCESS, NONEWS or REERROR for a first-page call and MORESUCCESS,
	 * NOMORENEWS or MOREERROR for later pages.
	 */
	private final int RESUCCESS = 0, MORESUCCESS = 1, NONEWS = 2, NOMORENEWS = 3, REERROR = 4, MOREERROR = 5;
	LinearLayout wujilu_img;
	String KEY_KS_CLASSROOMID,KEY_KT_CLASSID;
	String type;
	boolean quanxuan =false;
	/**
	 * Each entry carries studentId, studentName, studentPic, xuehao, the KT_ZHUANYE key and
	 * gender; membership is tested by HashMap.equals, so every map compared against it must have
	 * exactly these keys and values.
	 */
	private ArrayList<HashMap<String, String>> xuan_data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before any content is set, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jieshouren);
		img_back = (ImageView) findViewById(R.id.img_gonggao_back);
		cb_check= (ImageView) findViewById(R.id.cb_check);
		tv_queding = (TextView) findViewById(R.id.tv_queding);
		tv_renshu= (TextView) findViewById(R.id.tv_renshu);
		edit_name=(EditText) findViewById(R.id.edit_name);
		listview_gonggao = (ZrcListView) findViewById(R.id.listview_banji_gonggao);
		wujilu_img = (LinearLayout) findViewById(R.id.wujilu_img);
		data_gonggao = new ArrayList<HashMap<String, String>>();
		xuan_data = new ArrayList<HashMap<String, String>>();
		adaGonggaoAdapter = new ListviewJieshourenAdapter(KetangTongzhiAddJieshourenActivity.this, data_gonggao);
		listview_gonggao.setAdapter(adaGonggaoAdapter);
		Intent intent = getIntent();
		KEY_KS_CLASSROOMID = intent.getStringExtra("KEY_KS_CLASSROOMID");
		type=intent.getStringExtra("type");
		KEY_KT_CLASSID = intent.getStringExtra("KEY_KT_CLASSID");
		// Type "3" also selects the classes endpoint in getgonggaoData instead of the classroom
		// one.
		if("3".equals(type)){
			KT_ZHUANYE="zhuanye";
		}else{
			KT_ZHUANYE="major";
		}
		// 这里开始设置ZrcListView的属性
		float density = getResources().getDisplayMetrics().density;
		// 设置下拉刷新的View
		listview_gonggao.setFirstTopOffset((int) (0 * density));
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setHeadable(header);

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(KetangTongzhiAddJieshourenActivity.this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setFootable(footer);
		
		listview_gonggao.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				if (LOADOVER_1) {
					refresh();
				}

			}
		});

		listview_gonggao.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (LOADOVER_1) {
					loadMore();
				}
			}
		});
		
		listview_gonggao.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				showCustomToast("dddd");
			}
		});
		
		
		// Every keystroke triggers a refresh, which sends the current text as the search key.
		edit_name.addTextChangedListener(new EditChangedListener());
		
		
		listview_gonggao.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				// A manual tap leaves select-all mode but keeps the existing selections, so the
				// user can untick single rows after selecting all.
				quanxuan=false;
				// Rebuilt with the same keys as the map in getgonggaoData, so contains and remove
				// match the selection entry for this student by value.
				HashMap<String, String> hashmap = new HashMap<String, String>();
				hashmap.put("studentId", data_gonggao.get(position).get("studentId"));
				hashmap.put("studentName", data_gonggao.get(position).get("studentName"));
				hashmap.put("studentPic", data_gonggao.get(position).get("studentPic"));
				hashmap.put("xuehao", data_gonggao.get(position).get("xuehao"));
				hashmap.put(KT_ZHUANYE, data_gonggao.get(position).get(KT_ZHUANYE));
				hashmap.put(KEY_GENDER, data_gonggao.get(position).get(KEY_GENDER));
				// getgonggaoData reads and adds to xuan_data on a background thread, so both sides
				// lock it.
				synchronized (xuan_data) {
				if (xuan_data.contains(hashmap)) {
					xuan_data.remove(hashmap);
					data_gonggao.get(position).put(KT_CHECK, "0");
				} else {
					xuan_data.add(hashmap);
					data_gonggao.get(position).put(KT_CHECK, "1");
				}
				}
				cb_check.setImageResource(R.drawable.weixuanzhong2);
				tv_renshu.setText(xuan_data.size()+"");
				adaGonggaoAdapter.notifyDataSetChanged();
			}
		});
		
		
		// 首次加载数据
		refresh();
		
		
		// Sends the selection as a Serializable ArrayList of HashMaps inside a Bundle under
		// "xuan_data", with the broadcast action and a "mudi" extra that receivers can use to
		// recognise it, then closes.
		tv_queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				System.out.println("qqqqqqqqqq");
				it.putExtra("mudi", "seljieshouren");
				System.out.println("wwwwwww");
				Bundle bundle = new Bundle();
				System.out.println("eeeeeeee");
				bundle.putSerializable("xuan_data", xuan_data);
				System.out.println("rrrrrrrr");
				it.putExtra("Bundle", bundle);
				System.out.println("tttttttttt");
				it.setAction("com.fenvivex.hurong");
				System.out.println("yyyyyyy");
				sendBroadcast(it);
				System.out.println("uuuuuuuu");
				finish();
				System.out.println("iiiiiiiiiiii");
			}
		});
	}

	public void refresh() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				// Always fetches page 1 with firstTimes true, which also clears newData first.
				return getgonggaoData(newData, 1, true);
			}

			// Filled only by doInBackground and read only in onPostExecute, which runs after it,
			// so each task keeps its own rows.
			private final ArrayList<HashMap<String, String>> newData = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Rows are replaced even on failure; newData is then empty or partly filled, so a
				// failed refresh empties or shortens the list.
				tv_renshu.setText(xuan_data.size()+"");
				data_gonggao.clear();
				data_gonggao.addAll(newData);
				adaGonggaoAdapter.notifyDataSetChanged();
				PAGE_1 = 2;
				super.onPostExecute(result);
				// With firstTimes true, only RESUCCESS, NONEWS and REERROR can arrive here.
				switch (result) {
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess("");
					listview_gonggao.startLoadMore();
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					// 刷新成功
					break;
				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess();
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					// 加载更多成功
					break;
				case NONEWS:
					listview_gonggao.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					// 没有最新资讯
					break;
				case NOMORENEWS:
					listview_gonggao.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					// 没有更多资讯
					break;
				case REERROR:
					listview_gonggao.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					// 刷新失败
					break;
				case MOREERROR:
					listview_gonggao.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					// 加载更多失败
					break;
				}
				LOADOVER_1 = true;
			}

		});
	}

	public void loadMore() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				return getgonggaoData(newData, PAGE_1, false);
			}

			private final ArrayList<HashMap<String, String>> newData = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Appends whatever was parsed, which is nothing on an empty page and may be some
				// rows if parsing failed partway.
				data_gonggao.addAll(newData);
				adaGonggaoAdapter.notifyDataSetChanged();
				// The page advances only on success, so a failed or empty page is asked for again
				// next time; after a refresh PAGE_1 is 2, and one successful loadMore makes it 3.
				if (result == MORESUCCESS) {
					PAGE_1 += 1;
				}
				super.onPostExecute(result);
				// With firstTimes false, only MORESUCCESS, NOMORENEWS and MOREERROR can arrive
				// here.
				switch (result) {
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess("加载成功,没有内容");
					// 刷新成功
					break;
				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess();
					// 加载更多成功
					break;
				case NONEWS:
					listview_gonggao.setRefreshFail("没有内容");
					// 没有最新资讯
					break;
				case NOMORENEWS:
					listview_gonggao.stopLoadMore();
					// 没有更多资讯
					break;
				case REERROR:
					listview_gonggao.setRefreshFail("没有内容");
					// 刷新失败
					break;
				case MOREERROR:
					listview_gonggao.stopLoadMore();
					// 加载更多失败
					break;
				}
				LOADOVER_1 = true;
			}

		});

	}

	/**
	 * Posts the form, parses the reply and returns a result code; code 1 with a non-empty lists
	 * array gives success, an empty array gives the no-content code, and any other code or any
	 * exception gives the error code.
	 */
	private int getgonggaoData(List<HashMap<String, String>> newsList, int startnid, Boolean firstTimes) {
		if (firstTimes) {
			newsList.clear();
		}
		
		
		try {
			String URL;
			if("3".equals(type)){
				URL = mBaseApiUrl + "/api/teacher/classes/membername";
			}else{
				URL = mBaseApiUrl + "/api/teacher/classroom/membername";
			}
			System.out.println("URL="+URL);
			URL url = new URL(URL);
			URLConnection connection = url.openConnection();
			// On an HTTP connection, enabling output makes the request a POST carrying the form
			// body written below.
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
			try {
			out.write("teacherId=" + muid);
			// The verification value is the lowercase MD5 of the teacher id joined with a fixed
			// suffix.
			out.write("&verification=" + MD5.md5(muid + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase());
			out.write("&classroomId="+KEY_KS_CLASSROOMID);
			out.write("&classId="+KEY_KT_CLASSID);
			out.write("&level="+2);
			out.write("&" + "page" + "=" + startnid);
			// Only the search key is URL-encoded; the other values are written as they are.
			out.write("&" + "key" + "=" + URLEncoder.encode(edit_name.getText().toString(), "UTF-8"));
			out.flush();
			} finally {
			out.close(); // 最后记得关闭流
			}
			System.out.println("teacherId=" + muid);
			System.out.println("&classroomId="+KEY_KS_CLASSROOMID);
			System.out.println("&classId="+KEY_KT_CLASSID);
			System.out.println("&" + "page" + "=" + startnid);
			System.out.println("&" + "key" + "=" + edit_name.getText().toString());
			InputStream inStream = connection.getInputStream();
			String strContent;
			try {
				strContent = IOUtils.toString(inStream, "UTF-8");
			} finally {
				inStream.close();
			}

			JSONObject jsob = new JSONObject(strContent);
			System.out.println("----------------------------"+jsob);
			int result = jsob.getInt("code");
			if (1 == result) {
				JSONObject json = jsob.getJSONObject("data");
				JSONArray jArray = json.getJSONArray("lists");
				if (jArray.length() > 0) {
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject job = (JSONObject) jArray.opt(i);
						HashMap<String, String> map = new HashMap<String, String>();
						// Each field is read with getString, so a missing field throws and the
						// whole call returns the error code, leaving any earlier rows in newsList.
						map.put(KT_STNAME, job.getString(KT_STNAME));
						map.put(KT_STPIC, job.getString(KT_STPIC));
						map.put(KT_JOINTIME, job.getString(KT_JOINTIME));
						map.put(KT_ZHUANYE, job.getString(KT_ZHUANYE));
						map.put(KT_XUEHAO, job.getString(KT_XUEHAO));
						map.put(KT_STID, job.getString(KT_STID));
						map.put(KEY_GENDER, job.getString(KEY_GENDER));
						// Same key set as the map built in the row click handler, so a student is
						// matched in xuan_data by value whichever path added them.
						HashMap<String, String> hashmap = new HashMap<String, String>();
						hashmap.put(KT_STID, job.getString(KT_STID));
						hashmap.put("studentName", job.getString(KT_STNAME));
						hashmap.put(KT_STPIC, job.getString(KT_STPIC));
						hashmap.put("xuehao", job.getString(KT_XUEHAO));
						hashmap.put(KT_ZHUANYE, job.getString(KT_ZHUANYE));
						hashmap.put("gender", job.getString(KEY_GENDER));
						synchronized (xuan_data) {
						// In select-all mode each fetched row is ticked and added once; otherwise
						// its tick comes from xuan_data, so selections survive searches and
						// refreshes.
						if (quanxuan) {
							map.put(KT_CHECK, "1");
							if (!xuan_data.contains(hashmap)) {
								xuan_data.add(hashmap);
							}
						} else {
							if (xuan_data.contains(hashmap)) {
								map.put(KT_CHECK, "1");
								System.out.println("KT_CHECK1");
							} else {
								map.put(KT_CHECK, "0");
								System.out.println("KT_CHECK0");
							}
						}
						}
						newsList.add(map);
					}
				} else {
					return firstTimes ? NONEWS : NOMORENEWS;
				}
			} else {
				return firstTimes ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("22222222222222Exception" +e.getMessage());
			e.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		}
		return firstTimes ? RESUCCESS : MORESUCCESS;
	}
	
	/**
	 * Both branches call refresh, so clearing the text reloads the list too, with an empty search
	 * key.
	 */
	private class EditChangedListener implements  TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			String tempStr = s.toString();

			if (!"".equals(tempStr)) {
				refresh();
			} else {
				refresh();
			}
		}

	}

	/**
	 * Closes without broadcasting, so the selection is dropped.
	 */
	public void btn_back(View v) {
		finish();
	}

	/**
	 * Always clears the selection first, then toggles the mode; turning it on lets the refresh add
	 * every row it loads. For example, with 3 students picked and the mode off, a tap empties
	 * xuan_data, sets quanxuan true and the refresh adds page 1's rows, while later pages are
	 * added only as loadMore fetches them.
	 */
	public void btn_quanxuan(View v) {
		synchronized (xuan_data) {
			xuan_data.clear();
		}
		if(quanxuan){
			quanxuan=false;
			cb_check.setImageResource(R.drawable.weixuanzhong2);
		}else{
			quanxuan=true;
			cb_check.setImageResource(R.drawable.xuanzhong);
		}
		refresh();
	}

}
