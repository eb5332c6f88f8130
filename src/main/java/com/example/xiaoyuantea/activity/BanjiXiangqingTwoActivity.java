/*
 * Shows one class's details, taken from the launching Intent's extras, and hands them on to the
 * edit screen. onCreate binds the views, copies the string extras into fields and TextViews, and
 * loads the picture through ImageLoader after passing its URL through tools.chkimgurl. onClick
 * either closes the screen or sends the same fields to BanjiBianjiActivity and closes itself.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_tea.R;

public class BanjiXiangqingTwoActivity extends BaseActivity implements OnClickListener {
	/** 去编辑班级以及返回 **/
	private TextView txt_kecheng_bianji;
	private ImageView img_banji_back;
	/** 班级昵称 **/
	private TextView txt_name;
	/** 班级邀请码 **/
	private TextView txt_yaoqingma;
	/** 教学点 **/
	private TextView txt_xueyuan_name;
	/** 开班时间 **/
	private TextView txt_time;
	/** 传过来的图片 **/
	private ImageView img_shuming;

	/** 传过来的所有数据 **/
	private String name, time, yaoqingma, xueyuan, imgurl, classid;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banji_xiangqingtwo);
		img_banji_back = (ImageView) findViewById(R.id.img_banji_back);
		img_shuming = (ImageView) findViewById(R.id.img_shuming);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_yaoqingma = (TextView) findViewById(R.id.txt_yaoqingma);
		txt_xueyuan_name = (TextView) findViewById(R.id.txt_xueyuan_name);
		txt_time = (TextView) findViewById(R.id.txt_time);
		txt_kecheng_bianji = (TextView) findViewById(R.id.txt_kecheng_bianji);

		img_banji_back.setOnClickListener(this);
		txt_kecheng_bianji.setOnClickListener(this);

		Intent intent = getIntent();
		// getExtras returns null when the Intent has no extras, so the launcher must always supply
		// a Bundle or the getString calls below fail.
		Bundle bl = intent.getExtras();
		name = bl.getString("name");
		yaoqingma = bl.getString("yaoqingma");
		time = bl.getString("time");
		xueyuan = bl.getString("xueyuan");
		txt_name.setText(name);
		txt_yaoqingma.setText(yaoqingma);
		txt_time.setText(time);
		txt_xueyuan_name.setText(xueyuan);
		classid = bl.getString("classid");
		imageLoader = new ImageLoader(this);
		// The picture arrives under the key "tupian" but is passed on under "imgurl" in onClick.
		imgurl = bl.getString("tupian");
		imageLoader.DisplayImage(tools.chkimgurl(imgurl), img_shuming);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.img_banji_back:
			finish();
			break;
		case R.id.txt_kecheng_bianji:
			Intent intent = new Intent(BanjiXiangqingTwoActivity.this, BanjiBianjiActivity.class);
			intent.putExtra("imgurl", imgurl);
			intent.putExtra("name", name);
			intent.putExtra("yaoqingma", yaoqingma);
			intent.putExtra("time", time);
			intent.putExtra("xueyuan", xueyuan);
			intent.putExtra("classid", classid);
			startActivity(intent);
			// Finishing after startActivity removes this screen from the back stack, so leaving
			// the edit screen does not return here.
			finish();
			break;
		default:
			break;
		}
	}
}
