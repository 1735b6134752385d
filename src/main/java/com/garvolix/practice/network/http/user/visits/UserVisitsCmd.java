/*
 * Describes a POST command for the "user/visits" action; create fixes the version at "1.0" and
 * passes CMD_URL as the url. The reply, wrapped in a DefaultHttpResponse, is read as
 * UserVisitsdResult, which UserVisitsComplete later casts to.
 */
package com.garvolix.practice.network.http.user.visits;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.user.visited.UserVisitsdResult;

public class UserVisitsCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/visits";

    public static UserVisitsCmd create(Context context, RequestParameters params) {
        return new UserVisitsCmd(context, "1.0", CMD_URL, params);
    }

    public UserVisitsCmd(Context context, String version, String url, RequestParameters params) {
        super(context, version, url, params);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // Shares its result class with the "user/visited" command, so both replies have the today,
        // yestday and other lists.
        return UserVisitsdResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<String>();
    }

}
