/*
 * Holds one liking user's image URL, which this class only lets callers set.
 */
package com.garvolix.practice.ui.main.jobshow.model;

/**
 * 点赞用户：图片地址
 */
public class LikeModel {
	private String imageUrl;

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
