/*
 * Exposes the hot keyword list from a GetHotResult to the display layer, kept in a list the
 * binding owns.
 */
package com.garvolix.practice.network.http.top.getHot;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HotKeywordInfo;

import java.util.ArrayList;
import java.util.List;

public class GetHotBinding implements
IModelBinding<List<HotKeywordInfo>, GetHotResult> {

	private List<HotKeywordInfo> hotList = new ArrayList<HotKeywordInfo>();

	public GetHotBinding(Context context, GetHotResult result) {

		if (result != null) {
			// addAll copies the elements into the binding's own list; a null result keeps it
			// empty, but a null list from getResult throws NullPointerException.
			hotList.addAll(result.getResult());
		}
	}

	@Override
	public List<HotKeywordInfo> getDisplayData() {
		return hotList;
	}

}
