/*
 * Describes the JSON POST request that updates the organization attached to a practice post
 * record. The reply is declared as ReadLastResult from the readLast package and is wrapped in a
 * DefaultHttpResponse. Callers build the request body from the field names below and pass it to
 * create, which fixes the version.
 */
package com.garvolix.practice.network.http.post.updateOrgan;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.post.readLast.ReadLastResult;

public class UpdateOrganCmd extends BaseHttpJsonPostCmd {

	private static final String CMD_URL = "/practicePostRecordM/updateOrgan";

	/**
	 * uuid selects the record being updated, and practiceOrganUUID refers to the organization
	 * entry.
	 */
	public static String KEY_UUID = "uuid";
	public static String KEY_PRACTICEORGANUUID = "practiceOrganUUID";
	public static String KEY_COMEFROMFLAG = "comefromFlag";
	public static String KEY_ORGANNAME = "organName";
	/**
	 * Several fields come as id and name pairs: code type, location, classify, scale and industry.
	 * The request therefore carries both the id and its display name, and location also has a
	 * path.
	 */
	public static String KEY_ORGANCODETYPEID = "organCodeTypeId";
	public static String KEY_ORGANCODETYPENAME = "organCodeTypeName";
	public static String KEY_ORGANCODE = "organCode";
	public static String KEY_ORGANLOCATIONID = "organLocationId";
	public static String KEY_ORGANLOCATIONNAME = "organLocationName";
	public static String KEY_ORGANLOCATIONPATH = "organLocationPath";
	public static String KEY_ORGANADDRESS = "organAddress";
	/**
	 * These are plain organization attributes: zip code, URL, number, the practice base flag and a
	 * free remark.
	 */
	public static String KEY_ZIPCODE = "zipcode";
	public static String KEY_URL = "url";
	public static String KEY_ORGANNO = "organNo";
	public static String KEY_PRACTICEBASEFLAG = "practiceBaseFlag";
	public static String KEY_CLASSIFYID = "classifyId";
	public static String KEY_CLASSIFYNAME = "classifyName";
	public static String KEY_SCALEID = "scaleId";
	public static String KEY_SCALENAME = "scaleName";
	public static String KEY_INDUSTRYID = "industryId";
	public static String KEY_INDUSTRYNAME = "industryName";
	public static String KEY_ORGANREMARK = "organRemark";


	public UpdateOrganCmd(Context context, String version,
			JsonRequestParameters params) {
		super(context, version, CMD_URL, params, 1);
	}

	/**
	 * The version is fixed at "1.0" for every request built here.
	 */
	public static UpdateOrganCmd create(Context context,
			JsonRequestParameters params) {
		return new UpdateOrganCmd(context, "1.0", params);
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
