/*
 * Final screen of the number change. Its button sends the user to LoginActivity and then calls
 * ActivityCollector4.finishAll, the collector that this screen and GaihaomaActivity register with.
 * The back arrow just closes this screen.
 */
package com.example.xiaoyuantea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ActivityCollector4;
import com.fenvivex.xiaoyuan_tea.R;

public class GaihaomaChenggongActivity extends BaseActivity implements View.OnClickListener{

	private ImageView img_biangeng_back;
	private Button btn_gaimima_chenggong_deng;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaihaoma_chenggong);
		ActivityCollector4.addActivity(this);
		img_biangeng_back = (ImageView) findViewById(R.id.img_biangeng_back);
		btn_gaimima_chenggong_deng = (Button) findViewById(R.id.btn_gaimima_chenggong_deng);
		
		btn_gaimima_chenggong_deng.setOnClickListener(this);
		img_biangeng_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.img_biangeng_back:
			finish();
			break;
		case R.id.btn_gaimima_chenggong_deng:
			// LoginActivity is started before finishAll runs, so a new screen is already launching
			// when the registered ones are finished.
			Intent intent_tijiao = new Intent(GaihaomaChenggongActivity.this,LoginActivity.class);
			startActivity(intent_tijiao);
			ActivityCollector4.finishAll();
			break;


		}
	}

}
