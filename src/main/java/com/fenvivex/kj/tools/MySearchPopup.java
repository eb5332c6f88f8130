/*
 * Shows the pop_asset action menu as a full-width drop-down under the anchor view right when it is
 * constructed, with four text items handled by onClick. tv_guanbi calls the listener's shouDialog
 * and tv_guanlian calls guanlian, while tv_kecheng and tv_ketang only close the menu; each path
 * then dismisses the inner popupWindow. Callbacks reach the caller through the SearchPopListener
 * stored by setSearchPopListener.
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

public class MySearchPopup extends PopupWindow implements View.OnClickListener {
	private Context mContext;
	private View popView;
	private PopupWindow popupWindow;
	private TextView tv_kecheng, tv_ketang, tv_guanbi, tv_guanlian;

	public MySearchPopup(Context mContext, View view) {
		popView = LayoutInflater.from(mContext).inflate(R.layout.pop_asset, null);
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
		// The menu appears during construction, before setSearchPopListener can be called, so the
		// caller has to register the listener right after creating the popup.
		popupWindow.showAsDropDown(view, 0, 0);
		tv_ketang = (TextView) popView.findViewById(R.id.tv_ketang);

		tv_kecheng = (TextView) popView.findViewById(R.id.tv_kecheng);
		tv_guanbi = (TextView) popView.findViewById(R.id.tv_guanbi);
		tv_guanlian = (TextView) popView.findViewById(R.id.tv_guanlian);
		tv_kecheng.setOnClickListener(this);
		tv_guanbi.setOnClickListener(this);
		tv_ketang.setOnClickListener(this);
		tv_guanlian.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Matching is by view id, so each id here has to match one in pop_asset for a tap to reach
		// its case.
		switch (v.getId()) {
		case R.id.tv_kecheng:
			popupWindow.dismiss();
			break;
		case R.id.tv_ketang:
			popupWindow.dismiss();
			break;
		case R.id.tv_guanbi:
			listener.shouDialog();
			popupWindow.dismiss();
			break;
		case R.id.tv_guanlian:
			listener.guanlian();
			popupWindow.dismiss();
			break;

		default:
			break;
		}

	}

	private SearchPopListener listener;

	public interface SearchPopListener {
		void guanlian();

		void shouDialog();
	}

	public void setSearchPopListener(SearchPopListener listener) {
		this.listener = listener;
	}

}
