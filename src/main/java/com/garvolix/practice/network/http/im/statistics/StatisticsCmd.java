/*
 * Describes a POST command for the "statistics" action. Callers fill RequestParameters under the
 * three public key names and build it through create, which fixes the version to "1.0".
 */
package com.garvolix.practice.network.http.im.statistics;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

public class StatisticsCmd extends BaseHttpPostCmd {
	private static final String CMD_URL = "statistics";
    /**
     * Keys a caller is expected to put into the RequestParameters passed to create; nothing in
     * this class checks that they are present.
     */
    public static final String KEY_RELATIONID = "relationId";
	public static final String KEY_TOUSERID = "toUserId";
	public static final String KEY_TYPE = "type";

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	
	public static StatisticsCmd create(final Context context,final RequestParameters parameters) {
		return new StatisticsCmd(context,"1.0",parameters);
	}

	public StatisticsCmd(Context context, String version, RequestParameters parameters) {
		super(context, version, CMD_URL, parameters);
	}
}
