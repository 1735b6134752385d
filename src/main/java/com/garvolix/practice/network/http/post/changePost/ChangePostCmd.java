/*
 * Builds the JSON POST that records a post change on a practice record, sent to
 * /practicePostRecordM/changePost with version string 1.0. Callers put values under the KEY_
 * names: the record uuid, the new post's name, location and address, the interview and counterpart
 * flags, department, duty, practice period, actual end time and change reason. It is constructed
 * like ChangeOrganCmd and also types its reply as ReadLastResult.
 */
package com.garvolix.practice.network.http.post.changePost;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.post.readLast.ReadLastResult;

/**
 * 岗位调动
 * 
 * 
 */
public class ChangePostCmd extends BaseHttpJsonPostCmd {

	private final static String CMD_URL = "/practicePostRecordM/changePost";
	/**
	 * Key names only; this class reads none of them, and the caller fills the parameters.
	 */
	public static String KEY_UUID = "uuid";
	public static String KEY_POSTNAME = "postName";
	public static String KEY_POSTLOCATIONID = "postLocationId";
	public static String KEY_POSTLOCATIONNAME = "postLocationName";
	public static String KEY_POSTLOCATIONPATH = "postLocationPath";
	public static String KEY_POSTADDRESS = "postAddress";
	public static String KEY_INTERVIEWFLAG = "interviewFlag";
	public static String KEY_COUNTERPARTFLAG = "counterpartFlag";
	public static String KEY_PRACTICEDEPT = "practiceDept";
	public static String KEY_PRACTICEDUTY = "practiceDuty";
	public static String KEY_PRACTICEBEGINTIME = "practiceBeginTime";
	public static String KEY_PRACTICEENDTIME = "practiceEndTime";
	public static String KEY_ACTUALENDTIME = "actualEndTime";
	public static String KEY_CHANGEREASON = "changeReason";

	public ChangePostCmd(Context context, String version, JsonRequestParameters params) {
		// Passes the same trailing argument 1 as ChangeOrganCmd.
		super(context, version, CMD_URL, params, 1);
	}

	public static ChangePostCmd create(Context context, JsonRequestParameters params) {
		return new ChangePostCmd(context, "1.0", params);
	};

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return ReadLastResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<Object>();
	}

}
