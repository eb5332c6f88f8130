/*
 * Screen that loads activity_danyikeshi and sends clicks from the back image, the five
 * RelativeLayout rows and txt_banji_tijiao through one onClick that switches on the view id. The
 * back image finishes the activity.
 */
package com.example.xiaoyuantea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.xiaoyuan_tea.R;

public class PiliangkeshiActivity extends BaseActivity implements View.OnClickListener {
	private ImageView img_banxiang_back;
	private RelativeLayout relayout_tongcheng,relayout_begin_time,relayout_shangke_time,relayout_xiake_time,relayout_jiaoshi;
	private TextView txt_banji_tijiao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The layout must contain all seven ids looked up below, or findViewById returns null and
		// the setOnClickListener calls throw.
		setContentView(R.layout.activity_danyikeshi);
		
		
		img_banxiang_back = (ImageView) findViewById(R.id.img_banxiang_back);
		relayout_tongcheng = (RelativeLayout) findViewById(R.id.relayout_tongcheng);
		relayout_begin_time = (RelativeLayout) findViewById(R.id.relayout_begin_time);
		relayout_shangke_time = (RelativeLayout) findViewById(R.id.relayout_shangke_time);
		relayout_xiake_time = (RelativeLayout) findViewById(R.id.relayout_xiake_time);
		relayout_jiaoshi = (RelativeLayout) findViewById(R.id.relayout_jiaoshi);
		txt_banji_tijiao = (TextView) findViewById(R.id.txt_banji_tijiao);
		img_banxiang_back.setOnClickListener(this);
		relayout_tongcheng.setOnClickListener(this);
		relayout_begin_time.setOnClickListener(this);
		relayout_shangke_time.setOnClickListener(this);
		relayout_xiake_time.setOnClickListener(this);
		relayout_jiaoshi.setOnClickListener(this);
		txt_banji_tijiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Matches on the clicked view's id; img_banxiang_back closes this screen and returns to
		// the previous activity.
		switch (arg0.getId()) {
		case R.id.img_banxiang_back:
			finish();
			break;

		}
		
	}

}
