/*
 * Describes the notice-file POST request. It passes its action path and version to the base
 * command, and it names the result and response types that the base command uses to read the
 * reply.
 */
package com.garvolix.practice.network.http.team.getNoticeFile;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class TeamGetNoticeFileCmd extends BaseHttpPostCmd {

	public TeamGetNoticeFileCmd(Context context, String version,
			RequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}
	
	/**
	 * This is a compile-time constant, so the constructor's super call can use it even though it
	 * is declared below.
	 */
	private final static String CMD_URL = "team/getNoticeFile";

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	
	/**
	 * Fixes the version at "1.0", so callers supply only the context and the parameters.
	 */
	public static TeamGetNoticeFileCmd create(Context context, RequestParameters parameters) {
	    return new TeamGetNoticeFileCmd(context, "1.0", parameters);
	}

	@Override
	public Class<?> getResultClass() {
		return TeamGetNoticeFileResult.class;
	}
	
	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<TeamGetNoticeFileResult>();
	}
	
	public static final String KEY_GROUPID = "groupId";
	public static final String KEY_TEAMID = "teamID";
}
