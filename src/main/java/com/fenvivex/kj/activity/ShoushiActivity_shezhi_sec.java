/*
 * Second step of setting a gesture. A draw that differs from the first step's pattern is marked
 * wrong, and the screen stays open for another try. A matching draw is saved under
 * PreferenceConstants.SHOUSHI, the key ShoushiActivity_jiesuo checks against; the unlock screen
 * then opens and this one closes. The hardware back key is swallowed here.
 */
package com.fenvivex.kj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.xiaoyuantea.activity.LoginActivity;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.utils.MaterialLockView;
import com.fenvivex.xiaoyuan_tea.R;

import java.util.List;

public class ShoushiActivity_shezhi_sec extends BaseActivity {
	private MaterialLockView materialLockView;
	private TextView tv_tishi;
	private String CorrectPattern = "";
	private String FirstPattern = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoushi_shezhi);
		materialLockView = (MaterialLockView) findViewById(R.id.pattern);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		tv_tishi.setText("请再次绘制手势密码");
		// Null when started without the extra, and then no draw can match.
		FirstPattern = (String) this.getIntent().getSerializableExtra(
				"SimplePattern");
		materialLockView
				.setOnPatternListener(new MaterialLockView.OnPatternListener() {

					@Override
					public void onPatternDetected(
							List<MaterialLockView.Cell> pattern,
							String SimplePattern) {
						if (!SimplePattern.equals(FirstPattern)) {
							materialLockView
									.setDisplayMode(MaterialLockView.DisplayMode.Wrong);
							tv_tishi.setText("两次手势密码不一样");
						} else {
							showCustomToastTrueFalse("手势密码设置成功", true);
							// Overwrites any previously saved gesture, so the unlock screen checks
							// against this one from now on.
							PreferenceUtils.setPrefString(
									ShoushiActivity_shezhi_sec.this,
									PreferenceConstants.SHOUSHI, ""
											+ SimplePattern);
							Intent intent = new Intent(
									ShoushiActivity_shezhi_sec.this,
									ShoushiActivity_jiesuo.class);
							startActivity(intent);
							finish();
						}
					}
				});
		materialLockView.setInStealthMode(false);
	}

	public void btn_back(View v) {
		finish();
	}

	// 换个帐户
	public void btn_zhanghu(View v) {
		Intent intent = new Intent(ShoushiActivity_shezhi_sec.this,
				LoginActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses are consumed without finishing; btn_back is the way to close this screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
