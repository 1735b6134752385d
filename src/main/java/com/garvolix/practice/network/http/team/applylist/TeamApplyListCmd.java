/*
 * Defines the plain POST to "team/applylist", keyed by teamID, with the API version fixed at "1.0"
 * by create. getResultClass names TeamApplyListResult, which TeamApplyListComplete casts the
 * parsed reply to.
 */
package com.garvolix.practice.network.http.team.applylist;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class TeamApplyListCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "team/applylist";

    public static final String KEY_TEAMID = "teamID";

    public static TeamApplyListCmd create(Context context, RequestParameters parameters) {
        return new TeamApplyListCmd(context, "1.0", parameters);
    }

    public TeamApplyListCmd(Context context, String apiVersion, RequestParameters postParams) {
        super(context, apiVersion, CMD_URL, postParams);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Must stay TeamApplyListResult, because TeamApplyListComplete casts to that type.
     */
    @Override
    public Class<?> getResultClass() {
        return TeamApplyListResult.class;
    }
}
