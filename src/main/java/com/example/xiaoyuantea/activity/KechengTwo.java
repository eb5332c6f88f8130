/*
 * Declares an activity that accepts view click callbacks but does nothing with them.
 */
package com.example.xiaoyuantea.activity;

import android.view.View;

import com.fenvivex.kj.base.BaseActivity;

public class KechengTwo extends BaseActivity   implements  View.OnClickListener  {

	@Override
	public void onClick(View v) {
	}
}
