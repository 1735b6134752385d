/*
 * Wraps a parsed recommendation result as the data to display, and keeps a freshly built empty
 * TopRecommendResult when given null, so getDisplayData never returns null.
 */
package com.garvolix.practice.network.http.top.recommend;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;

public class TopRecommendBinding implements
        IModelBinding<TopRecommendResult, TopRecommendResult> {

    private TopRecommendResult result = new TopRecommendResult();

    public TopRecommendBinding(Context context, TopRecommendResult result) {
        if (result != null) {
            this.result = result;
        }
    }

    @Override
    public TopRecommendResult getDisplayData() {
        return result;
    }

}
