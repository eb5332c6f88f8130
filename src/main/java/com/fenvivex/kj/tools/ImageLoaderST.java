/*
 * Adds nothing; it shares ImageLoader's static cache and thread pool.
 */
package com.fenvivex.kj.tools;

import android.content.Context;

/**
 * 头像等小图, 加载方式同 ImageLoader
 */
public class ImageLoaderST extends ImageLoader {

	public ImageLoaderST(Context context) {
		super(context);
	}
}
