/*
 * Wraps a parsed news detail result as the data to display, and keeps a freshly built empty
 * NewsDetailResult when given null, so getDisplayData never returns null.
 */
package com.garvolix.practice.network.http.top.getNewsDetail;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;

public class NewsDetailBinding implements
        IModelBinding<NewsDetailResult, NewsDetailResult> {

    private NewsDetailResult result = new NewsDetailResult();

    public NewsDetailBinding(Context context, NewsDetailResult result) {
        if (result != null) {
            this.result = result;
        }
    }

    @Override
    public NewsDetailResult getDisplayData() {
        return result;
    }

}
