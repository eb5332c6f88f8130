/*
 * Mutable holder for one Bitmap, null until setBitmap is called; BimpSC keeps these in maps.
 */
package com.fenvivex.kj.tools;

import android.graphics.Bitmap;

/**
 * 一张已选的图片
 */
public class ImageItemSC {

	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
