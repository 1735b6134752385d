/*
 * Describes the team file-list POST request sent to the team/getFileList action, whose reply
 * getResultClass marks to be parsed as TeamGetFileListResult; the KEY_ constants name the request
 * parameters.
 */
package com.garvolix.practice.network.http.team.getFileList;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 获取团队文件列表
 */
public class TeamGetFileListCmd extends BaseHttpPostCmd {

	private static final String CMD_URL = "team/getFileList";

	public final static String KEY_TEAMID = "teamID";

	/**
	 * Names of the start timestamp, page number and page size parameters; the reply's total page
	 * count tells callers how many pages of that size exist.
	 */
	public final static String KEY_BEGINTIMESTAMP = "beginTimeStamp";

	public final static String KEY_PAGE = "page";

	public final static String KEY_SIZE = "size";//页面尺寸

	public static TeamGetFileListCmd create(Context context, RequestParameters params) {
		// Fixes the version string passed to the base command at 1.0.
		return new TeamGetFileListCmd(context, "1.0", params);
	}

	public TeamGetFileListCmd(Context context, String version, RequestParameters params) {
		super(context, version, CMD_URL, params);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<Object>();
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return TeamGetFileListResult.class;
	}

}
