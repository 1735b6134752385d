/*
 * Holds the parsed "top/getHot" reply: the header fields from BaseHttpHeaderResult plus a list of
 * HotKeywordInfo that stays null until setResult runs.
 */
package com.garvolix.practice.network.http.top.getHot;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.HotKeywordInfo;

import java.util.List;

public class GetHotResult extends BaseHttpHeaderResult {

	public List<HotKeywordInfo> getResult() {
		return result;
	}

	public void setResult(List<HotKeywordInfo> result) {
		this.result = result;
	}

	private List<HotKeywordInfo> result;

}
