/*
 * A subclass of the photoview library's PhotoView that only passes the XML constructor through.
 */
package com.garvolix.practice.views.photo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 看大图的ImageView（可缩放，点击回调），即 chrisbanes 的 PhotoView
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
