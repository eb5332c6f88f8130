/*
 * Drops a full-width sharing menu from pop_fenxiang under the anchor view the moment it is
 * constructed, and routes four clickable text items through onClick. tv_queren reports to the
 * listener's btn_ok and tv_baocun to btn_tijao, and each then closes the menu; tv_kecheng and
 * tv_ketang close it without a callback. The listener is held in a field set through
 * setSearchPopListener, and the window shown is the inner popupWindow rather than this object.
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

public class MyFenxiangPopup extends PopupWindow implements View.OnClickListener {
	private Context mContext;
	private View popView;
	private PopupWindow popupWindow;
	private TextView tv_kecheng, tv_ketang, tv_queren, tv_baocun;

	public MyFenxiangPopup(Context mContext, View view) {
		popView = LayoutInflater.from(mContext).inflate(R.layout.pop_fenxiang, null);
		popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		int[] location = new int[2];

		popView.getLocationOnScreen(location);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The background drawable is what lets the outside-touch setting take effect, so removing
		// it can stop taps outside from closing the menu.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		popupWindow.setAnimationStyle(R.style.PopupAnimation_Search);
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		popupWindow.showAsDropDown(view, 0, 0);
		tv_ketang = (TextView) popView.findViewById(R.id.tv_ketang);

		tv_kecheng = (TextView) popView.findViewById(R.id.tv_kecheng);
		tv_queren = (TextView) popView.findViewById(R.id.tv_queren);
		tv_baocun = (TextView) popView.findViewById(R.id.tv_baocun);
		tv_kecheng.setOnClickListener(this);
		tv_queren.setOnClickListener(this);
		tv_ketang.setOnClickListener(this);
		tv_baocun.setOnClickListener(this);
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
			popupWindow.dismiss();
			break;
		case R.id.tv_queren:
			// Both confirm items call the listener before dismissing and assume a listener was
			// registered beforehand.
			listener.btn_ok();
			popupWindow.dismiss();
			break;
		case R.id.tv_baocun:
			listener.btn_tijao();
			popupWindow.dismiss();
			break;
		default:
			break;
		}

	}

	private SearchPopListener listener;

	public interface SearchPopListener {
		void btn_ok();

		void btn_tijao();
	}

	public void setSearchPopListener(SearchPopListener listener) {
		this.listener = listener;
	}

}
