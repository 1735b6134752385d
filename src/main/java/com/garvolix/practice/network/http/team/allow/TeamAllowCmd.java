/*
 * Defines the POST to "team/allow", whose only parameter key is teamID; create fixes the API
 * version at "1.0". Unlike the JSON commands, it takes plain RequestParameters and declares no
 * result class of its own.
 */
package com.garvolix.practice.network.http.team.allow;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class TeamAllowCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "team/allow";

    public static final String KEY_TEAMID = "teamID";

    public static TeamAllowCmd create(Context context, RequestParameters parameters) {
        return new TeamAllowCmd(context, "1.0", parameters);
    }

    public TeamAllowCmd(Context context, String apiVersion, RequestParameters postParams) {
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
