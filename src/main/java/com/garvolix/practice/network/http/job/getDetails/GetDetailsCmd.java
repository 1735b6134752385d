/*
 * Builds the GET command for one job's details, whose path is the "job/" prefix followed by the
 * job ID, and names JobGetDetailsResult as the type the response is read into.
 */
package com.garvolix.practice.network.http.job.getDetails;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.practice.network.base.BaseHttpGetCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 地址：job/
 */
public class GetDetailsCmd extends BaseHttpGetCmd{
	private static final String CMD_URL = "job/";
	private String jobID = "";
	
	/**
	 * The ID travels in the path, not as a request parameter: ID 42 yields "job/42".
	 */
	public GetDetailsCmd(String version,String jobID){
		super(version, CMD_URL + jobID,null);
		this.jobID = jobID;
	}
	
	public static GetDetailsCmd create(Context context,String jobID){
		return new GetDetailsCmd("1.0",jobID);
	}
	
	@Override
	protected String getUrlAction(){
		return CMD_URL + jobID;
	}
	
	@Override
	public Class<?> getResultClass() {
		return JobGetDetailsResult.class;
	}
	
	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<JobGetDetailsResult>();
	}

}
