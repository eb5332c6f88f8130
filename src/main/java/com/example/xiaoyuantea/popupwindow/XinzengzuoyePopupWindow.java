/*
 * Builds a full-screen, dimmed action sheet with three action buttons and a cancel button. The
 * caller's listener handles the three actions, while cancel and taps above the panel dismiss it.
 * Everything is wired in the constructor, so the popup is ready to show once built.
 */
package com.example.xiaoyuantea.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.fenvivex.xiaoyuan_tea.R;

public class XinzengzuoyePopupWindow  extends PopupWindow {
	Button kaishiButton, bianjiButton, shanchuButton,quxiaoButton;
	View view;
	public XinzengzuoyePopupWindow(Context context, View.OnClickListener itemclick) {
		super(context);

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.xinzengzuoye_popup, null);
		kaishiButton = (Button) view.findViewById(R.id.kaishiButton);
		bianjiButton = (Button) view.findViewById(R.id.bianjiButton);
		shanchuButton = (Button) view.findViewById(R.id.shanchuButton);
		quxiaoButton = (Button) view.findViewById(R.id.quxiaoButton);


		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(cd);

		// One listener serves all three buttons, so it has to tell them apart by the clicked view.
		kaishiButton.setOnClickListener(itemclick);
		bianjiButton.setOnClickListener(itemclick);
		shanchuButton.setOnClickListener(itemclick);
// Cancel gets its own listener, so the caller is not told when the sheet is cancelled.
quxiaoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
dismiss();
			}
		});
		// Tapping above the panel closes the popup
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View arg0, MotionEvent event) {
				// A release above the panel's top edge dismisses: with a top of 600, a release at
				// y 250 closes the sheet and one at y 700 leaves it open. Returning true keeps the
				// rest of the gesture coming here.
				int height = view.findViewById(R.id.layout_xinzenzuoye).getTop();
				int ll=(int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP&&ll<height) {
					dismiss();
				}
				return true;
			}
		});

	}




}
