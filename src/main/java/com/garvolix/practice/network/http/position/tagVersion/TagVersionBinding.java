/*
 * Exposes the version string from a TagVersionResult as its display data.
 */
package com.garvolix.practice.network.http.position.tagVersion;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HttpTagVersion;

/**
 * WebServiceBinding:网络请求数据转化model入库操作
 */
public class TagVersionBinding implements IModelBinding<String, TagVersionResult> {
	/**
	 * Stays null when the result passed in is null, so getDisplayData then returns null.
	 */
	private String version;

	public TagVersionBinding(Context context, TagVersionResult result) {
		if (result != null) {
			HttpTagVersion tagVersion = result.getResult();
			version = tagVersion.getVersion();
		}
	}

	@Override
	public String getDisplayData() {
		return version;
	}
}
