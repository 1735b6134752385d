/*
 * Exposes the banner list from a TopGetBannerResult to the display layer through getDisplayData.
 */
package com.garvolix.practice.network.http.top.getBanner;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.TopBannerModel;

import java.util.ArrayList;
import java.util.List;

public class TopGetBannerBinding implements
		IModelBinding<List<TopBannerModel>, TopGetBannerResult> {

	private List<TopBannerModel> bannerModels = new ArrayList<TopBannerModel>();

	public TopGetBannerBinding(Context context, TopGetBannerResult result) {

		if (result != null) {
			// The default empty list is replaced by whatever getResult returns, so getDisplayData
			// returns null if that does; only a null result keeps the empty list.
			bannerModels = result.getResult();
		}
	}

	@Override
	public List<TopBannerModel> getDisplayData() {
		return bannerModels;
	}

}
