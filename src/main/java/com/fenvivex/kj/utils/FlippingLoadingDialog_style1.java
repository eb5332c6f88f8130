/*
 * Shows a loading dialog whose image plays a frame animation: the constructor sets the layout,
 * takes the AnimationDrawable from its image view and starts it.
 */
package com.fenvivex.kj.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.fenvivex.kj.base.BaseDialogNO;
import com.fenvivex.xiaoyuan_tea.R;

/**
 * 翻转动画
 * 
 * 
 */
public class FlippingLoadingDialog_style1 extends BaseDialogNO {

	private String mText;

	private ImageView mFivIcon;
	private ImageView animationIV;
	private AnimationDrawable AniDraw;

	public FlippingLoadingDialog_style1(Context context, String message) {
		super(context);
		mText = message;
		init();
		AniDraw.start();
	}

	private void init() {
		setContentView(R.layout.kj_common_flipping_loading_diloag_style1);
		animationIV = (ImageView) findViewById(R.id.loadingdialog_fiv_icon);
		// Throws ClassCastException unless the layout gives this image an AnimationDrawable.
		AniDraw = (AnimationDrawable) animationIV.getDrawable();
	}

	public void setText(String message) {
		mText = message;
	}

	@Override
	public void dismiss() {
		// Skips the base dismiss when the dialog is not showing.
		if (isShowing()) {
			super.dismiss();
		}
	}
}
