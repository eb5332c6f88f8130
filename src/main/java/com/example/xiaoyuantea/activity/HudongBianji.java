/*
 * Reuses the interaction publish screen for editing. tianchong fills the single question, the
 * score and the deadline from Intent extras, then relabels the button. url and canshu send the
 * form to the update endpoint with the item id added, and wancheng marks the lesson detail list
 * for refresh.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_tea.R;

import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;

/**
 * 编辑未开始的课时互动: 用互动列表那一行填表, 提交 hudongupdate
 */
public class HudongBianji extends KeshihudongActivity {
	private String zyid;

	@Override
	protected void tianchong() {
		Intent intent = getIntent();
		zyid = intent.getStringExtra("zyid");
		// Unit id and name are cleared, so editing starts with no unit selected.
		unitId = "";
		unitname = "";
		timu = new HashMap<String, String>();
		timu.put("title", intent.getStringExtra("title"));
		timu.put("type", intent.getStringExtra("type"));
		timu.put("subjectId", intent.getStringExtra("subjectId"));
		timu.put("miaosu", intent.getStringExtra("miaosu"));
		// The answer extra is stored under xuanxian, the key used for selected questions in these
		// screens.
		timu.put("xuanxian", intent.getStringExtra("answer"));
		timu.put("filepic", intent.getStringExtra("filepic"));
		showTimu();
		edit_fenzhi.setText(intent.getStringExtra("score"));
		edit_qixian.setText(intent.getStringExtra("qixian"));
		txt_fabu.setText("保存");
		((TextView) findViewById(R.id.txt_keshi_time)).setText(intent.getStringExtra("title"));
	}

	@Override
	protected String url() {
		return "/api/teacher/course/hudongupdate";
	}

	@Override
	protected void canshu(RequestParams params) {
		params.addBodyParameter("zyId", zyid);
	}

	@Override
	protected void wancheng() {
		KeShiXiangActivity.isshuahudong = true;
	}
}
