/*
 * Reuses the new-classroom form for editing. After the parent onCreate builds the views, it points
 * url at classroom/edit, fills the fields and curriculumId from intent extras, and params() adds
 * classroomId to the parent's request fields.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.http.RequestParams;

/**
 * 编辑课堂基础信息和平时分规则: 新建课堂的表单, 填好 KetangJichuXinxiActivity 传来的值; 返回后那边重新读取
 */
public class KetangBianjiActivity extends KeTangTianjiaActivity {
	private String classroomId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = "/api/teacher/classroom/edit";
		Intent intent = getIntent();
		classroomId = intent.getStringExtra("classroomId");
		curriculumId = intent.getStringExtra("curriculumId");
		edit_name.setText(intent.getStringExtra("classroomname"));
		edit_begin_time.setText(intent.getStringExtra("classroomstart"));
		edit_jiezhi_time.setText(intent.getStringExtra("classroomend"));
		edit_xuefen.setText(intent.getStringExtra("xuefen"));
		txt_guanlian_kecheng.setText(intent.getStringExtra("curriculumname"));
		// RULES and edit_rules come from the parent and are index-aligned: each RULES entry names
		// the extra that fills the box at the same index.
		for (int i = 0; i < RULES.length; i++) {
			edit_rules[i].setText(intent.getStringExtra(RULES[i]));
		}
	}

	@Override
	protected RequestParams params() {
		RequestParams params = super.params();
		params.addBodyParameter("classroomId", classroomId);
		return params;
	}
}
