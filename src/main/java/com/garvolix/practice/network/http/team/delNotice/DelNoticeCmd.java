/*
 * Builds the request for the team/delNotice action; callers put the notice id under KEY_ID and
 * obtain an instance through create, which fixes the version at "1.0", and only getUrlAction is
 * overridden here.
 */
package com.garvolix.practice.network.http.team.delNotice;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class DelNoticeCmd extends BaseHttpPostCmd {

	// api_url
	private static final String CMD_URL = "team/delNotice";

	// key_enum
	public static final String KEY_ID = "id";

	public static DelNoticeCmd create(Context context, RequestParameters parameters) {
		return new DelNoticeCmd(context, "1.0", parameters);
	}

	public DelNoticeCmd(Context context, String version, RequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
}
