/*
 * Builds the request for the team/commentSummarize action on the JSON post base, with parameters
 * keyed by the log UUID, score and comment constants below, and reads the reply as an
 * AddPracticeLogResult.
 */
package com.garvolix.practice.network.http.team.commentSummarize;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.team.addPracticeLog.AddPracticeLogResult;

public class CommentSummarizeCmd extends BaseHttpJsonPostCmd {

	// api_url
	private static final String CMD_URL = "team/commentSummarize";

	// key_enum
	public static final String KEY_LOGUUID = "logUUID";

	public static final String KEY_SCORE = "score";

	public static final String KEY_LOGCOMMENT = "logComment";

	public static CommentSummarizeCmd create(Context context, JsonRequestParameters parameters) {
		// The factory always sends version "1.0"; call the public constructor directly to send a
		// different version.
		return new CommentSummarizeCmd(context, "1.0", parameters);
	}

	public CommentSummarizeCmd(Context context, String version, JsonRequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		// Replies use the same result type as the add-practice-log command, and newResponse below
		// must name that same type so parsing and the response wrapper agree.
		return AddPracticeLogResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<AddPracticeLogResult>();
	}
}
