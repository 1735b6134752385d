/*
 * Defines the JSON POST to "team/commentPracticeLog", which attaches a comment and a score to an
 * existing log identified by its UUID. create fixes the API version at "1.0". The command reuses
 * AddPracticeLogResult as its result and response type, so its replies have the same shape as
 * those of the add-practice-log command.
 */
package com.garvolix.practice.network.http.team.commentPracticeLog;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.team.addPracticeLog.AddPracticeLogResult;

public class CommentPracticeLogCmd extends BaseHttpJsonPostCmd {
    private static final String CMD_URL = "team/commentPracticeLog";

    public CommentPracticeLogCmd(Context context, String apiVersion, JsonRequestParameters postParams) {
        super(context, apiVersion, CMD_URL, postParams);
    }

    /**
     * Keys for the log's UUID, the comment text and the score.
     */
    public static final String KEY_LOGUUID = "logUUID";
    public static final String KEY_LOGCOMMENT = "logComment";
    public static final String KEY_SCORE = "score";

    public static CommentPracticeLogCmd create(Context context, JsonRequestParameters parameters) {
        return new CommentPracticeLogCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Reuses AddPracticeLogResult, so a handler that casts this reply must cast it to that type.
     */
    @Override
    public Class<?> getResultClass() {
        return AddPracticeLogResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<AddPracticeLogResult>();
    }

}
