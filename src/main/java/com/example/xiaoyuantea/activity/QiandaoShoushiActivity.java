/*
 * Shows the activity_kecheng_qiandao_shoushi layout without a title bar and finishes when the
 * img_qianshou_back image is tapped.
 */
package com.example.xiaoyuantea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.xiaoyuan_tea.R;

public class QiandaoShoushiActivity extends BaseActivity implements View.OnClickListener {
 	private ImageView img_qianshou_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be called before setContentView, since window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_qiandao_shoushi);
		
		img_qianshou_back = (ImageView) findViewById(R.id.img_qianshou_back);
		img_qianshou_back.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back image closes the screen; clicks from other views fall through to the empty
		// default.
		case R.id.img_qianshou_back:
			finish();
			break;
		default:
			break;
		}
	}
}
