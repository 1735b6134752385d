/*
 * Builds the POST command for task/like; unlike the task lookups it overrides neither
 * getResultClass nor newResponse, so the base class decides how the reply is read.
 */
package com.garvolix.practice.network.http.task.like;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class TaskLikeCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "task/like";

    public TaskLikeCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    /**
     * Fixes the version at "1.0".
     */
    public static TaskLikeCmd create(Context context, RequestParameters parameters) {
        return new TaskLikeCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}
