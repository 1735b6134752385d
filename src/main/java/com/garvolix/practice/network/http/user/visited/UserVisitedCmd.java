/*
 * Describes a POST command for the "user/visited" action; create fixes the version at "1.0" and
 * passes CMD_URL as the url. The base class is told to read the reply, wrapped in a
 * DefaultHttpResponse, as UserVisitsdResult.
 */
package com.garvolix.practice.network.http.user.visited;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class UserVisitedCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/visited";

    public static UserVisitedCmd create(Context context, RequestParameters params) {
        return new UserVisitedCmd(context, "1.0", CMD_URL, params);
    }

    /**
     * The url argument goes only to the superclass, while getUrlAction returns CMD_URL whatever
     * url was passed.
     */
    public UserVisitedCmd(Context context, String version, String url, RequestParameters params) {
        super(context, version, url, params);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return UserVisitsdResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<String>();
    }
}
