/*
 * Describes the practice-log POST request for the team/getPracticeLog2 action at version 1.0. It
 * tells the base command to read the reply as a GetPracticeLogResult inside a DefaultHttpResponse.
 */
package com.garvolix.practice.network.http.team.getPracticeLog;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class GetPracticeLogCmd extends BaseHttpPostCmd {

    public GetPracticeLogCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);

    }

    /**
     * This value is passed to the base constructor and also returned from getUrlAction. As a
     * compile-time constant, it can be used in the super call before its declaration.
     */
    private final static String CMD_URL = "team/getPracticeLog2";

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    public static GetPracticeLogCmd create(Context context, RequestParameters parameters) {
        return new GetPracticeLogCmd(context, "1.0", parameters);
    }

    @Override
    public Class<?> getResultClass() {
        return GetPracticeLogResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetPracticeLogResult>();
    }

    /**
     * Public key strings for this request's parameters. They include page and size for paging
     * through results, and teamID, spelled with a capital ID.
     */
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";
    public static final String KEY_LOGTYPE = "logType";
    public static final String KEY_LOGBEGINTIME = "logBeginTime";
    public static final String KEY_LOGENDTIME = "logEndTime";
    public static final String KEY_TEAMID = "teamID";
    public static final String KEY_PAGE = "page";
    public static final String KEY_SIZE = "size";
    public static final String KEY_USERIDS = "userIDs";
}
