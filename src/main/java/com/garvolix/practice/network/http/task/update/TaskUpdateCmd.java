/*
 * JSON POST command for task/update, built like the task/add command: a fixed path given both to
 * the super constructor and to getUrlAction.
 */
package com.garvolix.practice.network.http.task.update;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;

public class TaskUpdateCmd extends BaseHttpJsonPostCmd {

    private static final String CMD_URL = "task/update";

    public TaskUpdateCmd(Context context, String version, JsonRequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    /**
     * The version is "1.0" here; the constructor takes any other.
     */
    public static TaskUpdateCmd create(Context context, JsonRequestParameters parameters) {
        return new TaskUpdateCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}
