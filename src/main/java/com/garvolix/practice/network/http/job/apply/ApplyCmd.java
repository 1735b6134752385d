/*
 * Defines the GET request for the job/apply action, which carries the job id under KEY_JOBID;
 * create fixes the version at "1.0".
 */
package com.garvolix.practice.network.http.job.apply;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpGetCmd;

/**
 * 工作申请
 */
public class ApplyCmd extends BaseHttpGetCmd {
	private static final String CMD_URL = "job/apply";
	
	/**
	 * JobApiClient.apply puts the job id under this key.
	 */
	public static final String KEY_JOBID = "jobID";

	public ApplyCmd(String version, RequestParameters parameters) {
		super(version, CMD_URL, parameters);
	}
	/**
	 * 工作申请
	 * @param parameters KEY_JOBID
	 * @return
	 */
	public static ApplyCmd create(RequestParameters parameters) {
		return new ApplyCmd("1.0", parameters);
	}
	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

}
