/*
 * Shows the pop_ass_ketang menu as a full-width drop-down directly below the given anchor during
 * construction and turns item taps into listener callbacks. tv_kecheng triggers keshi, tv_guanbi
 * triggers shouDialog, and tv_ketang only closes the menu; every handled tap ends by dismissing
 * the inner popupWindow. The caller registers the callbacks with setSearchPopListener after
 * construction, since the menu is already visible when the constructor returns.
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

public class MyKechengPopup extends PopupWindow implements View.OnClickListener {
	private Context mContext;
	private View popView;
	private PopupWindow popupWindow;
	private TextView tv_kecheng, tv_ketang, tv_guanbi;

	public MyKechengPopup(Context mContext, View view) {
		popView = LayoutInflater.from(mContext).inflate(R.layout.pop_ass_ketang, null);
		popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		int[] location = new int[2];

		popView.getLocationOnScreen(location);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		popupWindow.setAnimationStyle(R.style.PopupAnimation_Search);
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Offsets 0, 0 put the menu's top-left corner at the anchor's bottom-left, and the
		// FILL_PARENT width stretches it across the screen.
		popupWindow.showAsDropDown(view, 0, 0);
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
			// keshi is fired before dismiss, so its handler runs while the menu is still on
			// screen.
			listener.keshi();
			popupWindow.dismiss();
			break;
		case R.id.tv_ketang:
			popupWindow.dismiss();
			break;
		case R.id.tv_guanbi:
			listener.shouDialog();
			popupWindow.dismiss();
			break;

		default:
			break;
		}

	}

	private SearchPopListener listener;

	public interface SearchPopListener {
		void keshi();

		void shouDialog();
	}

	public void setSearchPopListener(SearchPopListener listener) {
		this.listener = listener;
	}

}
