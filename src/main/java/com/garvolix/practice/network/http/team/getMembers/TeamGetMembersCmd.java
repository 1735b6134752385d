/*
 * Describes the team-members POST request: it targets the team/getMembers action, and
 * getResultClass tells the base command to parse the reply as TeamGetMembersResult.
 */
package com.garvolix.practice.network.http.team.getMembers;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 获取团队成员列表
 */
public class TeamGetMembersCmd extends BaseHttpPostCmd {

	/**
	 * Used both for the base constructor and by getUrlAction, so they always agree.
	 */
	private static final String CMD_URL = "team/getMembers";

	public final static String KEY_TEAMID = "teamID";//团队ID

	public static TeamGetMembersCmd create(Context context, RequestParameters params) {
		// Fixes the version at 1.0; the teamID parameter, under KEY_TEAMID, picks the team.
		return new TeamGetMembersCmd(context, "1.0", params);
	}

	public TeamGetMembersCmd(Context context, String version, RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<Object>();
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return TeamGetMembersResult.class;
	}
}
