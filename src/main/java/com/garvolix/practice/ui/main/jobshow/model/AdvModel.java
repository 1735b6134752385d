/*
 * Holds a banner entry's title and image URL; only the URL can be read back.
 */
package com.garvolix.practice.ui.main.jobshow.model;

/**
 * 轮播图条目：标题和图片地址
 */
public class AdvModel {
	private String title;
	private String url;

	public AdvModel(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
