/*
 * Builds a full-screen, dimmed popup with a share panel of four share targets and a cancel button.
 * The caller's click listener receives taps on the targets, while cancel and taps above the panel
 * close the popup. The content view is inflated once in the constructor and all behaviour is wired
 * there, so the caller only has to construct and show it.
 */
package com.example.xiaoyuantea.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenvivex.xiaoyuan_tea.R;

public class SharePopupWindow extends PopupWindow {
	Button cancelButton;
	LinearLayout sina,qq,qzone,wechat,wxcircle;
	View view;
	 
	public SharePopupWindow(Context context, View.OnClickListener itemclick) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.share_main_pop, null);
		
		qq=(LinearLayout) view.findViewById(R.id.qq);
		qzone=(LinearLayout) view.findViewById(R.id.qzone);
		wechat=(LinearLayout) view.findViewById(R.id.wechat);
		wxcircle=(LinearLayout) view.findViewById(R.id.wxcircle);
		
		cancelButton = (Button) view.findViewById(R.id.cancelButton);
		qq.setOnClickListener(itemclick);
		qzone.setOnClickListener(itemclick);
		wechat.setOnClickListener(itemclick);
		wxcircle.setOnClickListener(itemclick);
		cancelButton.setOnClickListener(itemclick);
		
		// This replaces the caller's listener set just above, so cancel only dismisses and the
		// caller never sees that click.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {  
				dismiss();
			}
		});
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// In this ARGB color, alpha 0xb0 (176 of 255) over black gives the dim backdrop that fills
		// the full-screen window.
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(cd);
		// Tapping above the share panel closes the popup
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent event) {
				// getTop is measured against the panel's parent and getY against the root view;
				// with a panel top of 400, a release at y 100 dismisses and one at y 500 does not.
				int height = view.findViewById(R.id.layoutShare).getTop();
				int ll=(int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP&&ll<height) {
					dismiss();
				}
				// Returning true claims the whole gesture, so the later ACTION_UP still reaches
				// this listener.
				return true;
			}
		});

	}

		
}
