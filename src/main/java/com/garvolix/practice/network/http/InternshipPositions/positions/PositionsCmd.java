/*
 * Describes the positions POST request: its URL action, version "1.0", and PositionsResult as the
 * class the body is parsed into.
 */
package com.garvolix.practice.network.http.InternshipPositions.positions;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class PositionsCmd extends BaseHttpPostCmd {
	/**
	 * Passed to the base constructor and also returned by getUrlAction().
	 */
	private static final String CMD_URL = "internshipPositions/positions";

	public PositionsCmd(Context context, String cmdVersion,
			RequestParameters parameters) {
		super(context, cmdVersion, CMD_URL, parameters);
	}

	public static PositionsCmd create(Context context,
			RequestParameters parameters) {
		return new PositionsCmd(context, "1.0", parameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	/**
	 * BaseHttpComplete hands this class to parse, which is why PositionsComplete can cast the
	 * parsed result to PositionsResult.
	 */
	@Override
	public Class<?> getResultClass() {
		return PositionsResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<String>();
	}
}
