/*
 * Describes the JSON POST request that updates the instructor details on a practice post record.
 * The record is picked by uuid. The reply is declared as ReadLastResult, the result type from the
 * readLast package, and is wrapped in a DefaultHttpResponse.
 */
package com.garvolix.practice.network.http.post.updateInstructor;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.post.readLast.ReadLastResult;

public class UpdateInstructorCmd extends BaseHttpJsonPostCmd {

	private static final String CMD_URL = "/practicePostRecordM/updateInstructor";

	/**
	 * These are request field names: uuid selects the record, and the rest carry the instructor's
	 * name, duty, phone, mobile, email and QQ. Put them into the JsonRequestParameters given to
	 * create.
	 */
	public static String KEY_UUID = "uuid";
	public static String KEY_INSTRUCTORNAME = "instructorName";
	public static String KEY_INSTRUCTORDUTY = "instructorDuty";
	public static String KEY_INSTRUCTORTEL = "instructorTel";
	public static String KEY_INSTRUCTORMOBILE = "instructorMobile";
	public static String KEY_INSTRUCTOREMAIL = "instructorEmail";
	public static String KEY_INSTRUCTORQQ = "instructorQQ";


	public UpdateInstructorCmd(Context context, String version,
			JsonRequestParameters params) {
		super(context, version, CMD_URL, params, 1);
	}

	/**
	 * The version is fixed at "1.0"; the public constructor accepts any version string.
	 */
	public static UpdateInstructorCmd create(Context context,
			JsonRequestParameters params) {
		return new UpdateInstructorCmd(context, "1.0", params);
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
