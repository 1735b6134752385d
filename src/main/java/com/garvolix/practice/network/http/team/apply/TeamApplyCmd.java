/*
 * Defines the POST to "team/apply", whose only parameter key is teamID; create fixes the API
 * version at "1.0". It takes plain RequestParameters and declares no result class of its own.
 */
package com.garvolix.practice.network.http.team.apply;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class TeamApplyCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "team/apply";

    public static final String KEY_TEAMID = "teamID";

    public static TeamApplyCmd create(Context context, RequestParameters parameters) {
        return new TeamApplyCmd(context, "1.0", parameters);
    }

    public TeamApplyCmd(Context context, String apiVersion, RequestParameters postParams) {
        super(context, apiVersion, CMD_URL, postParams);
    }

    /**
     * Matches the path that the constructor passes to the superclass.
     */
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

}
