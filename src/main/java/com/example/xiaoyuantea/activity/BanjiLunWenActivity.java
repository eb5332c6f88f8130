/*
 * Shows the activity_banji_lunwen layout with the title bar removed; the back image is the only
 * control it wires up.
 */
package com.example.xiaoyuantea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.xiaoyuan_tea.R;

public class BanjiLunWenActivity extends BaseActivity implements
		View.OnClickListener {

	
	private ImageView img_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banji_lunwen);
		
		img_back=(ImageView)this.findViewById(R.id.img_lunwen_back);
		
		img_back.setOnClickListener(this);
	}

	
	
	/**
	 * The only view with this listener is img_back, and clicking it closes the screen.
	 */
	@Override
	public void onClick(View v) {
	switch(v.getId()){
	    case R.id.img_lunwen_back:
	    	this.finish();
	    	break;
	    
	    
	}
	}

}
