/*
 * Turns the add-course form into an edit form. After the parent builds the layout, onCreate
 * prefills the name, description and cover from Intent extras and relabels the title and the
 * button. tijiao reuses the parent's parameters, adds the course id and posts to the edit path.
 * chenggong broadcasts the saved values before closing.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.http.RequestParams;
import com.fenvivex.kj.config.BaseUrl;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.tools;

/**
 * 编辑课程: 新增课程的表单, 填好原来的名称, 简介, 封面; 保存后广播 bianjikecheng
 */
public class KechengBianjiActivity extends KechengXinzengActivity {
	private String KEY_KC_CUID, KEY_KC_IMG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first: the parent sets the layout and finds the views that the following lines
		// fill.
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		KEY_KC_CUID = (String) intent.getSerializableExtra("KEY_KC_CUID");
		KEY_KC_IMG = (String) intent.getSerializableExtra("KEY_KC_IMG");
		txt_kecheng_title.setText("编辑课程");
		txt_kecheng_shengcheng.setText("保存");
		edit_kecheng_name.setText((String) intent.getSerializableExtra("KEY_KC_NAME"));
		edit_kecheng_jianjie.setText((String) intent.getSerializableExtra("KEY_KC_DESC"));
		new ImageLoader(this).DisplayImage(tools.chkimgurl(KEY_KC_IMG), img_touxiang);
	}

	@Override
	protected void tijiao() {
		// Keeps the old cover URL so the edit does not clear the cover; this has to happen before
		// canshu() reads fengmianurl.
		if ("".equals(fengmianurl)) { // 没换封面
			fengmianurl = KEY_KC_IMG;
		}
		RequestParams params = canshu();
		params.addBodyParameter("curriculumId", KEY_KC_CUID);
		fasong(BaseUrl.KECHENG_EDIT, params);
	}

	@Override
	protected void chenggong() {
		Intent intent = new Intent();
		intent.putExtra("mudi", "bianjikecheng");
		intent.putExtra("KEY_KC_NAME", edit_kecheng_name.getText().toString());
		intent.putExtra("KEY_KC_DESC", edit_kecheng_jianjie.getText().toString());
		// fengmianurl holds either the new upload or the original cover copied in tijiao.
		intent.putExtra("KEY_KC_IMG", fengmianurl);
		intent.setAction("com.fenvivex.hurong");
		sendBroadcast(intent);
		MainActivity.iskecheng = true;
		showCustomToast("修改成功");
		finish();
	}
}
