/*
 * Defines the JSON POST command for the task/add path; the base class receives that path once
 * through the constructor and again through getUrlAction.
 */
package com.garvolix.practice.network.http.task.add;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;

public class TaskAddCmd extends BaseHttpJsonPostCmd {

    private static final String CMD_URL = "task/add";

    public TaskAddCmd(Context context, String version, JsonRequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    /**
     * Pins the version to "1.0"; use the public constructor for any other.
     */
    public static TaskAddCmd create(Context context, JsonRequestParameters parameters) {
        return new TaskAddCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}
