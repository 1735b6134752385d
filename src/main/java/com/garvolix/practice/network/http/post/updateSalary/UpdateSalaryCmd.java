/*
 * Describes the JSON POST request that updates an internship salary record at
 * /practicePostRecordM/updateSalary. Callers fill a JsonRequestParameters under the KEY_ names and
 * build the command through create. The base command takes the path, version and parameters, and
 * the overrides below make it parse the reply into a DefaultHttpResponse carrying ReadLastResult.
 */
package com.garvolix.practice.network.http.post.updateSalary;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.post.readLast.ReadLastResult;

/**
 * Function: 修改实习薪资信息
 *
 */
public class UpdateSalaryCmd extends BaseHttpJsonPostCmd {


	/**
	 * These are the body keys; nothing here checks which of them the caller fills in.
	 */
	public static String KEY_UUID = "uuid";//表主键
	public static String KEY_SALARY = "salary";//薪资待遇
	public static String KEY_SUBSIDY = "subsidy";//补贴情况
	public static String KEY_PAYMENTAMOUNT = "paymentAmount";//已缴费金额
	public static String KEY_ACCOMMODATEFLAG = "accommodateFlag";//是否提供食宿
	public static String KEY_INSURANCEFLAG = "insuranceFlag";//是否缴纳五险一金 0 否 1 是
	public static String KEY_INSURANCENAME = "insuranceName";//五险一金名称
	public static String KEY_INSURANCEPARTY = "insuranceParty";//缴纳主体
	public static String KEY_INSURANCEAMOUNT = "insuranceAmount";//缴费金额 五险一金
	
	/**
	 * CMD Name
	 */
	private final static String CMD_URL = "/practicePostRecordM/updateSalary";

	/**
	 * @param context
	 * @param version
	 * @param params
	 */
	public UpdateSalaryCmd(Context context, String version, JsonRequestParameters params) {
		super(context, version, CMD_URL, params,
				1);
	}

	/**
	 * Create instance of UpdateSalaryCmd.
	 *
	 * @param context
	 * @param params
	 * @return
	 */
	public static UpdateSalaryCmd create(Context context, JsonRequestParameters params) {
		// The version is fixed at "1.0", so callers supply only the context and the body.
		return new UpdateSalaryCmd(context, "1.0", params);
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		// The base command parses the reply body into this class, and it must agree with the
		// generic type used in newResponse.
		return ReadLastResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<ReadLastResult>();
	}


}
