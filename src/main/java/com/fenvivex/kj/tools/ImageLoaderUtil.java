/*
 * The constructor ignores the context; the class holds no state.
 */
package com.fenvivex.kj.tools;

import android.content.Context;

/**
 * 看大图的页面创建它, 但不调用任何方法
 */
public class ImageLoaderUtil {

	public ImageLoaderUtil(Context context) {
	}
}
