/*
 * Adds no behaviour of its own: it passes the activity and data list unchanged to the
 * ListviewKechengHuizhiAdapter constructor.
 */
package com.fenvivex.kj.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 回执列表, 即 ListviewKechengHuizhiAdapter
 */
public class ListviewHuizhiAdapter extends ListviewKechengHuizhiAdapter {

	public ListviewHuizhiAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		super(a, d);
	}
}
