/*
 * Inflates its layout into itself and turns edits and the keyboard's search key into listener
 * calls. Each text change shows the clear button only while text exists, then reports onTextEmpty
 * or onTextChange. A search action or Enter reports onSearch with the current text. With no
 * listener set, the button still follows the text.
 */
package com.fenvivex.kj.tools;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_tea.R;

/**
 * 搜索框: 输入框 (id search_et_input) 和清除按钮, 布局 kj_search_view
 */
public class SearchView extends LinearLayout {

	public interface SearchViewListener {
		void onSearch(String text);

		void onTextChange(String text);

		void onTextEmpty();
	}

	private EditText etInput;
	private View ivDelete;
	private SearchViewListener mListener;

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.kj_search_view, this, true);
		etInput = (EditText) findViewById(R.id.search_et_input);
		ivDelete = findViewById(R.id.search_iv_delete);

		ivDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing goes through the text watcher, so it also hides this button and fires
				// onTextEmpty.
				etInput.setText("");
			}
		});
		etInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Visibility changes only on edits, so the button's first state comes from the
				// layout.
				ivDelete.setVisibility(s.length() == 0 ? GONE : VISIBLE);
				if (mListener == null) {
					return;
				}
				if (s.length() == 0) {
					mListener.onTextEmpty();
				} else {
					mListener.onTextChange(s.toString());
				}
			}
		});
		etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
				if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
					return false;
				}
				// A hardware Enter sends both key down and key up. Reporting only on down, or when
				// there is no event as with IME actions, avoids a double search, while returning
				// true consumes both.
				if (mListener != null && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
					mListener.onSearch(etInput.getText().toString());
				}
				return true;
			}
		});
	}

	public void setSearchViewListener(SearchViewListener listener) {
		mListener = listener;
	}
}
