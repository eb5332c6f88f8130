/*
 * Builds a drop-down menu of three text items under an anchor view and shows it as soon as it is
 * constructed. The window shown is the inner popupWindow field, not this object, so that field is
 * what each click dismisses. Two items only close the menu. tv_guanbi first calls the
 * SearchPopListener, which can only be set after the constructor has already shown the menu.
 */
package com.fenvivex.kj.tools;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_tea.R;

public class MyBanjiPopup extends PopupWindow implements View.OnClickListener {

	private SearchPopListener listener;
	private TextView tv_ketang;
	private TextView tv_guanbi;
	private TextView tv_kecheng;
	private PopupWindow popupWindow;
	private Context mContext;
	private View popView;

	public MyBanjiPopup(Context mContext, View v) {

		popView = LayoutInflater.from(mContext).inflate(R.layout.pop_ass_banji,
				null);
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		int[] location = new int[2];
		popView.getLocationOnScreen(location);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// With focusable and outside-touchable set, a background drawable lets taps outside the
		// popup close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		// 设置动画效果
		popupWindow.setAnimationStyle(R.style.PopupAnimation_Search);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Places the popup directly below v with no offset.
		popupWindow.showAsDropDown(v, 0, 0);
		tv_ketang = (TextView) popView.findViewById(R.id.tv_ketang);
		tv_kecheng = (TextView) popView.findViewById(R.id.tv_kecheng);
		tv_guanbi = (TextView) popView.findViewById(R.id.tv_guanbi);
		tv_kecheng.setOnClickListener(this);
		tv_guanbi.setOnClickListener(this);
		tv_ketang.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_kecheng:
			popupWindow.dismiss();
			break;
		case R.id.tv_ketang:
			popupWindow.dismiss();
			break;
		case R.id.tv_guanbi:
			// The listener runs before the dismiss, so it sees the menu still open.
			listener.shouDialog();
			popupWindow.dismiss();
			break;

		default:
			break;
		}

	}

	/**
	 * 设置回调对象
	 * 
	 * @param listener
	 *            回调对象
	 */
	public void setSearchPopListener(SearchPopListener listener) {
		this.listener = listener;
	}

	/**
	 * 回调类
	 */
	public interface SearchPopListener {
		public void shouDialog();

	}

}
