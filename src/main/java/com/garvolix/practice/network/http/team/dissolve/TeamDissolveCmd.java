/*
 * Builds the request for the team/dissolve action, with the team id under KEY_TEAMID; create fixes
 * the version at "1.0" and only the URL action is overridden.
 */
package com.garvolix.practice.network.http.team.dissolve;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class TeamDissolveCmd extends BaseHttpPostCmd {

	// api_url
	private static final String CMD_URL = "team/dissolve";

	// key_enum
	public static final String KEY_TEAMID = "teamID";

	public static TeamDissolveCmd create(Context context, RequestParameters parameters) {
		return new TeamDissolveCmd(context, "1.0", parameters);
	}

	public TeamDissolveCmd(Context context, String version, RequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}

	@Override
	protected String getUrlAction() {
		// The same constant is passed to the base constructor, so the URL given there and the one
		// returned here always match.
		return CMD_URL;
	}
}
