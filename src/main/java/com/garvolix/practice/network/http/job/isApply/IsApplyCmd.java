/*
 * Builds the GET command that asks whether a job was applied for; unlike the details command, the
 * path is fixed and the job is named by a request parameter.
 */
package com.garvolix.practice.network.http.job.isApply;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpGetCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 地址： job/isApply
 */
public class IsApplyCmd extends BaseHttpGetCmd{
	private static final String CMD_URL = "job/isApply";
	/**
	 * Key callers should use for the job ID when filling the parameters passed to create.
	 */
	public static final String KEY_JOBID = "jobID";
	
	public IsApplyCmd(String version, RequestParameters params) {
		super(version, CMD_URL, params);
	}
	
	public static IsApplyCmd create(RequestParameters params){
		return new IsApplyCmd("1.0",params);
	}
	
	@Override
	protected String getUrlAction(){
		return CMD_URL;
	}
	
	@Override
	public Class<?> getResultClass() {
		return JobIsApplyResult.class;
	}
	
	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<JobIsApplyResult>();
	}

}
