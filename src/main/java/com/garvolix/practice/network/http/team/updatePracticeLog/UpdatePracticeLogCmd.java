/*
 * Wraps a JSON POST to the team/updatePracticeLog action, and create fixes the version at "1.0".
 * The overrides give the action path, name AddPracticeLogResult as the result class and return a
 * new DefaultHttpResponse per call.
 */
package com.garvolix.practice.network.http.team.updatePracticeLog;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.team.addPracticeLog.AddPracticeLogResult;

public class UpdatePracticeLogCmd extends BaseHttpJsonPostCmd {

    private static final String CMD_URL = "team/updatePracticeLog";


    /**
     * Key names for the teamID, logContent, logUUID and logTitle parameters; none of them is read
     * inside this class.
     */
    public static final String KEY_TEAMID = "teamID";
    public static final String KEY_LOGCONTENT = "logContent";
    public static final String KEY_LOGUUID = "logUUID";
    public static final String KEY_LOGTITLE = "logTitle";


    public UpdatePracticeLogCmd(Context context, String version, JsonRequestParameters param) {
        super(context, version, CMD_URL, param);

    }


    public static UpdatePracticeLogCmd create(Context context, JsonRequestParameters param) {
        return new UpdatePracticeLogCmd(context, "1.0", param);
    }


    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }


    @Override
    public Class<?> getResultClass() {
        // Reuses the result class of the add-practice-log command, so an update is typed the same
        // way as an add.
        return AddPracticeLogResult.class;
    }


    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<Object>();
    }

}
