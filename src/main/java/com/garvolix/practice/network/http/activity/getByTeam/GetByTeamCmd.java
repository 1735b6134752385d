/*
 * Describes the "activity/getByTeam" POST, which lists activities for a team ID and parses the
 * reply as GetByUserResult, like its sibling list commands.
 */
package com.garvolix.practice.network.http.activity.getByTeam;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.activity.getByUser.GetByUserResult;

public class GetByTeamCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "activity/getByTeam";

    public GetByTeamCmd(Context context, String Token, RequestParameters postParameters) {

        super(context, Token, CMD_URL,postParameters);

    }


    public static GetByTeamCmd create(Context context, RequestParameters postParameters) {
        return new GetByTeamCmd(context,"1.0",postParameters);
    }
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // Matches the type created in newResponse, so the reply feeds the shared GetByUserBinding
        // path.
        return GetByUserResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetByUserResult>();
    }



    /**
     * The team is sent under "teamID"; page, size and beginTimeStamp carry the paging, as in the
     * other list commands.
     */
    public static final String KEY_TEAMID = "teamID";
    public static final String KEY_PAGE = "page";
    public static final String KEY_SIZE = "size";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";

}
