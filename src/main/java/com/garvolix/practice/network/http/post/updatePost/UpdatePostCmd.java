/*
 * Describes the JSON POST request that updates the post details on a practice post record. The
 * post's place is sent as a location id, name and path plus an address, together with interview
 * and counterpart flags, department, duty and the practice period. The reply is declared as
 * ReadLastResult from the readLast package and is wrapped in a DefaultHttpResponse.
 */
package com.garvolix.practice.network.http.post.updatePost;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.post.readLast.ReadLastResult;

public class UpdatePostCmd extends BaseHttpJsonPostCmd {

	private static final String CMD_URL = "/practicePostRecordM/updatePost";

	/**
	 * uuid selects the record; each of the other names is a field key for the
	 * JsonRequestParameters passed to create.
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
	/**
	 * The start and end of the practice period are sent as two separate fields.
	 */
	public static String KEY_PRACTICEBEGINTIME = "practiceBeginTime";
	public static String KEY_PRACTICEENDTIME = "practiceEndTime";
	
	public UpdatePostCmd(Context context, String version,
			JsonRequestParameters params) {
		super(context, version, CMD_URL, params, 1);
	}

	/**
	 * The version is fixed at "1.0".
	 */
	public static UpdatePostCmd create(Context context,
			JsonRequestParameters params) {
		return new UpdatePostCmd(context, "1.0", params);
	}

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
		return new DefaultHttpResponse<ReadLastResult>();
	}

}
