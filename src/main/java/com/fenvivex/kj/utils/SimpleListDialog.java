/*
 * Builds a list-picker dialog in code, with no layout file: a padded title, a thin grey divider
 * and a ListView stacked in a white vertical layout. The caller sets the title, the divider's
 * visibility, a SimpleListDialogAdapter and a click listener, then shows the dialog. A tapped
 * row's position is passed to the listener and the dialog then dismisses itself, whether or not a
 * listener was set. Touching outside also closes it.
 */
package com.fenvivex.kj.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseDialogNO;

/**
 * 列表选择框: 标题, 标题下的线, 列表. 点一项回调后关闭
 */
public class SimpleListDialog extends BaseDialogNO implements AdapterView.OnItemClickListener {

	/**
	 * Receives the adapter position of the tapped row, counted from 0.
	 */
	public interface onSimpleListItemClickListener {
		void onItemClick(int position);
	}

	private TextView mHtvTitle;
	private View mViewTitleLine;
	private ListView mListView;
	private onSimpleListItemClickListener mOnSimpleListItemClickListener;

	public SimpleListDialog(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		// 16dp turned into pixels and used on all four sides of the title; at density 2 this gives
		// 32px.
		int pad = (int) (16 * density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		mHtvTitle = new TextView(context);
		mHtvTitle.setTextSize(18);
		mHtvTitle.setTextColor(Color.BLACK);
		mHtvTitle.setPadding(pad, pad, pad, pad);
		root.addView(mHtvTitle);
		mViewTitleLine = new View(context);
		mViewTitleLine.setBackgroundColor(Color.LTGRAY);
		// The divider is density pixels high but never under 1px: at density 0.75 the int cast
		// gives 0, so max raises it to 1, and at density 3 it is 3px.
		root.addView(mViewTitleLine, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
		mListView = new ListView(context);
		// The dialog itself is the row-click listener, so every tap goes through the onItemClick
		// below.
		mListView.setOnItemClickListener(this);
		root.addView(mListView);
		setContentView(root);
		setCanceledOnTouchOutside(true);
	}

	public void setTitle(String text) {
		mHtvTitle.setText(text);
	}

	public void setTitleLineVisibility(int visibility) {
		mViewTitleLine.setVisibility(visibility);
	}

	public void setAdapter(SimpleListDialogAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public void setOnSimpleListItemClickListener(onSimpleListItemClickListener listener) {
		mOnSimpleListItemClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mOnSimpleListItemClickListener != null) {
			mOnSimpleListItemClickListener.onItemClick(position);
		}
		// Runs after the callback, so the listener still sees an open dialog; the dialog closes
		// even when no listener is set.
		dismiss();
	}
}
