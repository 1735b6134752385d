/*
 * Builds a JSON POST command for the "/practicePostRecordM/createOrgan" path and decodes its reply
 * as ReadLastResult, the same result type that ReadCmd and ReadLastCmd use. Callers put values
 * under the public KEY_ field names into a JsonRequestParameters object. The constructor hands
 * that payload, the path and the API version to BaseHttpJsonPostCmd. The three overrides tell the
 * base class which path, result class and response wrapper to use, and getResultClass and
 * newResponse both name ReadLastResult.
 */
package com.garvolix.practice.network.http.post.createOrgan;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.post.readLast.ReadLastResult;

/**
 * 创建单位
 */
public class CreateOrganCmd extends BaseHttpJsonPostCmd {

	/**
	 * The constructor passes this path to super and getUrlAction also returns it, so both places
	 * report the same endpoint.
	 */
	private static final String CMD_URL = "/practicePostRecordM/createOrgan";
	
	/**
	 * 组织编码流程id
	 */
	public static String KEY_PRACTICEORGANUUID = "practiceOrganUUID";
	
	/**
	 * 流程来源[1:自定义起点-创建单位,0:正常流程]
	 */
	public static String KEY_COMEFROMFLAG = "comefromFlag";
	
	/**
	 * *单位名称
	 */
	public static String KEY_ORGANNAME = "organName";
	
	/**
	 * *所属单位类别ID
	 */
	public static String KEY_ORGANCODETYPEID = "organCodeTypeId";
	
	/**
	 * *所属单位类别
	 */
	public static String KEY_ORGANCODETYPENAME = "organCodeTypeName";
	
	/**
	 * *单位编码
	 */
	public static String KEY_ORGANCODE = "organCode";
	
	/**
	 * *单位位置ID
	 */
	public static String KEY_ORGANLOCATIONID = "organLocationId";
	
	/**
	 * *单位位置
	 */
	public static String KEY_ORGANLOCATIONNAME = "organLocationName";
	
	/**
	 * 单位位置路径
	 */
	public static String KEY_ORGANLOCATIONPATH = "organLocationPath";
	
	/**
	 * 单位地址
	 */
	public static String KEY_ORGANADDRESS = "organAddress";
	
	/**
	 * 邮政编码
	 */
	public static String KEY_ZIPCODE = "zipcode";
	
	/**
	 * 单位网址
	 */
	public static String KEY_URL = "url";
	
	/**
	 * 单位电话
	 */
	public static String KEY_ORGANNO = "organNo";
	
	/**
	 * 是否为实践基地[0:否,1:是]
	 */
	public static String KEY_PRACTICEBASEFLAG = "practiceBaseFlag";
	
	/**
	 * *分类ID
	 */
	public static String KEY_CLASSIFYID = "classifyId";
	
	/**
	 * *分类
	 */
	public static String KEY_CLASSIFYNAME = "classifyName";
	
	/**
	 * *规模ID
	 */
	public static String KEY_SCALEID = "scaleId";
	
	/**
	 * *规模
	 */
	public static String KEY_SCALENAME = "scaleName";
	
	/**
	 * *所属行业ID
	 */
	public static String KEY_INDUSTRYID = "industryId";
	
	/**
	 * *所属行业
	 */
	public static String KEY_INDUSTRYNAME = "industryName";
	
	/**
	 * 单位简介
	 */
	public static String KEY_ORGANREMARK = "organRemark";
	
	/**
	 * The caller's version and payload go through unchanged, and the last argument is forwarded as
	 * it stands.
	 */
	public CreateOrganCmd(Context context, String apiVersion,
			JsonRequestParameters aData) {
		super(context, apiVersion, CMD_URL, aData,
				1);
	}

	public static CreateOrganCmd create(Context context,
			JsonRequestParameters aData) {
		// The API version is fixed at "1.0", so a caller that needs another version must call the
		// constructor directly.
		return new CreateOrganCmd(context, "1.0", aData);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		return ReadLastResult.class;
	}

	/**
	 * Each call returns a new wrapper typed to ReadLastResult, which matches getResultClass.
	 */
	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<ReadLastResult>();
	}
}
