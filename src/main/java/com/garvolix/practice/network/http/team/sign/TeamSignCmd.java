/*
 * Builds a POST request to the "team/sign" action. Callers supply the team ID, sign location,
 * latitude, longitude and sign timestamp under the KEY_ constants.
 */
package com.garvolix.practice.network.http.team.sign;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class TeamSignCmd extends BaseHttpPostCmd {

    private final static String CMD_URL = "team/sign";
    public static final String KEY_TEAMID = "teamID";
    public static final String KEY_SIGNLOCATION = "signLocation";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_SIGNTIMESTAMP = "signTimeStamp";


    public TeamSignCmd(Context context, String apiVesion, RequestParameters requestParameters) {
        super(context, apiVesion, CMD_URL, requestParameters);
    }

    public static TeamSignCmd create(Context context, RequestParameters requestParameters) {
        return new TeamSignCmd(context, "1.0", requestParameters);
    }
    /**
     * Without overrides of getResultClass or newResponse, BaseHttpPostCmd decides how the reply is
     * parsed. create fixes the version to "1.0".
     */
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}
