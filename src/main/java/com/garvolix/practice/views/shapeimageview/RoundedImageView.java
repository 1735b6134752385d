/*
 * A subclass of the shape-imageview library's RoundedImageView that only passes the XML
 * constructor through.
 */
package com.garvolix.practice.views.shapeimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片，即 siyamed 的 shape-imageview 的 RoundedImageView
 */
public class RoundedImageView extends com.github.siyamed.shapeimageview.RoundedImageView {

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
