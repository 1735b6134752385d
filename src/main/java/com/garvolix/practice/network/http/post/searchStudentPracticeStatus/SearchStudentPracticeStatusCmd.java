/*
 * Describes the JSON POST request that searches students' practice status. It pairs the endpoint
 * path with SearchStudentPracticeStatusResult as the declared result type and wraps the reply in a
 * DefaultHttpResponse of that type.
 */
package com.garvolix.practice.network.http.post.searchStudentPracticeStatus;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class SearchStudentPracticeStatusCmd extends BaseHttpJsonPostCmd {

	private static final String CMD_URL = "/practicePostRecordM/searchStudentPracticeStatus";

	/**
	 * These are the parameter names for page number, page size and post audit status, used when
	 * filling the JsonRequestParameters passed to create.
	 */
	public static final String KEY_PAGE = "number";
	public static final String KEY_SIZE = "size";
	public static final String KEY_POSTAUDITSTATUS = "postAuditStatus";

	public SearchStudentPracticeStatusCmd(Context context, String version,
			JsonRequestParameters params) {
		super(context, version, CMD_URL, params, 1);
	}

	/**
	 * The version is fixed at "1.0"; call the public constructor to send a different version.
	 */
	public static SearchStudentPracticeStatusCmd create(Context context,
			JsonRequestParameters params) {
		return new SearchStudentPracticeStatusCmd(context, "1.0", params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return SearchStudentPracticeStatusResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<SearchStudentPracticeStatusResult>();
	}

}
