/*
 * Shows the details of one homework item to a teacher, fetched from the server and laid out as a
 * question with up to six lettered options, a short-answer text and up to three pictures. onCreate
 * binds every view, reads zyid, rId, type and courseId from the launching Intent, and then calls
 * zuoye. zuoye reads those fields and the bound views, so it must run after both are set. It posts
 * a form request, parses the JSON reply, and fills the views. It also sends the stored answer
 * letter to the handler, which highlights the matching option badge.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoaderST;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZuoyexiangqingActivity extends BaseActivity{
	private TextView wenti,txt_chuangjianriqi,txt_youxiaoshijian,txt_fenzhi,txt_timulaiyuan,txt_wo_zuoye_name,button_bianji;
	RelativeLayout xuanzeneirong;
	LinearLayout danxuan,jianda,tit_img_layout;
	/**
	 * Each is overwritten in onCreate by getStringExtra, which yields null when the extra is
	 * absent, so the caller must always supply "type" or the equals check in onCreate throws.
	 */
	String zyid="",rId="",courseId="",type="";
	ImageView tit_img1,tit_img2,tit_img3,img_fabu_back;
	/**
	 * Created inside zuoye, and only when the server replies with code 1.
	 */
	ImageLoaderST           imageLoader;
	RelativeLayout rela_a,rela_b,rela_c,rela_d,rela_e,rela_f;
	TextView optionATextView, optionBTextView, optionCTextView, optionDTextView, optionETextView, optionFTextView,tv_jianda;
	/**
	 * Letter badges for options A to F in order: text1 is A and text6 is F, matching the handler's
	 * branches.
	 */
	TextView text1,text2,text3,text4,text5,text6;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题   

		super.onCreate(savedInstanceState);

		setContentView(R.layout.zuoyexiangqing);
		button_bianji = (TextView) findViewById(R.id.button_bianji);
		xuanzeneirong = (RelativeLayout) findViewById(R.id.xuanzeneirong);
		danxuan = (LinearLayout) findViewById(R.id.danxuan);
		jianda = (LinearLayout) findViewById(R.id.jianda);
		tit_img_layout=(LinearLayout)findViewById(R.id.tit_img_layout);

		optionATextView = (TextView) findViewById(R.id.a);
		txt_wo_zuoye_name = (TextView) findViewById(R.id.txt_wo_zuoye_name);
		optionBTextView = (TextView) findViewById(R.id.b);
		optionCTextView = (TextView) findViewById(R.id.c);
		optionDTextView = (TextView) findViewById(R.id.d);
		optionETextView = (TextView) findViewById(R.id.e);
		optionFTextView = (TextView) findViewById(R.id.f);


		text1=(TextView)findViewById(R.id.text1);
		text2=(TextView)findViewById(R.id.text2);
		text3=(TextView)findViewById(R.id.text3);
		text4=(TextView)findViewById(R.id.text4);
		text5=(TextView)findViewById(R.id.text5);
		text6=(TextView)findViewById(R.id.text6);

		tv_jianda=(TextView) findViewById(R.id.tv_jianda);

		txt_youxiaoshijian = (TextView) findViewById(R.id.txt_youxiaoshijian);
		txt_timulaiyuan = (TextView) findViewById(R.id.txt_timulaiyuan);
		wenti = (TextView) findViewById(R.id.wenti);
		txt_fenzhi = (TextView) findViewById(R.id.txt_fenzhi);
		txt_chuangjianriqi = (TextView) findViewById(R.id.txt_chuangjianriqi);

		tit_img1=(ImageView) findViewById(R.id.tit_img1);
		tit_img2=(ImageView) findViewById(R.id.tit_img2);
		tit_img3=(ImageView) findViewById(R.id.tit_img3);
		img_fabu_back=(ImageView) findViewById(R.id.img_fabu_back);

		rela_a=(RelativeLayout)findViewById(R.id.rela_a);
		rela_b=(RelativeLayout)findViewById(R.id.rela_b);
		rela_c=(RelativeLayout)findViewById(R.id.rela_c);
		rela_d=(RelativeLayout)findViewById(R.id.rela_d);
		rela_e=(RelativeLayout)findViewById(R.id.rela_e);
		rela_f=(RelativeLayout)findViewById(R.id.rela_f);
		button_bianji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showCustomToast( "请求失败");
				ZuoyexiangqingActivity.this.finish();

			}

		});

		//设置日期格式
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d日");
		Date curDate = new Date(System.currentTimeMillis());
		formatter.format(curDate);
		// 获取Intent
		Intent intent = getIntent();
		// 通过Intent对象获取相对应的数据
		zyid = intent.getStringExtra("zyid");
		rId = intent.getStringExtra("rId");
		type = intent.getStringExtra("type");
		courseId = intent.getStringExtra("courseId");
		// Sets the choice section's starting visibility; zuoye later applies the type from the
		// server reply, which wins if it differs.
		if(type.equals("1")){
			danxuan.setVisibility(View.VISIBLE);
		} else if(type.equals("2")){
			danxuan.setVisibility(View.GONE);
		}
		Log.i("lzy", "zyid="+zyid);
		Log.i("lzy", "rId="+rId);
		Log.i("lzy", "courseId="+courseId);
		// Runs on the calling thread, here the main thread, and returns only once the reply is
		// parsed or an exception is caught.
		zuoye();
		img_fabu_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}

		});

		button_bianji.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {

				showCustomToast( "请求失败");
				ZuoyexiangqingActivity.this.finish();

			}

		});

	}

	/**
	 * Bound to the looper of the thread that builds the activity, so messages from zuoye are
	 * handled there after onCreate returns.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 高亮显示所选答案对应的选项
			if(msg.obj.toString().equals("A")){
				text1.setTextColor(getResources().getColor(R.color.white));
				text1.setBackgroundResource(R.drawable.icon_blue);

			}else if(msg.obj.toString().equals("B")){
				text2.setTextColor(getResources().getColor(R.color.white));
				text2.setBackgroundResource(R.drawable.icon_blue);

			}else if(msg.obj.toString().equals("C")){
				text3.setTextColor(getResources().getColor(R.color.white));
				text3.setBackgroundResource(R.drawable.icon_blue);

			}else if(msg.obj.toString().equals("D")){
				text4.setTextColor(getResources().getColor(R.color.white));
				text4.setBackgroundResource(R.drawable.icon_blue);

			}else if(msg.obj.toString().equals("E")){
				text5.setTextColor(getResources().getColor(R.color.white));
				text5.setBackgroundResource(R.drawable.icon_blue);

			}else if(msg.obj.toString().equals("F")){
				text6.setTextColor(getResources().getColor(R.color.white));
				text6.setBackgroundResource(R.drawable.icon_blue);

			}

		}
	};


	/**
	 * Sends one request and waits for the reply; only a reply with code 1 changes any view.
	 */
	public void zuoye() {
		OutputStreamWriter out = null;
		InputStream inputStream = null;
		try {
			//用一个URL对象表示网页的网址
			String URL1=mBaseApiUrl+"/api/teacher/course/zydetail";
			System.out.println("URL="+URL1);
			URL url = new URL(URL1);
			URLConnection urlConnection = url.openConnection();
			// Enabling output makes the connection send a request body, so the request goes out as
			// a POST.
			urlConnection.setDoOutput(true); //http正文内，因此需要设为true, 默认情况下是false
			urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			out = new OutputStreamWriter(urlConnection.getOutputStream());
			// Fields are appended without URL encoding, so each value is sent exactly as stored in
			// the field.
			out.write("teacherId="+muid);
			// The verification value is the lowercase MD5 hex of the teacher id followed by a
			// fixed suffix.
			out.write("&verification="+ MD5.md5(muid+"VERIFICATION_SALT").toLowerCase());
			out.write("&courseId="+courseId);
			out.write("&zyId="+zyid);
			out.write("&rId="+rId);
			out.flush();
			// The body must be complete before getInputStream, which sends the request and waits
			// for the response.
			out.close();
			inputStream = urlConnection .getInputStream();
			String retStr = IOUtils.toString(inputStream, "UTF-8");
			Log.i("lzy", "我的互动互动作业="+retStr);
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("----------------------------"+jsonObject);
			int retCode = jsonObject.getInt("code");
			// Read before the code check, so a reply without a data object throws and falls into
			// the catch even when code is not 1.
			JSONObject data=jsonObject.getJSONObject("data");
			if ( 1==retCode ) {
				txt_wo_zuoye_name.setText(data.getString("title"));
				txt_youxiaoshijian.setText(data.getString("counts")+"分钟");
				txt_chuangjianriqi.setText(data.getString("tjtime"));
				JSONArray lists=data.getJSONArray("lists");

				// Only the first question is shown. On an empty list opt returns null, the next
				// call throws, and the catch handles it.
				JSONObject newsObject = (JSONObject) lists.opt(0);
				wenti.setText(newsObject.getString("title"));
				String type=newsObject.getString("type");
				String pics=newsObject.getString("filepic");
				String answers=newsObject.getString("answer");
				String myanswerId=newsObject.getString("myanswerId");
				// The answer field is itself JSON text keyed by letter. For example,
				// {"A":"x","B":"y"} shows rela_a and rela_b and hides C to F.
				JSONObject js=new JSONObject(answers);
				System.out.println(js.length()+myanswerId+"-------------------------------");
				// The message is queued rather than handled now, so the highlight appears after
				// this method and onCreate finish.
				Message m=handler.obtainMessage();
				m.obj=myanswerId;
				m.sendToTarget();
				if(js.has("A")){
					optionATextView.setText(js.getString("A"));
					rela_a.setVisibility(View.VISIBLE);
				}else{
					rela_a.setVisibility(View.GONE);

				}
				if(js.has("B")){
					optionBTextView.setText(js.getString("B"));
					rela_b.setVisibility(View.VISIBLE);

				}else{
					rela_b.setVisibility(View.GONE);

				}
				if(js.has("C")){
					optionCTextView.setText(js.getString("C"));
					rela_c.setVisibility(View.VISIBLE);

				}else{
					rela_c.setVisibility(View.GONE);

				}
				if(js.has("D")){
					optionDTextView.setText(js.getString("D"));
					rela_d.setVisibility(View.VISIBLE);

				}else{
					rela_d.setVisibility(View.GONE);

				}
				if(js.has("E")){
					optionETextView.setText(js.getString("E"));
					rela_e.setVisibility(View.VISIBLE);

				}else{
					rela_e.setVisibility(View.GONE);

				}
				if(js.has("F")){
					optionFTextView.setText(js.getString("F"));
					rela_f.setVisibility(View.VISIBLE);

				}else{
					rela_f.setVisibility(View.GONE);

				}

				// A type of "1" shows the option list, "2" shows the short-answer block, and any
				// other value leaves both as they were.
				if(type.equals("1")){
					txt_timulaiyuan.setText("新增选择题");
					danxuan.setVisibility(View.VISIBLE);
					jianda.setVisibility(View.GONE);
				} else if(type.equals("2")){
					txt_timulaiyuan.setText("新增简答题");
					danxuan.setVisibility(View.GONE);
					jianda.setVisibility(View.VISIBLE);
				}
				imageLoader = new ImageLoaderST(this);
				// The same stored answer fills the short-answer text, so a choice question's
				// letter also lands here.
				tv_jianda.setText(myanswerId);
				// getString turns a JSON null into the text "null", which is why that text counts
				// as no picture.
				if(!("".equals(pics))&&(!("null".equals(pics)))&&(pics!=null)){
					// A value of five characters or fewer is treated as having no picture.
					if(pics.length()>5){
						// When this check on "," passes, the string is split on commas. Exactly
						// two or three parts fill that many image views. Any other count changes
						// no image view but still shows the layout.
						if(tools.chkpower(pics, ",")){
							String[] F_V = pics.split(",");
							if(F_V.length==2){
								tit_img1.setVisibility(View.VISIBLE);
								tit_img2.setVisibility(View.VISIBLE);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[0]), tit_img1);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[1]), tit_img2);
								tit_img3.setVisibility(View.GONE);
							}else if(F_V.length==3){
								tit_img1.setVisibility(View.VISIBLE);
								tit_img2.setVisibility(View.VISIBLE);
								tit_img3.setVisibility(View.VISIBLE);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[0]), tit_img1);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[1]), tit_img2);
								imageLoader.DisplayImage(tools.chkimgurl(F_V[2]), tit_img3);
							}
						}else{
							tit_img1.setVisibility(View.VISIBLE);
							imageLoader.DisplayImage(tools.chkimgurl(pics), tit_img1);
							tit_img2.setVisibility(View.GONE);
							tit_img3.setVisibility(View.GONE);
						}
						tit_img_layout.setVisibility(View.VISIBLE);
					}else {
						tit_img1.setVisibility(View.GONE);
						tit_img2.setVisibility(View.GONE);
						tit_img3.setVisibility(View.GONE);
						tit_img_layout.setVisibility(View.GONE);
					}
				} else {
					tit_img1.setVisibility(View.GONE);
					tit_img2.setVisibility(View.GONE);
					tit_img3.setVisibility(View.GONE);
					tit_img_layout.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			System.out.println("22222222222222Exception" + e.getMessage());
			Log.i("lzy", "我的互动互动作业Exception="+e.getMessage());
			e.printStackTrace();
		} finally {
			// closeQuietly accepts null and already-closed streams, so this is harmless when the
			// request failed before opening them or after out was closed.
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}

	}

}
