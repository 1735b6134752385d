/*
 * Defines the POST command for the user/sendLog action, whose request parameters are keyed by the
 * log type and JSON log content constants.
 */
package com.garvolix.practice.network.http.user.sendLog;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

/**
 * 发送日志命令
 * 
 */
public class UserSendLogCmd extends BaseHttpPostCmd {
	private static final String CMD_URL = "user/sendLog";
	public static final String KEY_LOGTYPE = "logType";
	public static final String KEY_LOGJSONCONTENT = "logJsonContent";

	/**
	 * Always sends version "1.0"; the constructor hands CMD_URL to the base class, the same value
	 * getUrlAction returns.
	 */
	public static UserSendLogCmd create(Context context, RequestParameters requestParameters) {
		return new UserSendLogCmd(context, "1.0", requestParameters);
	}

	public UserSendLogCmd(Context context, String version, RequestParameters requestParameters) {
		super(context, version, CMD_URL, requestParameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

}
