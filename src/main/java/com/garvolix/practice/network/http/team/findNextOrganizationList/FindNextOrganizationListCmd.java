/*
 * Builds the request for the team/findNextOrganizationList action, which sends a parent code, and
 * reads the reply into the secondary-college list result so that the reply arrives as a list of
 * department models.
 */
package com.garvolix.practice.network.http.team.findNextOrganizationList;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.team.findSecondaryCollegeList.FindSecondaryCollegeListResult;

public class FindNextOrganizationListCmd extends BaseHttpPostCmd {

	// api_url
	private static final String CMD_URL = "team/findNextOrganizationList";

	// key_enum
	public static final String KEY_PARENTCODE = "parentCode";

	public static FindNextOrganizationListCmd create(Context context, RequestParameters parameters) {
		return new FindNextOrganizationListCmd(context, "1.0", parameters);
	}

	public FindNextOrganizationListCmd(Context context, String version, RequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		// This is the result class from the findSecondaryCollegeList package, so both commands'
		// replies can go through the same complete handler and binding classes.
		return FindSecondaryCollegeListResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		// The generic type must match getResultClass above, or the parsed object will not have the
		// type the response expects.
		return new DefaultHttpResponse<FindSecondaryCollegeListResult>();
	}
}
