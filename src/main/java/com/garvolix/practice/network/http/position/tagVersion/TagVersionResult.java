/*
 * Carries the tag-version reply, adding an HttpTagVersion payload to the BaseHttpHeaderResult
 * header fields; TagVersionBinding reads its version.
 */
package com.garvolix.practice.network.http.position.tagVersion;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.HttpTagVersion;

/**
 * TagVersionResult
 * 
 */
public class TagVersionResult extends BaseHttpHeaderResult {

	private HttpTagVersion result;

	public HttpTagVersion getResult() {
		return result;
	}

	public void setResult(HttpTagVersion result) {
		this.result = result;
	}

}
