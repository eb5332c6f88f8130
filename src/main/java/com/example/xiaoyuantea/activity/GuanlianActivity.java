/*
 * Shows a teacher two course lists, personal courses and innovation-education courses, both loaded
 * by one form-encoded POST, and lets them pick one. refresh runs getgonggaoData off the UI thread,
 * which parses the JSON reply into the loaded_* lists and the count strings. onPostExecute then
 * copies those into my_data and sys_data, which back the two adapters, updates the headers and
 * stretches each ListView to its full height. Tapping a row broadcasts the chosen course's id,
 * name and list type under a fixed action and closes the screen; the back image also closes it.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GuanlianActivity extends BaseActivity implements View.OnClickListener{
	private Boolean LOADOVER_1=true;
	/**
	 * Result codes passed from getgonggaoData to onPostExecute; only RESUCCESS means the loaded_*
	 * fields were just filled.
	 */
	private final int RESUCCESS=0,REERROR=4;
	private ImageView img_banji_back;
	private TextView tv_wode,tv_sys;
	private ListView mmyListView,msysListView;
	private AppAdapter mmyAdapter;
	private ArrayList<HashMap<String, String>> my_data;
	/**
	 * The header counts come from the server's strings, not from the list sizes, and stay "0"
	 * until a load succeeds.
	 */
	private String mycounts="0",syscounts="0";
	private ArrayList<HashMap<String, String>> sys_data;
	/**
	 * Written during getgonggaoData on the background thread and read in onPostExecute; the
	 * adapter-bound lists my_data and sys_data are changed only there, on the UI thread.
	 */
	private ArrayList<HashMap<String, String>> loaded_my_data,loaded_sys_data;
	private AppAdapterSys msysAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView; Android rejects window features requested after content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guanlian);
		img_banji_back=(ImageView) findViewById(R.id.img_banji_back);
		tv_wode=(TextView) findViewById(R.id.tv_wode);
		tv_sys=(TextView) findViewById(R.id.tv_sys);
		my_data=new ArrayList<HashMap<String,String>>();
		sys_data=new ArrayList<HashMap<String,String>>();
		mmyListView=(ListView) findViewById(R.id.list_wode);
		msysListView=(ListView) findViewById(R.id.list_xitong);
		mmyAdapter=new AppAdapter();
		mmyListView.setAdapter(mmyAdapter);
		msysAdapter=new AppAdapterSys();
		msysListView.setAdapter(msysAdapter);
		img_banji_back.setOnClickListener(this);
		// The lists stay empty until the request finishes; the adapters already point at my_data
		// and sys_data, so they fill in place.
		refresh();
		mmyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes my_data directly because AppAdapter draws its rows from that
				// same list in the same order. The type extra, my or sys, tells the receiver which
				// list the course came from.
				Intent intent2=new Intent();
				intent2.putExtra("mudi", "selGLkc");
				intent2.putExtra("type", "my");
				intent2.putExtra("curriculumId", my_data.get(position).get("curriculumId"));
				intent2.putExtra("name", my_data.get(position).get("name"));
				intent2.setAction("com.fenvivex.hurong");
				sendBroadcast(intent2);
				finish();
			}
		});
		msysListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent2=new Intent();
				intent2.putExtra("mudi", "selGLkc");
				intent2.putExtra("type", "sys");
				intent2.putExtra("curriculumId", sys_data.get(position).get("curriculumId"));
				intent2.putExtra("name", sys_data.get(position).get("name"));
				intent2.setAction("com.fenvivex.hurong");
				sendBroadcast(intent2);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_banji_back:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Runs on the background thread. Returns RESUCCESS only when code is 1 and every row has
	 * curriculumId, name and pic. A missing key, a network error or malformed JSON reaches the
	 * catch and yields REERROR, and the earlier loaded_* lists and counts stay untouched.
	 */
	private int getgonggaoData(){
		ArrayList<HashMap<String, String>> myList=new ArrayList<HashMap<String,String>>();
		ArrayList<HashMap<String, String>> sysList=new ArrayList<HashMap<String,String>>();
		try {
			String URL1 = mBaseApiUrl+ "/api/teacher/classroom/kengchengList";
			URL url=new URL(URL1);
			Log.i("lzy","url="+ url);
			URLConnection urlConnection=url.openConnection();
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			// The body is form-encoded as teacherId=<muid>&verification=<lowercase MD5 of muid
			// followed by a fixed suffix>. It is written before getInputStream because reading the
			// response sends the request.
			OutputStreamWriter out=new OutputStreamWriter(urlConnection.getOutputStream());
			try {
				out.write("teacherId=" +muid);
				Log.i("lzy","teacherId="+muid);
				out.write("&verification="
						+ MD5.md5(muid + "YOUR_VERIFICATION_SALT")
								.toLowerCase());
				out.flush();
			} finally {
				out.close();
			}
			InputStream inputStream=urlConnection.getInputStream();
			String retStr;
			try {
				Log.i("lzy","我的课堂inputStream="+inputStream);
				String encoding="UTF-8";
				Log.i("lzy","我的课堂encoding="+encoding);
				// IOUtils.toString reads the whole body as UTF-8 before it is parsed.
				retStr=IOUtils.toString(inputStream,encoding);
			} finally {
				inputStream.close();
			}
			Log.i("lzy","我的课堂retStr="+retStr);
			JSONObject jsonObject1=new JSONObject(retStr);
			System.out.println("----------------------------" +jsonObject1);
			int retCode=jsonObject1.getInt("code");
			
			// Any code other than 1 counts as a failure, even if data is present.
			if(1==retCode){	
				JSONObject jsonObject2=jsonObject1.getJSONObject("data");
				String myCount=jsonObject2.getString("mycounts");
				String sysCount=jsonObject2.getString("syscounts");
				JSONArray jsonArray = jsonObject2.getJSONArray("mylists");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject targetObject = (JSONObject) jsonArray.opt(i);
					HashMap<String,String>	hashMap=new HashMap<String,String>();					
					hashMap.put("curriculumId", targetObject.getString("curriculumId"));					
					hashMap.put("name", targetObject.getString("name"));
					hashMap.put("pic", targetObject.getString("pic"));
					myList.add(hashMap);
				}
				JSONArray sysArray = jsonObject2.getJSONArray("syslists");
				for (int i = 0; i < sysArray.length(); i++) {
					JSONObject targetObject = (JSONObject) sysArray.opt(i);
					HashMap<String,String>	hashMap=new HashMap<String,String>();					
					hashMap.put("curriculumId", targetObject.getString("curriculumId"));					
					hashMap.put("name", targetObject.getString("name"));
					hashMap.put("pic", targetObject.getString("pic"));
					sysList.add(hashMap);
				}
				// Assigned only after both arrays have parsed, so a failure partway through never
				// publishes half a result.
				mycounts=myCount;
				syscounts=sysCount;
				loaded_my_data=myList;
				loaded_sys_data=sysList;
				return RESUCCESS;
				
			}else {
				return REERROR;
			}
		} catch (Exception e) {
			System.out.println("22222222222222Exception" + e.getMessage());
			Log.i("lzy", "我的课堂Exception=" + e.getMessage());
			System.out.println("------------------------" + e.getMessage());
			e.printStackTrace();
			return REERROR;
		}
	}
	public void refresh() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				// LOADOVER_1 is false while a load is in flight and is set back to true at the end
				// of onPostExecute.
				LOADOVER_1 = false;
				return getgonggaoData();
			}

			@Override
			protected void onPostExecute(Integer result) {
				// On failure the lists keep their previous rows and a toast is shown. The rest
				// still runs, so the headers and heights match whatever is on screen.
				if (result == RESUCCESS) {
					my_data.clear();
					my_data.addAll(loaded_my_data);
					sys_data.clear();
					sys_data.addAll(loaded_sys_data);
				} else {
					showCustomToast("课程加载失败");
				}
				mmyAdapter.notifyDataSetChanged();
				msysAdapter.notifyDataSetChanged();
				// Runs after notifyDataSetChanged so the height sum measures the new rows.
				setListViewHeightBasedOnChildren(mmyListView);
				setListViewHeightBasedOnChildren(msysListView);
				tv_wode.setText("我的课程("+mycounts+")");
				tv_sys.setText("创新教育课程("+syscounts+")");
				super.onPostExecute(result);
				LOADOVER_1 = true;
			}

		});
	}
	/**
	 * Adapter for the personal-course list. It reads my_data live, so getCount changes as soon as
	 * onPostExecute refills it. Each row shows only the name; pic is stored but not drawn here.
	 */
	class AppAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return my_data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The ViewHolder constructor stores itself as the view's tag, so recycled views
				// skip findViewById.
				convertView = View.inflate(getApplicationContext(), R.layout.item_list_app,null);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			HashMap<String, String> song = new HashMap<String, String>();
			song = my_data.get(position);
			holder.tv_name.setText(song.get("name"));
			return convertView;
		}
		class ViewHolder {
			TextView tv_name;

			public ViewHolder(View view) {
				tv_name = (TextView) view.findViewById(R.id.tv_name);
				view.setTag(this);
			}
		}
	}
	/**
	 * Same as AppAdapter but backed by sys_data; both use the item_list_app row layout.
	 */
	class AppAdapterSys extends BaseAdapter {
		@Override
		public int getCount() {
			return sys_data.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.item_list_app,null);
				new ViewHolder(convertView);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			HashMap<String, String> song = new HashMap<String, String>();
			song = sys_data.get(position);
			holder.tv_name.setText(song.get("name"));
			return convertView;
		}
		class ViewHolder {
			TextView tv_name;
			public ViewHolder(View view) {
				tv_name = (TextView) view.findViewById(R.id.tv_name);
				view.setTag(this);
			}
		}
	}
	/**
	 * Sets the ListView's height to the sum of all row heights plus the dividers, so it shows
	 * every row without scrolling itself. Example: 3 rows of 50px with a 2px divider give 150 +
	 * 2*2 = 154. With no rows, Math.max keeps the divider term at 0, so the height is 0.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {   
        // 获取ListView对应的Adapter   
        ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter == null) {   
            return;   
        }   
  
        int totalHeight = 0;   
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目   
            // Each row is built fresh with a null convertView, so every call creates one view per
            // item.
            View listItem = listAdapter.getView(i, null, listView);   
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高   
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度   
        }   
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();   
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));   
        // listView.getDividerHeight()获取子项间分隔符占用的高度   
        // params.height最后得到整个ListView完整显示需要的高度   
        listView.setLayoutParams(params);   
    }   
}
