/*
 * Wraps a JSON POST to the team/updateMembers action, with version "1.0" from create. Unlike the
 * update and practice-log commands, it overrides neither the result class nor the response
 * factory, so both come from BaseHttpJsonPostCmd.
 */
package com.garvolix.practice.network.http.team.updateMembers;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;

public class UpdateMembersCmd extends BaseHttpJsonPostCmd {

    // action
    private static final String CMD_URL = "team/updateMembers";


    public static final String KEY_TEAM_ID = "teamID";
    public static final String KEY_TEAM_MEMBERS = "teamMembers";


    public static UpdateMembersCmd create(Context context, JsonRequestParameters param) {
        return new UpdateMembersCmd(context, "1.0", param);
    }


    public UpdateMembersCmd(Context context, String version, JsonRequestParameters param) {
        super(context, version, CMD_URL, param);
    }


    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

}
