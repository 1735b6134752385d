/*
 * Builds a POST request to the "team/getNotice" action. It names TeamNotifyResult as the result
 * class and supplies a DefaultHttpResponse typed to TeamNotifyResult as the response. Callers put
 * values under the KEY_ constants into RequestParameters and build the command through create,
 * which fixes the version string to "1.0".
 */
package com.garvolix.practice.network.http.team.notify;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class TeamGetNotifyCmd extends BaseHttpPostCmd {
    private final static String CMD_URL = "team/getNotice";
    /**
     * These are the parameter names that callers use as keys in RequestParameters, so they must
     * match the field names the action expects.
     */
    public static final String KEY_TEAMID = "teamID";
    public static final String KEY_SIZE = "size";
    public static final String KEY_PAGE = "page";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";

    public TeamGetNotifyCmd(Context context, String apiVesion, RequestParameters requestParameters) {
        super(context, apiVesion, CMD_URL, requestParameters);
    }

    public static TeamGetNotifyCmd create(Context context, RequestParameters requestParameters) {
        return new TeamGetNotifyCmd(context, "1.0", requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return TeamNotifyResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<TeamNotifyResult>();
    }
}
