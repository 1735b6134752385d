/*
 * Builds a POST request to the "team/pullInTeam" action, carrying a team ID and a user ID under
 * the KEY_ constants.
 */
package com.garvolix.practice.network.http.team.pullInTeam;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class PullInTeamCmd extends BaseHttpPostCmd {

    private final static String CMD_URL = "team/pullInTeam";
    public static final String KEY_TEAMID = "teamID";
    public static final String KEY_USERID = "userID";


    public static PullInTeamCmd create(Context context, RequestParameters requestParameters) {
        return new PullInTeamCmd(context, "1.0", requestParameters);
    }

    public PullInTeamCmd(Context context, String apiVesion, RequestParameters requestParameters) {
        super(context, apiVesion, CMD_URL, requestParameters);
    }

    /**
     * The class overrides neither getResultClass nor newResponse, so BaseHttpPostCmd decides how
     * the reply is parsed.
     */
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}
