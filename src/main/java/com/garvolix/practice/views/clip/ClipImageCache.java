/*
 * A process-wide holder for one bitmap, used to pass a cropped image from the crop screen to
 * whoever reads it next. getInstance creates the single instance lazily under a lock; setBitmap
 * replaces the held bitmap without releasing the old one, and recycle releases and clears it.
 */
package com.garvolix.practice.views.clip;

import android.graphics.Bitmap;

/**
 * 存放最近一次裁剪结果的位图，裁剪界面放入，调用方取走
 */
public class ClipImageCache {

	private static ClipImageCache instance;
	private Bitmap bitmap;

	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public static synchronized ClipImageCache getInstance() {
		if (instance == null) {
			instance = new ClipImageCache();
		}
		return instance;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * 释放位图
	 */
	public void recycle() {
		// Skipping an already recycled bitmap avoids recycling it twice; the field is cleared
		// either way, so getBitmap returns null afterward.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}
}
