/*
 * Shows the fabuzuoye layout with a back button; onClick closes the screen when that button is
 * tapped and ignores any other view.
 */
package com.example.xiaoyuantea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.xiaoyuan_tea.R;

public class FabuzuoyeActivity extends BaseActivity implements View.OnClickListener{

	private ImageView img_set_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title bar is removed before the content view is set, as requestWindowFeature
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabuzuoye);
		img_set_back = (ImageView) findViewById(R.id.img_set_back);
		img_set_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_set_back:
			finish();
			break;

		default:
			break;
		}
	}

}
