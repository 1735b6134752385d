/*
 * Describes the team-details POST request: it targets the team/getDetails action, carries the team
 * under KEY_TEAMID, and its getResultClass tells the base command to parse the reply as
 * TeamGetDetailsResult.
 */
package com.garvolix.practice.network.http.team.getDetails;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 获取团队详情
 */
public class TeamGetDetailsCmd extends BaseHttpPostCmd {

    /**
     * Passed to the base constructor and also returned by getUrlAction, so both uses always name
     * the same action.
     */
    private static final String CMD_URL = "team/getDetails";

    public final static String KEY_TEAMID = "teamID";//团队iD

    public static TeamGetDetailsCmd create(Context context, RequestParameters params) {
        // Fixes the version string passed to the base command at 1.0.
        return new TeamGetDetailsCmd(context, "1.0", params);
    }

    public TeamGetDetailsCmd(Context context, String version, RequestParameters params) {
        super(context, version, CMD_URL, params);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<Object>();
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return TeamGetDetailsResult.class;
    }
}
