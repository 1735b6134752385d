/*
 * Builds the JSON POST that records an organization change on a practice post record, sent to
 * /practicePostRecordM/changeOrgan with version string 1.0. The caller fills a
 * JsonRequestParameters under the KEY_ names below. These cover the record uuid, the new
 * organization's identity, codes, location, classification and contact fields, and the actual end
 * time and change reason. The reply is typed as ReadLastResult, the same result class that
 * ChangePostCmd uses.
 */
package com.garvolix.practice.network.http.post.changeOrgan;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.post.readLast.ReadLastResult;

/**
 * 单位调动
 * 
 * 
 */
public class ChangeOrganCmd extends BaseHttpJsonPostCmd {

	private final static String CMD_URL = "/practicePostRecordM/changeOrgan";
	/**
	 * Key names for the request body; this class adds no values itself, so the caller supplies
	 * every one.
	 */
	public static String KEY_UUID = "uuid";
	public static String KEY_PRACTICEORGANUUID = "practiceOrganUUID";
	public static String KEY_COMEFROMFLAG = "comefromFlag";
	public static String KEY_ORGANNAME = "organName";
	public static String KEY_ORGANCODETYPEID = "organCodeTypeId";
	public static String KEY_ORGANCODETYPENAME = "organCodeTypeName";
	public static String KEY_ORGANCODE = "organCode";
	public static String KEY_ORGANLOCATIONID = "organLocationId";
	public static String KEY_ORGANLOCATIONNAME = "organLocationName";
	public static String KEY_ORGANLOCATIONPATH = "organLocationPath";
	public static String KEY_ORGANADDRESS = "organAddress";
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
	/**
	 * Also defined under identical names in ChangePostCmd, so both change requests fill these two
	 * fields the same way.
	 */
	public static String KEY_ACTUALENDTIME = "actualEndTime";
	public static String KEY_CHANGEREASON = "changeReason";

	public ChangeOrganCmd(Context context, String version, JsonRequestParameters params) {
		// The trailing argument 1 goes straight to BaseHttpJsonPostCmd; ChangePostCmd passes the
		// same value.
		super(context, version, CMD_URL, params, 1);
	}

	public static ChangeOrganCmd create(Context context, JsonRequestParameters params) {
		return new ChangeOrganCmd(context, "1.0", params);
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
