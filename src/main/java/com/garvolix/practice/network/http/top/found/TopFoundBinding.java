/*
 * Wraps a parsed search reply so the display layer can read it through getDisplayData.
 */
package com.garvolix.practice.network.http.top.found;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;

public class TopFoundBinding implements
		IModelBinding<TopFoundResult, TopFoundResult> {

	private TopFoundResult result = new TopFoundResult();

	public TopFoundBinding(Context context, TopFoundResult result) {

		// A null result keeps the empty default TopFoundResult, so getDisplayData never returns
		// null.
		if (result != null) {
			this.result = result;
		}
	}

	@Override
	public TopFoundResult getDisplayData() {
		return result;
	}
}
