package com.fenvivex.kj.zrc;

import android.content.Context;

/**
 * ZrcListView 底部 "正在加载" 的一行, 样子同 SimpleHeader
 */
public class SimpleFooter extends SimpleHeader {

	public SimpleFooter(Context context) {
		super(context);
		setText("正在加载...");
		setLoading(true);
	}
}
