/*
 * Defines the JSON POST request to "team/addPracticeLog", which creates a team practice log.
 * Callers fill a JsonRequestParameters with the KEY_* fields and build the command through create,
 * which fixes the API version at "1.0". getResultClass and newResponse tie the reply to
 * AddPracticeLogResult, which AddPracticeLogComplete then casts.
 */
package com.garvolix.practice.network.http.team.addPracticeLog;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class AddPracticeLogCmd extends BaseHttpJsonPostCmd {
    private static final String CMD_URL = "team/addPracticeLog";

    public AddPracticeLogCmd(Context context, String apiVersion, JsonRequestParameters postParams) {
        super(context, apiVersion, CMD_URL, postParams);
    }

    /**
     * Keys for the team ID and for the log's title, type, content, begin time and end time.
     */
    public static final String KEY_TEAMID = "teamID";
    public static final String KEY_LOGTITLE = "logTitle";
    public static final String KEY_LOGTYPE = "logType";
    public static final String KEY_LOGCONTENT = "logContent";
    public static final String KEY_LOGBEGINTIME = "logBeginTime";
    public static final String KEY_LOGENDTIME = "logEndTime";

    public static AddPracticeLogCmd create(Context context, JsonRequestParameters parameters) {
        return new AddPracticeLogCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Names AddPracticeLogResult as the result type, which AddPracticeLogComplete relies on when
     * it casts.
     */
    @Override
    public Class<?> getResultClass() {
        return AddPracticeLogResult.class;
    }

    /**
     * The response is typed to AddPracticeLogResult so that it matches getResultClass.
     */
    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<AddPracticeLogResult>();
    }

}
