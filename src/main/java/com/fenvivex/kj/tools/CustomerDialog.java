/*
 * Shows a dialog built from a layout the caller chooses, with a title text and two buttons found
 * by fixed ids. The constructors only store values. onCreate, which runs when the dialog is first
 * shown, sets the layout and fills the title from dialog_name. It also sends clicks on both
 * buttons to one LeaveMyDialogListener, which tells them apart by view id.
 */
package com.fenvivex.kj.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_tea.R;

public class CustomerDialog extends Dialog implements View.OnClickListener {
	Context context;
	public Button btn_queding;
	public Button btn_quxiao;
	private LinearLayout ll_listitem_multiline_text;
	private int layoutRes;// 布局文件
	private TextView txt_dialog_name;
	private String dialog_name;

	private LeaveMyDialogListener listener;

	public CustomerDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomerDialog(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
	}

	public CustomerDialog(Context context, int theme, int layoutRes) {
		super(context, theme);
		this.context = context;
		this.layoutRes = layoutRes;
	}

	/**
	 * 自定义布局的构造方法
	 * 
	 * @param context
	 * @param theme
	 *            资源id
	 * @param layoutRes
	 *            布局id
	 */
	public CustomerDialog(String dialog_name, Context context, int theme,
			int layoutRes, LeaveMyDialogListener listener) {
		// The theme goes to the themed Dialog constructor; the variant below uses the default
		// theme.
		super(context, theme);
		this.dialog_name = dialog_name;
		this.context = context;
		this.layoutRes = layoutRes;
		this.listener = listener;
	}

	public CustomerDialog(String dialog_name, Context context, int layoutRes,
			LeaveMyDialogListener listener) {
		super(context);
		this.dialog_name = dialog_name;
		this.context = context;
		this.layoutRes = layoutRes;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);

		// The layout passed in must define btn, btn2 and txt_dailog_name; otherwise findViewById
		// returns null and the calls below throw.
		btn_queding = (Button) findViewById(R.id.btn);
		btn_quxiao = (Button) findViewById(R.id.btn2);
		txt_dialog_name = (TextView) findViewById(R.id.txt_dailog_name);
		txt_dialog_name.setText(dialog_name);

		btn_queding.setOnClickListener(this);
		btn_quxiao.setOnClickListener(this);
	}

	public interface LeaveMyDialogListener {
		public void onClick(View v);
	}

	@Override
	public void onClick(View v) {
		// Only forwards the click; the dialog stays open unless the listener dismisses it.
		listener.onClick(v);
	}

}
