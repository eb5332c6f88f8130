/*
 * Read-only view of one homework: title, time limit in minutes and score come from string extras,
 * and the questions are handed to ListviewZuoyeTimuAdapter with daan set to false, so rows show
 * options or descriptions rather than student answers and comments.
 */
package com.example.xiaoyuantea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.kj.adapter.ListviewZuoyeTimuAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 课时作业详情: 作业的标题、时限、分值和题目 (ZuoyeKeshiActivity 传来的 zuoye)
 */
public class ZuoyeXiangqing extends BaseActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zuoye_xiangqing);
		((TextView) findViewById(R.id.txt_wo_zuoye_name)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.txt_youxiaoshijian)).setText("有效时间：" + getIntent().getStringExtra("qixian") + "分钟");
		((TextView) findViewById(R.id.txt_fenzhi)).setText("分值：" + getIntent().getStringExtra("score") + "分");
		// The cast is unchecked, which is why the method suppresses the warning; the sender must
		// have put an ArrayList of HashMap<String, String> under "zuoye".
		ArrayList<HashMap<String, String>> zuoye = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("zuoye");
		((ListView) findViewById(R.id.listview_timu)).setAdapter(new ListviewZuoyeTimuAdapter(this, zuoye, false));
		findViewById(R.id.img_fabu_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
