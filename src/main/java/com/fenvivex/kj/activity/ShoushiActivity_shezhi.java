/*
 * First step of setting a gesture: whatever pattern is drawn is passed as the "SimplePattern"
 * extra to ShoushiActivity_shezhi_sec, which asks for it again and saves it. This screen closes at
 * once, and nothing is checked or stored here.
 */
package com.fenvivex.kj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.xiaoyuantea.activity.LoginActivity;
import com.fenvivex.kj.utils.MaterialLockView;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.List;

// 设置手势
public class ShoushiActivity_shezhi extends Activity {
	private MaterialLockView materialLockView;
	private TextView tv_tishi;
	private String CorrectPattern = "";
	private String SecPattern = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoushi_shezhi);
		materialLockView = (MaterialLockView) findViewById(R.id.pattern);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		tv_tishi.setText("请绘制手势密码");
		materialLockView
				.setOnPatternListener(new MaterialLockView.OnPatternListener() {

					@Override
					public void onPatternDetected(
							List<MaterialLockView.Cell> pattern,
							String SimplePattern) {
						// Because this screen finishes, backing out of the confirm step does not
						// return here.
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("SimplePattern", SimplePattern);
						intent.putExtras(bundle);
						intent.setClass(ShoushiActivity_shezhi.this,
								ShoushiActivity_shezhi_sec.class);
						startActivity(intent);
						finish();
						super.onPatternDetected(pattern, SimplePattern);
					}
				});
		materialLockView.setInStealthMode(false);
	}

	// 换个帐户
	public void btn_zhanghu(View v) {
		// LoginActivity opens on top; this screen is not finished.
		Intent intent = new Intent(ShoushiActivity_shezhi.this,
				LoginActivity.class);
		startActivity(intent);
	}

	// 返回
	public void btn_back(View V) {
		finish();
	}
}
