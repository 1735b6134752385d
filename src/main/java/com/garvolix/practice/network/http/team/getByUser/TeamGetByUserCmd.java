/*
 * Builds the paged request for the team/getByUser action, sending page and size, and parses the
 * reply into HttpTeamListResult for TeamGetByUserComplete to bind.
 */
package com.garvolix.practice.network.http.team.getByUser;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class TeamGetByUserCmd extends BaseHttpPostCmd {

	// api_url
	private static final String CMD_URL = "team/getByUser";

	// key_enum
	public static final String KEY_PAGE = "page";

	public static final String KEY_SIZE = "size";

	public static TeamGetByUserCmd create(Context context, RequestParameters parameters) {
		return new TeamGetByUserCmd(context, "1.0", parameters);
	}

	public TeamGetByUserCmd(Context context, String version, RequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		// Must match the cast in TeamGetByUserComplete and the generic type in newResponse below.
		return HttpTeamListResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<HttpTeamListResult>();
	}
}
