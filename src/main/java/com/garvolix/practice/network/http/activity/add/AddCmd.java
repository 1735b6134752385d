/*
 * Describes the "activity/add" request: a POST with a JSON body whose constructor passes the
 * context, token, action path and parameters to BaseHttpJsonPostCmd, plus the key names callers
 * use when filling JsonRequestParameters.
 */
package com.garvolix.practice.network.http.activity.add;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;

public class AddCmd extends BaseHttpJsonPostCmd {
	private static final String CMD_URL = "activity/add";

	public AddCmd(Context context, String token,JsonRequestParameters postParameters ) {
		super(context, token, CMD_URL,postParameters);
	}
	
	public static AddCmd create(Context context,JsonRequestParameters postParameters){
		// Passes the literal "1.0" as the token argument, so callers supply only a context and the
		// parameters.
		return new AddCmd(context,"1.0",postParameters);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	
	
	/**
	 * Key names written into the JSON body; KEY_IMG uses "ActImgKey", while the other keys start
	 * lower-case.
	 */
	public static final String  KEY_ACTDESCRIPTION = "actDescription";
	public static final String  KEY_ACTIMGBASE64 = "actImgBase64";
	public static final String  KEY_ACTTAGS = "actTags";
	public static final String  KEY_PRIVACY= "privacy";
	public static final String  KEY_PRICEINFO= "priceInfo";
	public static final String  KEY_TOPICID= "topicID";
	public static final String  KEY_IMG= "ActImgKey";



}
