/*
 * Reuses the shared-item screen for a single question, overriding only xianshi so it reads "title"
 * instead of "name", shows the question type and, for choice questions, lists the options.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 章节的一道题: 题目, 题型 (1 选择题, 2 简答题), 描述, 选择题的选项 (answew 里的 {"A":..,"B":..}), 图片
 */
public class ZuoyexiangActivity extends ZiliaoxiangActivity {

	@Override
	protected void xianshi(Intent intent) {
		txt_ziliao_name.setText(intent.getStringExtra("title"));
		txt_ziliao_neirong.setText(intent.getStringExtra("neirong"));
		tupian(intent.getStringExtra("pic"));
		txt_ziliao_leixing.setVisibility(View.VISIBLE);
		// Any type other than "1", including a missing one, is labelled short answer and the
		// options view stays hidden.
		if (!"1".equals(intent.getStringExtra("type"))) {
			txt_ziliao_leixing.setText("简答题");
			return;
		}
		txt_ziliao_leixing.setText("选择题");
		try {
			// Options are taken in A to G order whatever their order in the JSON, e.g.
			// {"B":"yes","A":"no"} gives "A. no" then "B. yes" on separate lines; malformed answew
			// lands in the catch and leaves the options hidden.
			JSONObject js = new JSONObject(intent.getStringExtra("answew"));
			StringBuilder xuanxiang = new StringBuilder();
			for (String k : new String[] { "A", "B", "C", "D", "E", "F", "G" }) {
				if (js.has(k)) {
					xuanxiang.append(xuanxiang.length() > 0 ? "\n" : "").append(k).append(". ").append(js.getString(k));
				}
			}
			txt_ziliao_xuanxiang.setText(xuanxiang);
			txt_ziliao_xuanxiang.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
