/*
 * Lets the user pick a region from a searchable list and opens SchoolListActivity for the chosen
 * one. Each search callback copies the current search text into key and calls loadData. loadData
 * POSTs key to the cityall endpoint and, on success, turns each returned region_id/region_name
 * pair into a Province in the shared list shown by ProvinceAdapter. Responses whose key no longer
 * matches the current one are dropped. Tapping a row passes that row's id and name on and closes
 * this screen.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.adapter.Province;
import com.fenvivex.kj.adapter.ProvinceAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ActivityCollector;
import com.fenvivex.kj.tools.SearchView;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceListActivity extends BaseActivity implements SearchView.SearchViewListener, AdapterView.OnItemClickListener {

	private ListView lv_province;
	/**
	 * Set to the newest instance in onCreate; onDestroy clears it only while it still points at
	 * this instance, so a newer instance is not wiped by an older one being destroyed.
	 */
	public static ProvinceListActivity instance = null;

	
	private SearchView searchView;
	private ProvinceAdapter adapter;
	private String searchString = "";
	
	private List<Province> list = new ArrayList<Province>();
	/**
	 * Filter sent as the "key" body parameter; each success response is compared against it to
	 * detect stale results.
	 */
	String key= "";
	/**
	 * When true, the list is emptied before each successful response is added; only onTextChange
	 * sets it and nothing resets it, so results are appended until the first text change.
	 */
	public boolean isshuaxin = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_province_list);
		searchView = (SearchView) findViewById(R.id.search_province);
		searchView.setSearchViewListener(this);
		
		lv_province = (ListView) findViewById(R.id.lv_province);
		// The first load runs with key "", the same filter onTextEmpty sends.
		loadData();
		lv_province.setOnItemClickListener(this);
		ActivityCollector.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	
	@Override
	public void onSearch(String text) {
		searchString = text;
		System.out.println("onSearch-----------");
		key = searchString;
		loadData();
	}

	@Override
	public void onTextChange(String text) {
		searchString = text;
		key = searchString;
		isshuaxin = true;
		System.out.println("onTextChange-----------");
		loadData();
	}

	@Override
	public void onTextEmpty() {
		searchString = "";
		System.out.println("onTextEmpty-----------");
		key = searchString;
		loadData();
	}

	private void loadData() {
		String url = mBaseApiUrl+"/api/teacher/cityall";
		RequestParams params = new RequestParams();
		params.addBodyParameter("key",key);
		// Captures the filter this request was sent with, because key may change again before the
		// response arrives.
		final String reqKey = key;
		HttpUtils aa = new HttpUtils();
		aa.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(ProvinceListActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Typing "he" then "hel" sends two requests; if the "he" reply comes back after
				// key became "hel", it returns here and only the "hel" reply fills the list.
				if (!reqKey.equals(key)) {
					return;
				}
				if(isshuaxin){
					list.clear();
				}
				try {
					JSONObject json1 = new JSONObject(responseInfo.result);
					int retCode = json1.optInt("code");
					// Only code 1 adds rows; any other code leaves the list as it was and just
					// refreshes the adapter below.
					if(1==retCode){
						JSONArray array = json1.optJSONArray("data");
						for(int i = 0;i<array.length();i++){
							JSONObject json2 = array.getJSONObject(i);
							String region_id = json2.getString("region_id");
							String region_name = json2.getString("region_name");
							Province province = new Province(region_id,region_name);
							list.add(province);
						}
						
						// A new adapter is built over the same list on every successful parse.
						adapter = new ProvinceAdapter(ProvinceListActivity.this, list);
						lv_province.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ProvinceListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				
				
			}

		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,SchoolListActivity.class);
		// position indexes list directly, so list must stay in the same order as the adapter's
		// rows.
		intent.putExtra("region_id", list.get(position).getRegion_id());
		intent.putExtra("region_name", list.get(position).getRegion_name());
		startActivity(intent);
		// Finishing here means going back from the school list does not return to this picker.
		finish();
	}
	
	/**
	 * Click handler that closes the screen; its public View-taking signature is the form Android
	 * requires for handlers named in layout XML.
	 */
	public void btn_back(View v){
		finish();
	}

}
