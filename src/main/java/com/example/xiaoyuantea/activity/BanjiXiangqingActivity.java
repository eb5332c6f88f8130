/*
 * Shows one class's detail screen for a teacher. It reads the class fields from the launching
 * Intent's extras, then posts to the class summary endpoint to fill the member grid, the notice
 * list and a classroom id. Taps open other screens, and most of them get the class id as an extra.
 * getValueMethod must run before gridMethod because the request body carries the classid set
 * there. gridMethod rebuilds its three row lists on each call, and onRestart calls it again while
 * either static flag is raised. The top-right icon opens a dialog whose 确认 button posts a dissolve
 * request in the background and closes the screen on success.
 */
package com.example.xiaoyuantea.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvivex.kj.adapter.GridAdapter;
import com.fenvivex.kj.adapter.ListviewBanjiGonggaoAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.MyBanjiPopup;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级功能主界面
 */

public class BanjiXiangqingActivity extends BaseActivity implements View.OnClickListener, MyBanjiPopup.SearchPopListener{
    /**
     * These keys are the JSON field names read from the server response and also the HashMap keys
     * in the adapter rows. COURSE_ID also serves as an Intent extra key. COUNTS is read from both
     * the member object and the notice object.
     */
    public static final String COUNTS = "counts";
    public static final String COURSE_ID = "noticeId";
    public static final String COURSE_MIAOSHU = "noticetmiaosu";
    public static final String COURSE_TIME = "addtime";
    public static final String COURSE_TITLE = "noticetitle";
    public static final String GENDER = "gender";
    public static final String JOINTIME = "jointime";
    public static final String STUDENTID = "studentId";
    public static final String STUDENTNAME = "studentName";
    public static final String STUDENTPIC = "studentPic";
    public static final String XUEHAO = "xuehao";
    public static final String ZHUANYE = "zhuanye";
    private ImageView img_banji_back;
    private ImageView img_gengduo;
    private MyBanjiPopup mySearchPopup;
    private TextView classname_xiang, ct_xiang,yaoqing_xiang, txt_chakan, txt_tongji, txt_banli, txt_banji_xueyuan;
    private TextView txt_banji_gonggao, banji_gonggao_text;
    private ImageView classpic_xiang;
    private TextView headmaster_xiang, banji_number_text, tv_daishenhe;
    private GridView grid_xiang;
    private LinearLayout linearlayout_banji;
    ListviewBanjiGonggaoAdapter listAdapter;
    GridAdapter adapter;
    private RelativeLayout relative_qingjia;
    private ListView listview_banji_gonggao;
    /**
     * classid, classname, imgpath, time and yaoqingma come from the launching extras, while
     * xueyuan comes from the server response. The linearlayout_banji click forwards all of them.
     */
    private String classname, imgpath ,xueyuan,time,classid,yaoqingma;
    /**
     * data_list holds one row per notice, and the notice click handler reads it by position.
     * list_banli holds the classroom id row. gridMethod replaces both with new lists on each call.
     */
    ArrayList<HashMap<String, String>> data_list, list_banli;
    /**
     * Holds the member rows in grid order, and the grid click handler reads it by position.
     */
    private ArrayList<HashMap<String, String>> data_grid;
    ImageLoader imageLoader;
    /**
     * Raw notice array from the latest response that reached the notice section.
     */
    JSONArray newslistgonggao;
    /**
     * These are public static flags, so they are shared by every instance of this activity and can
     * be set from anywhere. onRestart reloads the data while either is true and then resets it.
     */
    public static boolean isaddbanjigonggao = false;
    public static boolean isclasschange = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banji_xiangqing);
        classname_xiang = (TextView) findViewById(R.id.classname_xiang);
        headmaster_xiang = (TextView) findViewById(R.id.headmaster_xiang);
        ct_xiang = (TextView) findViewById(R.id.ct_xiang);
        yaoqing_xiang=(TextView) findViewById(R.id.yaoqing_xiang);
        classname_xiang = (TextView) findViewById(R.id.classname_xiang);
        classpic_xiang = (ImageView) findViewById(R.id.classpic_xiang);
        txt_banji_xueyuan = (TextView) findViewById(R.id.txt_banji_xueyuan);
        txt_chakan = (TextView) findViewById(R.id.txt_chakan);
        txt_tongji = (TextView) findViewById(R.id.txt_tongji);
        txt_banli = (TextView) findViewById(R.id.txt_banli);
        banji_number_text = (TextView) findViewById(R.id.banji_number_text);  //班级成员
        txt_banji_gonggao = (TextView) findViewById(R.id.txt_banji_gonggao);
        tv_daishenhe = (TextView) findViewById(R.id.tv_daishenhe);
        banji_gonggao_text = (TextView) findViewById(R.id.banji_gonggao_text);
        linearlayout_banji = (LinearLayout) findViewById(R.id.linearlayout_banji);
        img_banji_back = (ImageView) findViewById(R.id.img_banji_back);
        img_gengduo = (ImageView) findViewById(R.id.img_gengduo);
        grid_xiang = (GridView) findViewById(R.id.grid_xiang);
        relative_qingjia = (RelativeLayout) findViewById(R.id.relative_qingjia);
        listview_banji_gonggao = (ListView) findViewById(R.id.listview_banji_gonggao);
        // getValueMethod sets classid, and gridMethod sends it in its request body, so these two
        // calls must stay in this order.
        getValueMethod();
        // gridMethod makes its HTTP call and parses the result right here, inside onCreate, before
        // the listeners below are attached.
        gridMethod();
        img_banji_back.setOnClickListener(this);
        img_gengduo.setOnClickListener(this);
        txt_chakan.setOnClickListener(this);
        txt_tongji.setOnClickListener(this);
        txt_banli.setOnClickListener(this);
        txt_banji_xueyuan.setOnClickListener(this);//班级同学
        tv_daishenhe.setOnClickListener(this);
        txt_banji_gonggao.setOnClickListener(this);
        linearlayout_banji.setOnClickListener(this);
        // Opens the tapped member's detail screen with that row's fields plus the class id. The
        // position matches data_grid because the grid adapter is built from that list.
        grid_xiang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 Intent inten = new Intent(BanjiXiangqingActivity.this,BanjiChengXiangqingActivity.class);
                inten.putExtra("name", data_grid.get(position).get(STUDENTNAME));
                inten.putExtra("zhuanye", data_grid.get(position).get(ZHUANYE));
                inten.putExtra("xuehao", data_grid.get(position).get(XUEHAO));
                inten.putExtra("sex",data_grid.get(position).get(GENDER));
                inten.putExtra("imgurl", data_grid.get(position).get(STUDENTPIC));
                // gridMethod stores the student id under the lowercase literal "studentid", not
                // under STUDENTID, so this lookup must use the same literal.
                inten.putExtra("studentid", data_grid.get(position).get("studentid"));
                inten.putExtra("classid", classid);
                System.out.println("班级------------------studentid====" + data_grid.get(position).get(STUDENTID) );
                startActivity(inten);
            }
        });
        // Opens the notice detail screen with the tapped notice's title, description, time, id and
        // receipt value taken from data_list.
        listview_banji_gonggao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("position=" + position);
                Intent inten = new Intent();
                inten.putExtra("noticetitle", data_list.get(position).get(COURSE_TITLE));
                inten.putExtra("noticetmiaosu", data_list.get(position).get(COURSE_MIAOSHU));
                inten.putExtra("addtime", data_list.get(position).get(COURSE_TIME));
                inten.putExtra(COURSE_ID, data_list.get(position).get(COURSE_ID));
                inten.putExtra("receipt", data_list.get(position).get("receipt"));
                inten.setClass(BanjiXiangqingActivity.this, GongXiangActivity.class);
                startActivity(inten);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Most branches start another screen and pass classid
        // so it works on the same class.
        switch (v.getId()) {
            case R.id.img_banji_back:
                finish();
                break;
            case R.id.img_gengduo:
                shouDialog();
                break;
            // Forwards the stored class details in a Bundle, then finishes this screen so it is
            // not left beneath the next one.
            case R.id.linearlayout_banji:
                Intent intent_linear = new Intent(BanjiXiangqingActivity.this, BanjiXiangqingTwoActivity.class);
                Bundle bundel = new Bundle();
                bundel.putString("name", classname);
                bundel.putString("yaoqingma", yaoqingma);
                bundel.putString("tupian", imgpath);
                bundel.putString("xueyuan", xueyuan);
                bundel.putString("time", time);
                bundel.putString("classid", classid);
                intent_linear.putExtras(bundel);
                intent_linear.setClass(this,BanjiXiangqingTwoActivity.class);
                startActivity(intent_linear);
                finish();
                break;
            // list_banli is filled only after a response with code 1 is parsed through its "banli"
            // section. Until then this tap does nothing, which avoids calling get(0) on an empty
            // list.
            case R.id.txt_banli:
                if (list_banli.isEmpty()) {
                    break;
                }
                Intent intentbanli = new Intent(this, KetangActivity.class);
                intentbanli.putExtra("KEY_KT_CLASSROOMID", list_banli.get(0).get("classroomid"));
                System.out.println("班级---------------------瞎干====classroomid---" + list_banli.get(0).get("classroomid"));
                startActivity(intentbanli);
                break;
            case R.id.txt_chakan:

                Intent intent = new Intent(this, BanjiChakanActivity.class);
                intent.putExtra("classid",classid);
                startActivity(intent);
                break;
            case R.id.txt_tongji:
                Intent intenttongji = new Intent(this, BanjiTongjiActivity.class);
                intenttongji.putExtra("classid",classid);
                startActivity(intenttongji);
                break;
            case R.id.txt_banji_xueyuan://班级同学
                Intent intent_xueyuan = new Intent(this, BanjiChengYuanActivity.class);
                intent_xueyuan.putExtra("classid",classid);
                startActivity(intent_xueyuan);
                break;
            case R.id.tv_daishenhe:
                Intent intent_linear2 = new Intent(BanjiXiangqingActivity.this, BanjiShenheActivity.class);
                Bundle bundel2 = new Bundle();
                bundel2.putString("classid",classid);
                intent_linear2.putExtras(bundel2);
                startActivity(intent_linear2);
                break;
            case R.id.txt_banji_gonggao:
                Intent intent_gonggao = new Intent(this,BanjiGonggaoActivity.class);
                intent_gonggao.putExtra("classid",classid);
                startActivity(intent_gonggao);
                break;
            case R.id.linear_banji_shenhe:
                Intent intent_shenhe = new Intent(this, BanjiShenheActivity.class);
                intent_shenhe.putExtra("classid",classid);
                startActivity(intent_shenhe);
                break;
        }
    }

    /******
     * 加载班级成员和公告
     ******/
    public void gridMethod() {
        // New lists on every call mean a reload from onRestart replaces the rows instead of
        // appending to them.
        data_grid = new ArrayList<HashMap<String, String>>();
        data_list = new ArrayList<HashMap<String, String>>();
        list_banli = new ArrayList<HashMap<String, String>>();

        try {
            // This is a POST: setDoOutput(true) makes URLConnection send the form body written
            // below.
            String URL1 = mBaseApiUrl+"/api/teacher/classes/jianjie";
            URL url = new URL(URL1);
            java.net.URLConnection urlConnection = url.openConnection();// 创建连接对象
            urlConnection.setDoOutput(true);
            urlConnection
                    .setRequestProperty("content-type", "application/x-www-form-urlencoded");
            // The form-encoded body carries three fields: teacherId, verification and classId.
            OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
            out.write("teacherId=" + muid);
            // verification is MD5.md5 of muid followed by a fixed suffix, lower-cased. banji_delet
            // builds the same value for its own request.
            out.write("&verification="+ MD5.md5(muid + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase());
            out.write("&classId=" + classid);
            out.flush();
            out.close();
            // Asking for the input stream sends the request and waits for the reply. The finally
            // block closes the stream even when decoding throws.
            InputStream inputStream = urlConnection.getInputStream();
            String retStr;
            try {
                retStr = IOUtils.toString(inputStream, "UTF-8");
            } finally {
                inputStream.close();
            }
            System.out.println("我的班级简介。。。。。。。。。。。。。。。" + retStr);
            JSONObject jsonObject = new JSONObject(retStr);
            // Only code 1 is handled. Any other code leaves the new lists empty and the views as
            // getValueMethod set them.
            int updateFlage = jsonObject.getInt("code");
            if (1 == updateFlage) {
                JSONObject data = jsonObject.getJSONObject("data");
                xueyuan=data.getString("xueyuan");
                //班级成员
                JSONObject member = data.getJSONObject("member");
                String counts = member.getString(COUNTS);
                banji_number_text.setText("班级同学(" + counts + ")");
                // daishen is compared as a string. "0" hides the pending-review badge, and any
                // other value, such as "3", becomes the badge text.
                if (member.getString("daishen").equals("0")) {
                    tv_daishenhe.setVisibility(View.GONE);
                } else {
                    tv_daishenhe.setText(member.getString("daishen"));
                }
                JSONArray newslist = member.getJSONArray("lists");
                // The grid adapter is built and the grid resized only when at least one member
                // came back.
                if (newslist.length() > 0) {
                    for (int i = 0; i < newslist.length(); i++) {
                        JSONObject newsObject = (JSONObject) newslist.opt(i);
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put(BanjiXiangqingActivity.STUDENTNAME, newsObject.getString(STUDENTNAME));
                        hashMap.put(BanjiXiangqingActivity.STUDENTPIC, newsObject.getString(STUDENTPIC));
                        hashMap.put(BanjiXiangqingActivity.JOINTIME, newsObject.getString(JOINTIME));
                        hashMap.put(BanjiXiangqingActivity.ZHUANYE, newsObject.getString(ZHUANYE));
                        hashMap.put(BanjiXiangqingActivity.XUEHAO, newsObject.getString(XUEHAO));
                        hashMap.put(BanjiXiangqingActivity.GENDER, newsObject.getString(GENDER));
                        hashMap.put("studentid", newsObject.getString(STUDENTID));
                        System.out.println("班级----------------object==studentid===" + newsObject.getString(STUDENTID));
                        data_grid.add(hashMap);
                    }
                    adapter = new GridAdapter(BanjiXiangqingActivity.this, data_grid);
                    grid_xiang.setAdapter(adapter);
                    // Sizes the grid to hold every row. For example, 12 members at 5 per row give
                    // 3 measured rows.
                    setListViewHeightBasedOnChildren(grid_xiang);
                }
                //班级公告
                JSONObject gonggao = data.getJSONObject("gonggao");
                String gonggaoCounts = gonggao.getString(COUNTS);
                banji_gonggao_text.setText("班级公告(" + gonggaoCounts + ")");
                newslistgonggao = gonggao.getJSONArray("lists");
                // The notice adapter is likewise replaced only when the response lists at least
                // one notice.
                if (newslistgonggao.length() > 0) {
                    for (int i = 0; i < newslistgonggao.length(); i++) {
                        JSONObject newsObject = (JSONObject) newslistgonggao.opt(i);
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put(COURSE_TITLE, newsObject.getString(COURSE_TITLE));
                        hashMap.put(COURSE_MIAOSHU, newsObject.getString(COURSE_MIAOSHU));
                        hashMap.put(COURSE_TIME, newsObject.getString(COURSE_TIME));
                        hashMap.put(COURSE_ID, newsObject.getString(COURSE_ID));
                        hashMap.put("receipt", newsObject.getString("receipt"));
                        data_list.add(hashMap);
                    }
                    listAdapter = new ListviewBanjiGonggaoAdapter(BanjiXiangqingActivity.this, data_list);
                    listview_banji_gonggao.setAdapter(listAdapter);
                    // Grows the list to the full height of its rows, so the whole notice list is
                    // laid out at once.
                    setPullLvHeight(listview_banji_gonggao);
                }
                //班里
                JSONObject banli = data.getJSONObject("banli");
                HashMap<String, String> hashMap2 = new HashMap<String, String>();
                hashMap2.put("classroomid", banli.getString("classroomId"));
                list_banli.add(hashMap2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getValueMethod() {
        getIntent();
        Bundle bundle = this.getIntent().getExtras();
      // All of these extras come from the launching Intent. getExtras() returning null here would
      // throw before any view is filled.
      classid = bundle.getString("classId");
        System.out.println("classidxxxxxxxxxxxxxxxxxx=" + classid);
        classname = bundle.getString("classname");
        classname_xiang.setText(classname);
        imageLoader = new ImageLoader(this);
        imgpath = bundle.getString("classpic");
        imageLoader.DisplayImage(tools.chkimgurl(imgpath), classpic_xiang);
        // Keeps the first ten characters of the creation time. For example, "yyyy-MM-dd HH:mm:ss"
        // becomes "yyyy-MM-dd". A value shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        time = bundle.getString("ct").substring(0, 10);
        ct_xiang.setText("创建时间:" + time);
        // The head-teacher label shows the logged-in user's name from preferences, or "用户名" when
        // none is stored.
        headmaster_xiang.setText("班主任:" + PreferenceUtils.getPrefString(this, PreferenceConstants.USERNAME, "用户名"));
        yaoqingma=bundle.getString("yaoqingcode");
        yaoqing_xiang.setText(yaoqingma);
    }

    /**
     * Measures every row at unspecified size and adds up their heights. It reads the adapter
     * without a null check, so it is only called right after setAdapter.
     */
    private void setPullLvHeight(final ListView pull) {
        int totalHeight = 0;
        ListAdapter adapter = pull.getAdapter();
        int len = adapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = adapter.getView(i, null, pull);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = pull.getLayoutParams();
        // n rows have n - 1 dividers between them. For example, 3 rows of 60px with a 1px divider
        // give 180 + 2 = 182.
        params.height = totalHeight + (pull.getDividerHeight() * (pull.getCount() - 1));
        pull.setLayoutParams(params);
    }

    //GridView的高度
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            // 设置列数
            int col = 5;
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i += col) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;
            listView.setLayoutParams(params);
        }
    }

    /**
     * Builds an AsyncTask that posts the dissolve request for classid and hands it to
     * putAsyncTask, then returns at once.
     */
    public void banji_delet() {
        putAsyncTask(new AsyncTask<Void, Void, Integer>() {
            String retStr;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Integer doInBackground(Void... params) {
                // flag 1 means failure and 0 means success. It stays 1 when an exception is caught
                // or the code is not 1.
                int flag = 1;
                try {
                    String URL1 =mBaseApiUrl+"/api/teacher/classes/jiesan";
                    URL url = new URL(URL1);
                    System.out.println("url" + url);
                    java.net.URLConnection urlConnection = url.openConnection();// 创建连接对象
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
                    OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());  //对方的接收流
                    out.write("teacherId=" + muid);
                    out.write("&verification="+ MD5.md5(muid+ "VERIFICATION_SALT_PLACEHOLDER").toLowerCase());
                    out.write("&classId=" + classid);
                    out.flush();
                    out.close();
                    InputStream inputStream = urlConnection.getInputStream();
                    try {
                        retStr = IOUtils.toString(inputStream, "UTF-8");
                    } finally {
                        inputStream.close();
                    }
                    JSONObject obje = new JSONObject(retStr);
                    System.out.println(retStr);
                    // String.valueOf makes both a numeric 1 and the string "1" count as success.
                    if (String.valueOf(obje.get("code")).equals("1")) {
                        System.out.println("..............0000.............");
                        flag = 0;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return flag;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                if (result == 0) {
                    showCustomToast("当前班级已解散");
                    // Raises a static flag on MainActivity so that screen can tell a class was
                    // dissolved, then closes this screen.
                    MainActivity.isbanji = true;
                    finish();
                } else {
                    showCustomToast("提交失败，网络通讯故障！");
                }
            }
        });
    }

    @Override
    public void shouDialog() {
        // The button labelled 取消 only dismisses the dialog. The button labelled 确认 starts
        // banji_delet.
        new AlertDialog.Builder(this).setTitle("解散当前班级").setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // banji_delet returns before the server replies, so the dialog closes while the
                // request is still running.
                banji_delet();
                dialog.dismiss();
                System.out.println("img_touxiang===========");
                System.out.println("+++++++++++++++++++++=img_touxiang===========");
            }
        }).show();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isaddbanjigonggao == true) {
            gridMethod();           //添加班级公告
            isaddbanjigonggao = false;
            System.out.println("增加了班级公告");
        } else {
            System.out.println("没有增加班级公告");
        }
        if (isclasschange == true) {//班级信息是否改变
            gridMethod();
            isclasschange = false;
            System.out.println("班级改变");
        } else {
            System.out.println("班级改变no");
        }
    }
}
