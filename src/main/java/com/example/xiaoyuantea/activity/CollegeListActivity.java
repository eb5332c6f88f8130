/*
 * Shows a searchable list of colleges for the school id stored in preferences and reports the
 * tapped college by broadcast. onCreate reads the school id, wires up the SearchView and the list,
 * and calls loadData once. Each search callback writes the query into key and calls loadData
 * again. loadData POSTs schoolId and key, and its reply rebuilds the shared list field and a fresh
 * ProvinceAdapter only when the reply belongs to the latest key. onItemClick reads that same list
 * by position, so the list must match what the ListView shows.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.SearchView;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：选择学院
 */
public class CollegeListActivity extends BaseActivity implements SearchView.SearchViewListener,
        AdapterView.OnItemClickListener {

    /**
     * 搜索框
     */
    private SearchView searchView;
    /**
     * 搜索关键字符串
     */
    private String searchString = "";
    private ListView lv_college;
    /**
     * 数据适配器
     */
    private ProvinceAdapter adapter;
    ImageView img_banji_back;
    private String region_name;

    private String schoolId;
    String college_name = "";


    private List<Province> list = new ArrayList<Province>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_list);
        // Empty string when no school id has been saved; the request is still sent with that
        // value.
        schoolId = PreferenceUtils.getPrefString(this, PreferenceConstants.SCHOOLID, "");
        searchView = (SearchView) findViewById(R.id.search_college);
        // The hint is set on the SearchView's inner EditText, found by its id inside the
        // SearchView.
        EditText editText = (EditText) searchView.findViewById(R.id.search_et_input);
        editText.setHint("输入学院名字或缩写");
        searchView.setSearchViewListener(this);
        lv_college = (ListView) findViewById(R.id.lv_college);
        img_banji_back = (ImageView) findViewById(R.id.img_banji_back);
        // The first load runs while key is still empty, so the initial list is requested with an
        // empty search term.
        loadData();
        lv_college.setOnItemClickListener(this);
        img_banji_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollegeListActivity.this.finish();
            }
        });
    }

    @Override
    public void onSearch(String str) {
        this.searchString = str;
        // key, not searchString, is what loadData sends and what each reply is compared against.
        key = searchString;
        loadData();
    }

    @Override
    public void onTextChange(String str) {
        this.searchString = str;
        key = searchString;
        loadData();
    }

    @Override
    public void onTextEmpty() {
        // Clearing the box reloads with an empty key, which is the same request as the first load.
        this.searchString = "";
        key = searchString;
        loadData();
    }
    String key = "";
    // 数据刷新
    private void loadData() {
        final String url = mBaseApiUrl + "/api/teacher/college";
        RequestParams params = new RequestParams();
        params.addBodyParameter("schoolId", schoolId);
        params.addBodyParameter("key", key);
        // Snapshot of the key for this request; the reply compares it with key to drop answers to
        // older searches. Example: typing "a" then "ab" sends two requests. If the "a" reply
        // arrives after key has become "ab", "a" differs from "ab" and that reply is ignored, so a
        // slow old reply cannot overwrite newer results.
        final String requestKey = key;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Toast.makeText(CollegeListActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        if (!requestKey.equals(key)) {
                            return;
                        }
                        Log.i("CollegeListActivity", arg0.result);
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            int code = jsonObject.optInt("code");
                            // Only code 1 replaces the list; any other code leaves the previous
                            // results on screen.
                            if (1 == code) {
                                // The list is cleared only once a reply is accepted, so it keeps
                                // its old contents while a request is pending.
                                list.clear();
                                JSONArray datas = jsonObject.optJSONArray("data");
                                for (int i = 0; i < datas.length(); i++) {
                                    JSONObject object = datas.getJSONObject(i);
                                    String collegeId = object.getString("collegeId");
                                    college_name = object.getString("college_name");
                                    Province province = new Province(collegeId, college_name);
                                    list.add(province);
                                }
                                // A new adapter is set after each accepted reply instead of
                                // notifying the old one.
                                adapter = new ProvinceAdapter(CollegeListActivity.this, list);
                                lv_college.setAdapter(adapter);
                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing field is only logged; the user is shown
                            // nothing.
                            e.printStackTrace();
                        }
                    }

                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("mudi", "collegeName");
        // position indexes the same list the current adapter was built from. The college name
        // travels as the collegeName extra, tagged with mudi=collegeName.
        intent.putExtra("collegeName", list.get(position).getRegion_name());
        intent.setAction("com.fenvivex.hurong");
        // The choice goes out as a broadcast on the com.fenvivex.hurong action rather than as an
        // activity result, and then this screen closes.
        sendBroadcast(intent);
        finish();
    }
}
