/*
 * Describes the JSON POST request that updates the contact person on a practice post record. The
 * reply is declared as ReadLastResult from the readLast package and is wrapped in a
 * DefaultHttpResponse of that type.
 */
package com.garvolix.practice.network.http.post.updateLinkman;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.post.readLast.ReadLastResult;

public class UpdateLinkmanCmd extends BaseHttpJsonPostCmd {

	private static final String CMD_URL = "/practicePostRecordM/updateLinkman";

	/**
	 * uuid selects the record and linkmanId selects the contact; the other names carry that
	 * contact's name, duty, mobile, phone, email and QQ for the JsonRequestParameters.
	 */
	public static String KEY_UUID = "uuid";
	public static String KEY_LINKMANID = "linkmanId";
	public static String KEY_LINKMANNAME = "linkmanName";
	public static String KEY_LINKMANDUTY = "linkmanDuty";
	public static String KEY_LINKMANMOBILE = "linkmanMobile";
	public static String KEY_LINKMANTEL = "linkmanTel";
	public static String KEY_LINKMANEMAIL = "linkmanEmail";
	public static String KEY_LINKMANQQ = "linkmanQQ";


	public UpdateLinkmanCmd(Context context, String version,
			JsonRequestParameters params) {
		super(context, version, CMD_URL, params, 1);
	}

	/**
	 * The version is fixed at "1.0"; use the public constructor for any other version.
	 */
	public static UpdateLinkmanCmd create(Context context,
			JsonRequestParameters params) {
		return new UpdateLinkmanCmd(context, "1.0", params);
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
