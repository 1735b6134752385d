/*
 * A subclass of the photoview library's PhotoViewAttacher that only passes the ImageView
 * constructor through.
 */
package com.garvolix.practice.views.photo;

import android.widget.ImageView;

/**
 * 给ImageView加上缩放和点击回调（OnPhotoTapListener），即 chrisbanes 的 PhotoViewAttacher
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

	public PhotoViewAttacher(ImageView imageView) {
		super(imageView);
	}
}
