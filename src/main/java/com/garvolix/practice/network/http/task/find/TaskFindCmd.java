/*
 * Builds the POST command for task/find and tells the base command how to read the reply: as an
 * HttpTaskListResult inside a DefaultHttpResponse.
 */
package com.garvolix.practice.network.http.task.find;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.base.HttpTaskListResult;

public class TaskFindCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "task/find";

    public TaskFindCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    /**
     * Factory that fixes the version at "1.0".
     */
    public static TaskFindCmd create(Context context, RequestParameters parameters) {
        return new TaskFindCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Names the same HttpTaskListResult type that newResponse uses as its type argument, so the
     * two overrides change together.
     */
    @Override
    public Class<?> getResultClass() {
        return HttpTaskListResult.class;
    }

    /**
     * A new response object is made per call, so no response state is shared between requests.
     */
    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<HttpTaskListResult>();
    }
}
