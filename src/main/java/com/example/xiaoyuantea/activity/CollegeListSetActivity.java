/*
 * Lets the teacher search the colleges of the school stored in preferences and save one as their
 * own college on the server. The search flow matches the plain college picker: each SearchView
 * callback updates key, sets isshuaxin and calls loadData. loadData's reply fills the shared list
 * only if it still matches key. A tap goes to updateSchool, which reads the tapped entry's id from
 * that same list and POSTs it with the teacher id and a hash. On code 1 it shows a toast and
 * closes the screen. loadData2 is a GET form of the same college query.
 */
package com.example.xiaoyuantea.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.fenvivex.kj.tools.MD5;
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
public class CollegeListSetActivity extends BaseActivity implements SearchView.SearchViewListener,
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
    /**
     * Set by each search callback and read in loadData's reply to decide whether to clear list
     * before appending. It is false only until the first search event.
     */
    boolean isshuaxin = false;

    private List<Province> list = new ArrayList<Province>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_list);
        // Empty string when no school id has been saved.
        schoolId = PreferenceUtils.getPrefString(this, PreferenceConstants.SCHOOLID, "");
        searchView = (SearchView) findViewById(R.id.search_college);
        EditText editText = (EditText) searchView.findViewById(R.id.search_et_input);
        editText.setHint("输入学院名字或缩写");
        searchView.setSearchViewListener(this);
        lv_college = (ListView) findViewById(R.id.lv_college);
        img_banji_back = (ImageView) findViewById(R.id.img_banji_back);
        // The initial load runs with isshuaxin false, so its reply appends to the still-empty
        // list.
        loadData();
        lv_college.setOnItemClickListener(this);
        img_banji_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollegeListSetActivity.this.finish();
            }
        });
    }

    @Override
    public void onSearch(String str) {
        this.searchString = str;
        key = searchString;
        // Marks the next reply as a replacement, so results for the new query do not pile onto the
        // old ones.
        isshuaxin = true;
        loadData();
    }

    @Override
    public void onTextChange(String str) {
        this.searchString = str;
        key = searchString;
        isshuaxin = true;
        loadData();
    }

    @Override
    public void onTextEmpty() {
        this.searchString = "";
        key = searchString;
        // An empty key is sent, which is the same request as the first load.
        isshuaxin = true;
        loadData();
    }

    /**
     * Current search term; loadData sends it, and each reply is compared with it.
     */
    String key = "";

    // 数据刷新
    private void loadData() {
        final String url = mBaseApiUrl + "/api/teacher/college";
        RequestParams params = new RequestParams();
        params.addBodyParameter("schoolId", schoolId);
        params.addBodyParameter("key", key);
        // Console echo of the request as a query string; the actual request sends these values as
        // POST body fields.
        System.out.println("url=" + url + "?schoolId=" + schoolId + "&key=" + key);
        // Key captured for this request. A reply whose reqKey no longer equals key belongs to an
        // outdated search and is dropped before it touches list. TextUtils.equals also treats two
        // nulls as equal. Example: "math" is sent, then the user types "mathe" before the reply
        // arrives. "math" and "mathe" differ, so the reply is ignored.
        final String reqKey = key;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        System.out.println(arg0.getMessage());
                        CollegeListSetActivity.this.showCustomToastTrueFalse("加载失败，请检查网络", false);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("arg0.result=" + arg0.result);
                        if (!TextUtils.equals(reqKey, key)) {
                            return;
                        }
                        // Clearing happens before parsing, so when isshuaxin is set, a reply with
                        // a code other than 1 or with bad JSON leaves the list empty.
                        if (isshuaxin) {
                            list.clear();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            int code = jsonObject.optInt("code");
                            // Only code 1 adds rows. Each data item must carry collegeId and
                            // college_name, or getString throws and the remaining items are
                            // skipped.
                            if (1 == code) {
                                JSONArray datas = jsonObject.optJSONArray("data");
                                for (int i = 0; i < datas.length(); i++) {
                                    JSONObject object = datas.getJSONObject(i);
                                    String collegeId = object.getString("collegeId");
                                    college_name = object.getString("college_name");
                                    Province province = new Province(collegeId, college_name);
                                    list.add(province);
                                }
                                // Each accepted reply sets a fresh adapter over the same list
                                // object.
                                adapter = new ProvinceAdapter(CollegeListSetActivity.this, list);
                                lv_college.setAdapter(adapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println(e.getMessage());
                        }
                        // Runs even when code was not 1 or parsing failed, so a list cleared above
                        // is redrawn empty through the last adapter. Before any adapter exists,
                        // this step is skipped.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                });

    }

    // 数据刷新
    private void loadData2() {
        // Same endpoint and fields as loadData, but sent as GET, with no stale-key check. It
        // clears list on code 1 and notifies the existing adapter after each added row instead of
        // creating a new adapter.
        final String url = mBaseApiUrl + "/api/teacher/college";
        RequestParams params = new RequestParams();
        params.addBodyParameter("schoolId", schoolId);
        params.addBodyParameter("key", key);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            int code = jsonObject.optInt("code");
                            if (1 == code) {
                                list.clear();
                                JSONArray datas = jsonObject.optJSONArray("data");
                                for (int i = 0; i < datas.length(); i++) {
                                    JSONObject object = datas.getJSONObject(i);
                                    String collegeId = object.getString("collegeId");
                                    college_name = object.getString("college_name");
                                    Province province = new Province(collegeId, college_name);
                                    list.add(province);
                                    adapter.notifyDataSetChanged();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap saves the college to the server at once; nothing is returned to the caller.
        updateSchool(position);
    }

    /**
     * 更新学院
     *
     * @param poSition 所选学院在列表中的位置
     */
    private void updateSchool(final int poSition) {
        // Endpoint that changes the teacher's college. muid and mBaseApiUrl are not declared here
        // and come from BaseActivity.
        final String url = mBaseApiUrl + "/api/teacher/center/updatecollege";

        RequestParams params = new RequestParams();
        params.addBodyParameter("teacherId", muid);
        // verification is the MD5 of muid followed by a fixed suffix, lowercased. GaihaomaActivity
        // builds it the same way from the mobile number.
        params.addBodyParameter("verification", MD5.md5(muid + "YOUR_API_SALT").toLowerCase());
        // The college id, not the name, is sent; poSition must index the list the ListView was
        // built from.
        params.addBodyParameter("collegeId", list.get(poSition).getRegion_id());
        Log.i("school", url + muid + "---" + list.get(poSition).getRegion_id());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        CollegeListSetActivity.this.showCustomToastTrueFalse("网络请求失败", false);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.i("lzy", "学校=" + arg0.result);
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            int code = jsonObject.optInt("code");
                            // Only code 1 closes the screen. For any other code no message is
                            // shown, and the list stays open for another tap.
                            if (code == 1) {
                                CollegeListSetActivity.this.showCustomToastTrueFalse("学院设置成功",
                                        true);
                                CollegeListSetActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
