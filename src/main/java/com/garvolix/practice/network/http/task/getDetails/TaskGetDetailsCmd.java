/*
 * Builds the POST command for task/getDetails and tells the base command to read the reply as a
 * single HttpTaskResult wrapped in a DefaultHttpResponse.
 */
package com.garvolix.practice.network.http.task.getDetails;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.base.HttpTaskResult;

public class TaskGetDetailsCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "task/getDetails";

    public TaskGetDetailsCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    /**
     * Factory that fixes the version at "1.0"; the public constructor accepts any other.
     */
    public static TaskGetDetailsCmd create(Context context, RequestParameters parameters) {
        return new TaskGetDetailsCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Must name the same type that newResponse uses as its type argument, HttpTaskResult here.
     */
    @Override
    public Class<?> getResultClass() {
        return HttpTaskResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<HttpTaskResult>();
    }
}
