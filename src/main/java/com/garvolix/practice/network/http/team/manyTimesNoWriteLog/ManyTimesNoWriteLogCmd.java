/*
 * Describes the POST request for team members who repeatedly did not submit logs, built at version
 * "1.0" on the "team/manyTimesNoWriteLog" path. Its reply is read into ManyTimesNoSignedResult,
 * the same shape as the no-sign-in query: a list of PracticeWaitModel. Callers fill the
 * RequestParameters with the teamID key.
 */
package com.garvolix.practice.network.http.team.manyTimesNoWriteLog;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.team.manyTimesNoSigned.ManyTimesNoSignedResult;

/**
 * @Title: ManyTimesNoWriteLogCmd.java
 * @Package com.garvolix.practice.network.http.team.manyTimesNoWriteLog
 * @Description: ManyTimesNoWriteLogCmd(连续日志未提交接口)
 */
public class ManyTimesNoWriteLogCmd extends BaseHttpPostCmd {

	/**
	 * Given to the superclass constructor and also returned by getUrlAction, so one edit changes
	 * both.
	 */
	private static final String CMD_URL = "team/manyTimesNoWriteLog";

	/** 团队id */
	public static final String KEY_TEAMID = "teamID";

	public static ManyTimesNoWriteLogCmd create(Context c,
			RequestParameters params) {
		return new ManyTimesNoWriteLogCmd(c, "1.0",
				params);
	}

	public ManyTimesNoWriteLogCmd(Context context, String cmdVersion,
			RequestParameters parameters) {
		super(context, cmdVersion, CMD_URL, parameters);
	}

	/**
	 * @return the cMDURL
	 */
	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<ManyTimesNoSignedResult>();
	}

	/**
	 * Returns ManyTimesNoSignedResult, matching newResponse, so both queries share one result
	 * type.
	 */
	@Override
	public Class<?> getResultClass() {
		return ManyTimesNoSignedResult.class;
	}
}
