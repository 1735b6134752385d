/*
 * Describes the news detail POST request by fixing its action path and version "1.0" and naming
 * the result class to parse into and the response object to create. Callers put the news ID into
 * the parameters under KEY_NEWS_ID.
 */
package com.garvolix.practice.network.http.top.getNewsDetail;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class NewsDetailCmd extends BaseHttpPostCmd{

    /**
     * Passed to the base constructor and also returned by getUrlAction, so both read one path.
     */
    private static final String CMD_URL = "news/getDetails";

    public static final String KEY_NEWS_ID = "newsID";

    public static NewsDetailCmd create(Context context, RequestParameters params) {
        return new NewsDetailCmd(context, params);
    }

    public NewsDetailCmd(Context context, RequestParameters params) {
        super(context, "1.0", CMD_URL, params);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return NewsDetailResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<NewsDetailResult>();
    }
}
