/*
 * Edit version of the homework publish form. tianchong reads zyId and the title from extras and
 * parses the whole list JSON passed as retStr. It takes the entry at index from the data array and
 * copies its time limit, score and each question into xuan_data, and showTimu then draws them. url
 * and canshu send the submit to the edit endpoint with zyId added.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;

import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑未开始的课时作业: 用作业列表 (retStr 的第 index 条) 填表, 提交 zuoyeedit
 */
public class KechengZuoyeBianjiActivity extends KechengZuoyeFabuActivity {
	private String zyId;

	@Override
	protected void tianchong() {
		Intent intent = getIntent();
		zyId = intent.getStringExtra("zyId");
		edit_zuoye_title.setText(intent.getStringExtra("title"));
		txt_fabu.setText("保存");
		try {
			JSONObject zuoye = new JSONObject(intent.getStringExtra("retStr")).getJSONArray("data")
					.getJSONObject(intent.getIntExtra("index", 0));
			edit_zuoye_qixian.setText(zuoye.getString("qixian"));
			edit_zuoye_score.setText(zuoye.getString("score"));
			JSONArray tmlists = zuoye.getJSONArray("tmlists");
			for (int i = 0; i < tmlists.length(); i++) {
				JSONObject tm = tmlists.getJSONObject(i);
				HashMap<String, String> hs = new HashMap<String, String>();
				hs.put("title", tm.getString("title"));
				hs.put("type", tm.getString("type"));
				hs.put("subjectId", tm.getString("subjectId"));
				hs.put("miaosu", tm.getString("miaosu"));
				// The server's answer field goes under xuanxian, the key used for selected
				// questions.
				hs.put("xuanxian", tm.getString("answer"));
				hs.put("filepic", tm.getString("filepic"));
				xuan_data.add(hs);
			}
		} catch (JSONException e) {
			// A parse failure keeps whatever fields and questions were filled before it, and
			// showTimu still runs with that partial list.
			e.printStackTrace();
		}
		showTimu();
	}

	@Override
	protected String url() {
		return "/api/teacher/course/zuoyeedit";
	}

	@Override
	protected void canshu(RequestParams params) {
		params.addBodyParameter("zyId", zyId);
	}
}
