/*
 * Describes a JSON POST request that invites members into a team, built at version "1.0" with the
 * "phoneList" and "teamID" keys.
 */
package com.garvolix.practice.network.http.team.invite;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;

/**
 * @Title: TeamInviteCmd.java
 * @Package com.garvolix.practice.network.http.team.invite
 * @Description: 邀请成员入团
 */
public class TeamInviteCmd extends BaseHttpJsonPostCmd {

    /**
     * Passed to the superclass constructor and returned by getUrlAction; this class has no
     * newResponse or getResultClass override, so those come from BaseHttpJsonPostCmd.
     */
    private static final String CMD_URL = "user/invite";

    /** 团队成员列表 */
    public static final String KEY_TEAM_MEMBERS = "phoneList";
    /** 团队id */
    public static final String KEY_TEAM_ID = "teamID";

    /**
     * The key constants are not read here; callers use them to fill the JsonRequestParameters
     * passed in.
     */
    public static TeamInviteCmd create(Context c, JsonRequestParameters params) {
        return new TeamInviteCmd(c, "1.0", params);
    }

    public TeamInviteCmd(Context context, String cmdVersion, JsonRequestParameters parameters) {
        super(context, cmdVersion, CMD_URL, parameters);
    }

    /**
     * @return the cMDURL
     */
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

}
