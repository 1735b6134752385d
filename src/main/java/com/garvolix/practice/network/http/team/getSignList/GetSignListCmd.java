/*
 * Describes the sign-list POST request for the team/getSignList2 action at version 1.0. It names
 * GetSignListResult as the type the reply is read into and DefaultHttpResponse as its response
 * wrapper.
 */
package com.garvolix.practice.network.http.team.getSignList;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class GetSignListCmd extends BaseHttpPostCmd {

    public GetSignListCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);

    }

    /**
     * This is a compile-time constant, so the constructor's super call can read it although it is
     * declared later. getUrlAction returns the same value.
     */
    private final static String CMD_URL = "team/getSignList2";

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    public static GetSignListCmd create(Context context, RequestParameters parameters) {
        return new GetSignListCmd(context, "1.0", parameters);
    }

    @Override
    public Class<?> getResultClass() {
        return GetSignListResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetSignListResult>();
    }

    /**
     * Key strings for this request's parameters, including page and size for paging and teamID,
     * spelled with a capital ID.
     */
    public static final String KEY_SIGNTIMESTAMP = "signTimeStamp";
    public static final String KEY_ENDTIMESTAMP = "endTimeStamp";
    public static final String KEY_TEAMID = "teamID";
    public static final String KEY_PAGE = "page";
    public static final String KEY_SIZE = "size";
    public static final String KEY_USERIDS = "userIDs";
}
