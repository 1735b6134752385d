/*
 * Builds the request for the team/findSecondaryCollegeList action, which sends a college name, and
 * parses the reply into FindSecondaryCollegeListResult, which holds a list of department models.
 */
package com.garvolix.practice.network.http.team.findSecondaryCollegeList;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class FindSecondaryCollegeListCmd extends BaseHttpPostCmd {

	// api_url
	private static final String CMD_URL = "team/findSecondaryCollegeList";

	// key_enum
	public static final String KEY_COLLEGENAME = "collegeName";

	public static FindSecondaryCollegeListCmd create(Context context, RequestParameters parameters) {
		return new FindSecondaryCollegeListCmd(context, "1.0", parameters);
	}

	public FindSecondaryCollegeListCmd(Context context, String version, RequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		// FindSecondaryCollegeListComplete casts the parsed result to this type, so changing it
		// here requires changing that cast too.
		return FindSecondaryCollegeListResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<FindSecondaryCollegeListResult>();
	}
}
