/*
 * Shows a full-width dialog at the bottom of the screen with a name line and four tappable
 * controls. It reports which control was tapped to a KeShiListener as a code from 1 to 4. The
 * listener is read once when the dialog is built, to fetch the name, and again on every click, so
 * setOnKeShiListener must be called before the fragment is shown.
 */
package com.fenvivex.kj.tools;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_tea.R;

public class KeShiDialog extends DialogFragment implements View.OnClickListener {

	private Dialog dialog;
	private TextView tv_name;
	private ImageView iv_start, iv_edit, iv_delete;
	private TextView txt_tijao;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = new Dialog(getActivity(), R.style.KeshiDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.zuoye_tanceng);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// Bottom gravity together with MATCH_PARENT width makes the window span the screen along
		// its lower edge.
		wlp.gravity = Gravity.BOTTOM;
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(wlp);

		iv_start = (ImageView) dialog.findViewById(R.id.iv_start);
		iv_edit = (ImageView) dialog.findViewById(R.id.iv_edit);
		iv_delete = (ImageView) dialog.findViewById(R.id.iv_delete);
		txt_tijao = (TextView) dialog.findViewById(R.id.txt_tijao);
		tv_name = (TextView) dialog.findViewById(R.id.tv_name);

		iv_start.setOnClickListener(this);
		iv_edit.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
		txt_tijao.setOnClickListener(this);
		// setName is asked only here, so later changes show only after the dialog is rebuilt.
		if (listener != null) {
			tv_name.setText(listener.setName());
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// Without a listener any tap just closes the dialog; with one, nothing here dismisses it.
		if (listener == null) {
			dismiss();
			return;
		}
		switch (v.getId()) {
		case R.id.iv_start:
			// Codes: 1 for iv_start, 2 for iv_edit, 3 for iv_delete, 4 for txt_tijao.
			listener.doClick(1);
			break;
		case R.id.iv_edit:
			listener.doClick(2);
			break;
		case R.id.iv_delete:
			listener.doClick(3);
			break;
		case R.id.txt_tijao:
			listener.doClick(4);
			break;
		default:
			break;
		}
	}

	private KeShiListener listener;

	public void setOnKeShiListener(KeShiListener listener) {
		this.listener = listener;
	}

	public interface KeShiListener {
		public void doClick(int location);

		public String setName();
	}

}
