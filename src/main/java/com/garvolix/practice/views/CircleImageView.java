/*
 * Adds nothing to the library's circular image view. It has only the layout-inflation constructor,
 * so it is meant for XML layouts and cannot be built from a Context alone.
 */
package com.garvolix.practice.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片，可带一圈边框（border_width、border_color），即 de.hdodenhof 的 CircleImageView
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
