/*
 * Shows the upload layout and closes the screen when its back image is tapped; it holds no other
 * state and sends nothing.
 */
package com.example.xiaoyuantea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.xiaoyuan_tea.R;

public class KechengShangchuanActivity extends BaseActivity implements View.OnClickListener{
	private ImageView img_shangchuan_back; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  requestWindowFeature(Window.FEATURE_NO_TITLE);  
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_kecheng_shangchuan);
		 img_shangchuan_back=(ImageView) findViewById(R.id.img_shangchuan_back);
		 img_shangchuan_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back image is registered with this listener, so it is the only click that has
		// any effect.
		case R.id.img_shangchuan_back:
			finish();
			break;

		default:
			break;
		}
	}

}
