/*
 * Full-screen viewer: builds a black ImageView in code, uses ImageLoader to load the image at the
 * url extra into it, and closes on a tap.
 */
package com.example.xiaoyuantea.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoader;

/**
 * 全屏看大图 (Intent 里的 "url"), 点一下关闭
 */
public class ImageDisplayPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		ImageView img_view = new ImageView(this);
		img_view.setBackgroundColor(Color.BLACK);
		// FIT_CENTER keeps the aspect ratio, so the black background shows as bars around images
		// whose shape differs from the screen.
		img_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(img_view);
		new ImageLoader(this).DisplayImage(getIntent().getStringExtra("url"), img_view);
		img_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
