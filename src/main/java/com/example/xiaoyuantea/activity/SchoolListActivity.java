/*
 * Shows the schools of one region fetched from the server and lets the teacher pick one. Picking a
 * school posts it to the teacher profile and, on code 1, stores SCHOOLID and closes the screen.
 * Search callbacks set the key and reload with an empty region_id. The province popup calls
 * setPro, which reloads for the chosen region. A response whose key is no longer current is
 * ignored, so late answers cannot overwrite newer results.
 */
package com.example.xiaoyuantea.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.adapter.Province;
import com.fenvivex.kj.adapter.ProvinceAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ActivityCollector;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.MyProvincePopup;
import com.fenvivex.kj.tools.SearchView;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校列表
 * */
public class SchoolListActivity extends BaseActivity implements SearchView.SearchViewListener, AdapterView.OnItemClickListener, View.OnClickListener, MyProvincePopup.SearchPopListener {
	private SearchView searchView;
	private ListView lv_school;
	private ProvinceAdapter adapter;
	/**
	 * searchString and key both hold the latest search text; key is what is sent to the server and
	 * compared in the load callback.
	 */
	private String searchString = "";
	private RelativeLayout rl_title;
	/**
	 * tv_pro is static, so it outlives this instance; onDestroy clears it only while it still
	 * points at this activity's view.
	 */
	public static TextView tv_pro;
	private MyProvincePopup popup;
	private String region_name = "";
	private String region_id;
	ImageView img_banji_back;
	LinearLayout school_linear;
	/**
	 * list backs the adapter and is indexed by ListView position in updateSchool; it is rebuilt
	 * from each accepted response.
	 */
	private List<Province> list = new ArrayList<Province>();
	String key = "";
	public boolean isshuaxin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_list);
		region_id = getIntent().getStringExtra("region_id");
		region_name = getIntent().getStringExtra("region_name");
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		tv_pro = (TextView) findViewById(R.id.tv_pro);
		img_banji_back = (ImageView) findViewById(R.id.img_banji_back);
		school_linear = (LinearLayout) findViewById(R.id.school_linear);
		tv_pro.setOnClickListener(this);
		img_banji_back.setOnClickListener(this);
		tv_pro.setText(getIntent().getStringExtra("region_name"));
         /**
          * 搜索框
          * */
		searchView = (SearchView) findViewById(R.id.search_school);
		((EditText) searchView.findViewById(R.id.search_et_input)).setHint("输入学校名字或缩写");
		searchView.setSearchViewListener(this);
		lv_school = (ListView) findViewById(R.id.lv_school);
		// The first load uses the region from the intent and an empty key.
		loadData(region_id);
		lv_school.setOnItemClickListener(this);
		ActivityCollector.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer SchoolListActivity may already have replaced tv_pro; comparing the context keeps
		// its view from being nulled.
		if (tv_pro != null && tv_pro.getContext() == this) {
			tv_pro = null;
		}
	}
     
	@Override
	public void onSearch(String text) {
		searchString = text;
		System.out.println("searchString=======" + searchString);
		key = searchString;
		isshuaxin = true;
		// Searches send an empty region_id instead of the stored one.
		loadData("");
	}

	@Override
	public void onTextChange(String text) {
		searchString = text;
		System.out.println("searchString====onTextChange===" + searchString);
		key = searchString;
		isshuaxin = true;
		loadData("");
	}

	@Override
	public void onTextEmpty() {
		searchString = "";
		key = searchString;
		isshuaxin = true;
		// Clearing the text resets key, so the reload is unfiltered, again with an empty
		// region_id.
		loadData("");
	}
    /**
     * 加载数据
     * @param region_id 地区id
     * */
	private void loadData(String region_id) {
		String url = mBaseApiUrl + "/api/teacher/school";
		RequestParams params = new RequestParams();
		params.addBodyParameter("region_id", region_id);
		params.addBodyParameter("key", key);
		Log.i("school", region_id);
		// reqKey records the key at send time. If "ab" is typed and then "abc", a late response
		// for "ab" fails the check in onSuccess and is dropped.
		final String reqKey = key;
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showCustomToast("网络请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (!reqKey.equals(key)) {
					return;
				}
				Log.i("school", arg0.result);
				try {
					JSONObject object = new JSONObject(arg0.result);
					// Any code other than 1 leaves list and the adapter as they were.
					if (object.optInt("code") == 1) {
						list.clear();
						JSONArray data = object.optJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject object2 = data.getJSONObject(i);
							String schoolId = object2.getString("schoolId");
							String school_name = object2.getString("school_name");
							Province province = new Province(schoolId, school_name);
							list.add(province);
						}
						// A new adapter is built for every accepted response rather than
						// refreshing the old one.
						adapter = new ProvinceAdapter(SchoolListActivity.this, list);
						lv_school.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
    /**
     * ListView的Item的OnClickListener
     * */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as an index into list, which matches because the list has no
		// header rows.
		updateSchool(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_banji_back:
			finish();
			break;
		case R.id.tv_pro:
			tv_pro.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
			popup = new MyProvincePopup(this, rl_title);
			// This activity is the popup's listener, so a chosen region comes back through setPro.
			popup.setSearchPopListener(this);
			break;
		default:
			break;
		}
	}
   /**
    *设置省份
    *@param region_id 地区id
    *@param region_name 地区名称
    * */
	@Override
	public void setPro(String region_id, String region_name) {
		tv_pro.setText(region_name);
		this.region_id = region_id;
		// The list is cleared and the adapter notified at once so the old region's schools
		// disappear while the new ones load; the current key still filters the request.
		list.clear();
		loadData(region_id);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
    /**
     *更新学校
     *@param position ListView的item
     * */
	private void updateSchool(int position) {
		// schoolId is captured before the request because list may be rebuilt by a search before
		// the response arrives.
		final String schoolId = list.get(position).getRegion_id();
		String url = mBaseApiUrl + "/api/teacher/center/updateschool";
		RequestParams params = new RequestParams();
		// muid is the current teacher id taken from BaseActivity, and the verification hash is
		// built from it with the same suffix scheme.
		params.addBodyParameter("teacherId", muid); // 教师id
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("schoolId", list.get(position).getRegion_id()); // 学校id
		Log.i("school", url+muid+"---"+list.get(position).getRegion_id());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showCustomToast("网络请求失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("lzy","学校="+arg0.result);
				try {
					JSONObject object = new JSONObject(arg0.result);
					// Only code 1 saves SCHOOLID and closes the screen; any other reply leaves the
					// list open without a message.
					if (object.optInt("code") == 1) {
						PreferenceUtils.setPrefString(SchoolListActivity.this, PreferenceConstants.SCHOOLID, schoolId);
						showCustomToast("学校设置成功");
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
