/*
 * Shows a teacher's basic classroom settings: name, linked course, start and end, invitation code,
 * credit and the score rules for lateness, absence, homework, interaction, sharing and ad-hoc
 * sign-in. onCreate binds the views, reads the classroom id from the launching Intent, then calls
 * get_shuju. get_shuju posts to the classroom endpoint, stores the sixteen strings of the reply's
 * data object in fields and writes them into the views. onClick forwards those fields to
 * KetangBianjiActivity for editing, and onRestart repeats the fetch. pingMethod wires a header
 * that collapses or expands the score-rule rows.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课堂基础信息
 */
public class KetangJichuXinxiActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView img_banxiang_back;// 返回键
    private TextView txt_kecheng_bianji;// 编辑
    private TextView txt_banji_tijiao;// 提交课程班级信息
    private TextView txt_youxiao_time;
    private TextView txt_name;  //名称
    private TextView txt_begin_time;
    private TextView txt_jiezhi_time;
    private TextView txt_week;
    private TextView txt_shangke_time;
    private TextView txt_xiake_time;
    private TextView txt_yaoqingma;
    private TextView txt_fenzhi;
    private TextView txt_guanlian_kecheng;
    /**
     * late and absenteeism show the lateness and absence scores; the zuoye and hudong pairs each
     * show an added value and a second value, and fenxiang_jia shows only an added value.
     */
    private TextView late;//迟到
    private TextView absenteeism;//缺勤
    private TextView tv_zuoye;//作业
    private TextView tv_zuoye_kou;//作业
    private TextView hudong_jia;//互动
    private TextView hudong_kou;//互动
    private TextView fenxiang_jia;//分享
    private TextView txt_linshiqiandao;

    /**
     * The header and the eight rows of the score-rule section; pingMethod hides or shows all eight
     * rows together when the header is tapped.
     */
    private RelativeLayout relayout_pingshifenyaoqiu;
    private RelativeLayout rela7;
    private RelativeLayout rela6;
    private RelativeLayout rela5;
    private RelativeLayout rela4;
    private RelativeLayout rela3;
    private RelativeLayout rela2;
    private RelativeLayout rela1;
    private RelativeLayout relavite_linshi;

    /**
     * Arrow icon on the header, swapped between two drawables as the rows toggle.
     */
    private ImageView pingshiyaoqiu_img;

    /**
     * Classroom id received from the caller and sent as classroomId in the request body.
     */
    private String KEY_KT_CLASSROOMID;

    /**
     * True while the score-rule rows are hidden; it starts false, so the first tap on the header
     * takes the hide branch.
     */
    private boolean isshow = false;

    /**
     * Raw strings from the reply's data object, filled by get_shuju and read by onClick; any key
     * not reached by a successful parse leaves its field null, and the editor then receives a null
     * extra.
     */
    String yaoqingcode;
    String classroomname;
    String curriculumname;
    String classroomstart;
    String classroomend;
    String classroomId;
    String xuefen ;
    String chiScore;
    String queScore;
    String zuotj;
    String zuoScore;
    String hscore;
    String nhudong;
    String sscore;
    String curriculumId;
    String qianScore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketang_jichuxinxi);
        img_banxiang_back = (ImageView) findViewById(R.id.img_banxiang_back);
        txt_kecheng_bianji = (TextView) findViewById(R.id.txt_kecheng_bianji);
        txt_banji_tijiao = (TextView) findViewById(R.id.txt_banji_tijiao);
        txt_youxiao_time = (TextView)findViewById(R.id.txt_youxiao_time);
        txt_name = (TextView)findViewById(R.id.txt_name);
        txt_begin_time = (TextView)findViewById(R.id.txt_begin_time);
        txt_jiezhi_time = (TextView)findViewById(R.id.txt_jiezhi_time);
        txt_week = (TextView)findViewById(R.id.txt_week);
        txt_shangke_time = (TextView)findViewById(R.id.txt_shangke_time);
        txt_xiake_time = (TextView)findViewById(R.id.txt_xiake_time);
        txt_yaoqingma = (TextView)findViewById(R.id.txt_yaoqingma);
        txt_fenzhi = (TextView)findViewById(R.id.txt_fenzhi);
        txt_guanlian_kecheng = (TextView)findViewById(R.id.txt_guanlian_kecheng);
        late = (TextView)findViewById(R.id.late);
        absenteeism = (TextView)findViewById(R.id.absenteeism);
        tv_zuoye = (TextView)findViewById(R.id.tv_zuoye);
        tv_zuoye_kou = (TextView)findViewById(R.id.tv_zuoye_kou);
        hudong_jia = (TextView)findViewById(R.id.hudong_jia);
        hudong_kou = (TextView)findViewById(R.id.hudong_kou);
        fenxiang_jia = (TextView)findViewById(R.id.fenxiang_jia);
        txt_linshiqiandao = (TextView) findViewById(R.id.txt_linshiqiandao);

        relayout_pingshifenyaoqiu = (RelativeLayout) findViewById(R.id.relayout_pingshifenyaoqiu);
        rela7 = (RelativeLayout) findViewById(R.id.rela7);
        rela6 = (RelativeLayout) findViewById(R.id.rela6);
        rela5 = (RelativeLayout) findViewById(R.id.rela5);
        rela4 = (RelativeLayout) findViewById(R.id.rela4);
        rela3 = (RelativeLayout) findViewById(R.id.rela3);
        rela2 = (RelativeLayout) findViewById(R.id.rela2);
        rela1 = (RelativeLayout) findViewById(R.id.rela1);
        relavite_linshi = (RelativeLayout) findViewById(R.id.relavite_linshi);
        pingshiyaoqiu_img = (ImageView) findViewById(R.id.pingshiyaoqiu_img);
        img_banxiang_back.setOnClickListener(this);
        txt_kecheng_bianji.setOnClickListener(this);
        txt_banji_tijiao.setOnClickListener(this);

        // If the extra is absent this is null, and the string concatenation in get_shuju then
        // sends the text null as classroomId.
        KEY_KT_CLASSROOMID = (String) getIntent().getSerializableExtra(
                "KEY_KT_CLASSROOMID");
        System.out.println("zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz=" + KEY_KT_CLASSROOMID);

        // get_shuju writes into the views found above, so it must come after the findViewById
        // calls.
        get_shuju();
        pingMethod();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.txt_banji_tijiao:
                break;
            case R.id.txt_kecheng_bianji:
                // Each stored reply string is passed under its own key so the editor can prefill
                // its form with the values of the last fetch.
                Intent intnet = new Intent(this, KetangBianjiActivity.class);
                intnet.putExtra("yaoqingcode",yaoqingcode);
                intnet.putExtra("curriculumname", curriculumname);
                intnet.putExtra("classroomname",classroomname);
                intnet.putExtra("classroomstart", classroomstart);
                intnet.putExtra("classroomend", classroomend);
                intnet.putExtra("classroomId",classroomId);
                intnet.putExtra("xuefen", xuefen);
                intnet.putExtra("chiScore", chiScore);
                intnet.putExtra("xuefen", xuefen);
                intnet.putExtra("queScore",queScore);
                intnet.putExtra("zuotj", zuotj);
                intnet.putExtra("zuoScore", zuoScore);
                intnet.putExtra("sscore",sscore);
                intnet.putExtra("qianScore", qianScore);
                System.out.println("sscore==================="+sscore);
                intnet.putExtra("hscore", hscore);
                intnet.putExtra("nhudong", nhudong);
                System.out.println("nhudong==================="+nhudong);
                intnet.putExtra("curriculumId", curriculumId);
                startActivity(intnet);
                break;
            case R.id.img_banxiang_back:
                finish();
                break;

        }
    }


    /**
     * Runs the request synchronously: the form body carries teacherId, an MD5 check value and
     * classroomId, the whole reply is read as UTF-8, parsed, stored in the fields, then shown.
     */
    public void get_shuju() {
        OutputStreamWriter out1 = null;
        InputStream inputStream = null;
        try {
            // mBaseApiUrl and muid are not declared here and come from BaseActivity.
            String URL1 = mBaseApiUrl + "/api/teacher/classroom/jichu";
            System.out.println("URL=" + URL1);
            URL url = null;
            url = new URL(URL1);

            URLConnection urlConnection = url.openConnection();
            // Enabling output makes the connection send a body, which turns an HTTP request into a
            // POST.
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("content-type",
                    "application/x-www-form-urlencoded");
            out1 = new OutputStreamWriter(
                    urlConnection.getOutputStream());
            out1.write("teacherId=" + muid);
            // The check value is the MD5 of muid followed by a fixed suffix, forced to lowercase.
            out1.write("&verification="
                    + MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
            out1.write("&classroomId=" + KEY_KT_CLASSROOMID);
            System.out.println("teacherId----------------------------" + muid);
            System.out.println("classroomId----------------------------"
                    + KEY_KT_CLASSROOMID);
            out1.flush();
            // The body must be flushed and closed before getInputStream, which completes the
            // request and waits for the reply.
            out1.close();
            inputStream = urlConnection.getInputStream();
            String retStr = IOUtils.toString(inputStream, "UTF-8");
            System.out.println("课堂基础信息----------------------------" + retStr);

            JSONObject jsonObject1 = new JSONObject(retStr);
            // getJSONObject and each getString throw JSONException on a missing key; parsing stops
            // there, fields already assigned keep their new values, later ones keep their old
            // ones, and no view changes because every setText comes after the parsing.
            JSONObject dataobject = jsonObject1.getJSONObject("data");
            yaoqingcode = dataobject.getString("yaoqingcode");
            classroomname = dataobject.getString("classroomname");
            curriculumname = dataobject.getString("curriculumname");
            classroomstart = dataobject.getString("classroomstart");
            classroomend = dataobject.getString("classroomend");
            classroomId = dataobject.getString("classroomId");
            xuefen = dataobject.getString("xuefen");
            chiScore = dataobject.getString("chiScore");
            queScore = dataobject.getString("queScore");
            zuotj = dataobject.getString("zuotj");
            System.out.println("课堂基础信息---------11111----zuotj======"+zuotj);
            zuoScore = dataobject.getString("zuoScore");
            hscore = dataobject.getString("hscore");
            nhudong = dataobject.getString("nhudong");
            sscore = dataobject.getString("sscore");
            curriculumId = dataobject.getString("curriculumId");
            qianScore = dataobject.getString("qianScore");
            System.out.println("课堂基础信息--------zuoScore===========fffffffff"+zuoScore);
            System.out.println("课堂基础信息--------nhudong===========fffffffff"+nhudong);

            txt_yaoqingma.setText(yaoqingcode);
            txt_guanlian_kecheng.setText(curriculumname);
            txt_name.setText(classroomname);
            txt_begin_time.setText(classroomstart);
            txt_jiezhi_time.setText(classroomend);
            txt_fenzhi.setText(xuefen);
            // Every score gets the 分 suffix, and zuoScore, hscore and sscore also get a leading
            // plus; for example zuoScore "5" shows +5分 while chiScore "2" shows 2分.
            late.setText(chiScore+"分");
            absenteeism.setText(queScore+"分");
            tv_zuoye.setText("+"+zuoScore+"分");
            tv_zuoye_kou.setText(zuotj+"分");
            hudong_jia.setText("+"+hscore+"分");
            hudong_kou.setText(nhudong+"分");
            fenxiang_jia.setText("+"+sscore+"分");
            txt_linshiqiandao.setText(qianScore+"分");

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("课堂基础信息===="+"异常==="+e.getMessage());
        } finally {
            // closeQuietly covers an exception thrown before out1.close above; on the normal path
            // closing the already closed writer again has no effect.
            IOUtils.closeQuietly(out1);
            IOUtils.closeQuietly(inputStream);
        }
    }


    /**
     * Each tap flips the section: with isshow true it shows all eight rows and clears the flag,
     * otherwise it hides them and sets it.
     */
    public void pingMethod() {
        relayout_pingshifenyaoqiu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isshow) {
                    pingshiyaoqiu_img.setImageResource(R.drawable.shangla_img);
                    relavite_linshi.setVisibility(View.VISIBLE);
                    rela7.setVisibility(View.VISIBLE);
                    rela6.setVisibility(View.VISIBLE);
                    rela5.setVisibility(View.VISIBLE);
                    rela4.setVisibility(View.VISIBLE);
                    rela3.setVisibility(View.VISIBLE);
                    rela2.setVisibility(View.VISIBLE);
                    rela1.setVisibility(View.VISIBLE);
                    isshow = false;
                } else {
                    // GONE rather than INVISIBLE, so the hidden rows give up their space in the
                    // layout.
                    pingshiyaoqiu_img.setImageResource(R.drawable.xiala_img);
                    relavite_linshi.setVisibility(View.GONE);
                    rela7.setVisibility(View.GONE);
                    rela6.setVisibility(View.GONE);
                    rela5.setVisibility(View.GONE);
                    rela4.setVisibility(View.GONE);
                    rela3.setVisibility(View.GONE);
                    rela2.setVisibility(View.GONE);
                    rela1.setVisibility(View.GONE);
                    isshow = true;
                }
            }
        });
    }

    /**
     * Re-fetches when the activity comes back from being stopped, for example after the editor
     * started in onClick closes, so the views match the server again; onRestart does not run on
     * first creation, so the data is not loaded twice at startup.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        get_shuju();
    }
}
