/*
 * Describes the JSON POST request that submits an internship application to practice/application.
 * The KEY_ constants name the body fields, PracticeApiClient.practiceApplication fills them, and
 * create fixes the version at "1.0". The base command sends the body to the path from
 * getUrlAction. Through getResultClass and newResponse, it parses the reply into a
 * PracticeApplicationResult, which PracticeApplicationComplete later reads.
 */
package com.garvolix.practice.network.http.practice.application;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 申请实习
 */
public class PracticeApplicationCmd extends BaseHttpJsonPostCmd {

	/**
	 * These strings match the literal keys that PracticeApiClient.practiceApplication puts, so
	 * renaming a field means changing both places.
	 */
	public static final String KEY_TEAMID = "teamID";//团队ID
	public static final String KEY_REASON = "reason";//申请理由
	public static final String KEY_PRACTICETYPE = "practiceType";//实习类别
	public static final String KEY_COMPANYNAME = "companyName";//公司名称
	public static final String KEY_JOB = "job";//实习职位
	public static final String KEY_HEADCOUNT = "headCount";//招收人数
	public static final String KEY_JOBDESCRIPTION = "jobDescription";//工作内容
	public static final String KEY_INTERVIEW = "interview";//是否面试
	public static final String KEY_SALARY = "salary";//实习待遇
	public static final String KEY_MENTOR = "mentor";//导师名称
	public static final String KEY_MENTORPHONE = "mentorPhone";//导师电话
	public static final String KEY_BASE = "base";//基地
	public static final String KEY_COMPANYADDRESS = "companyAddress";//公司地址
	public static final String KEY_COMPANYLOCATIONID = "companyLocationId";//公司位置Code
	public static final String KEY_COMPANYLOCATION = "companyLocation";//公司位置
	public static final String KEY_SERIALNUMBER = "serialNumber";//统一社会信用代码
	public static final String KEY_WEBSITE = "website";//官方网站
	public static final String KEY_CONTACT = "contact";//联系人
	public static final String KEY_CONTACTPHONE = "contactPhone";//联系人电话
	public static final String KEY_STARTTIME = "startTime";//开始时间
	public static final String KEY_ENDTIME = "endTime";//结束时间
	
	/**
	 * CMD Name
	 */
	private final static String CMD_URL = "practice/application";

	/**
	 * @param context
	 * @param version
	 * @param params
	 */
	public PracticeApplicationCmd(Context context, String version, JsonRequestParameters params) {
		// This uses the four-argument base constructor, with no trailing number, unlike
		// UpdateSalaryCmd.
		super(context, version, CMD_URL, params);
	}

	/**
	 * Create instance of PracticeApplicationCmd.
	 *
	 * @param context
	 * @param params
	 * @return
	 */
	public static PracticeApplicationCmd create(Context context, JsonRequestParameters params) {
		return new PracticeApplicationCmd(context, "1.0", params);
	}
	
	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

	@Override
	public Class<?> getResultClass() {
		// The reply body is parsed into this class. It must agree with the generic type in
		// newResponse and with the cast in PracticeApplicationComplete.newSuccessModelBinding.
		return PracticeApplicationResult.class;
	}

	@Override
	protected IResponse<?> newResponse() {
		return new DefaultHttpResponse<PracticeApplicationResult>();
	}


}
