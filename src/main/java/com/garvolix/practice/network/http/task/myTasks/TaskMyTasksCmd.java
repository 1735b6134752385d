/*
 * Builds the POST command for task/myTasks; the reply is read as the same HttpTaskListResult list
 * type that task/find uses, wrapped in a DefaultHttpResponse.
 */
package com.garvolix.practice.network.http.task.myTasks;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.base.HttpTaskListResult;

public class TaskMyTasksCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "task/myTasks";

    public TaskMyTasksCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    /**
     * Factory that fixes the version at "1.0".
     */
    public static TaskMyTasksCmd create(Context context, RequestParameters parameters) {
        return new TaskMyTasksCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Keep in step with newResponse, whose DefaultHttpResponse is parameterized with this same
     * class.
     */
    @Override
    public Class<?> getResultClass() {
        return HttpTaskListResult.class;
    }

    /**
     * A new response object per call, so replies never share one instance.
     */
    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<HttpTaskListResult>();
    }
}
