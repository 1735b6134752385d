/*
 * Builds the JSON-body POST command that saves a practice experience record through
 * "practice/updateExperience". Callers fill a JsonRequestParameters with the record's fields under
 * the KEY_ constants: the experience and student IDs, content, organization code, begin and end
 * dates, position, contacts, mentor and company details. The reply is parsed as
 * UpdateExperienceResult and handled by UpdateExperienceComplete, which binds the returned
 * PracticeExperienceModel.
 */
package com.garvolix.practice.network.http.practice.updateExperience;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 操作实践经历表
 **/
public class UpdateExperienceCmd  extends BaseHttpJsonPostCmd {
    //操作实践经历表
    private static final String CMD_URL = "practice/updateExperience";
    //实践经历ID
    public static final String KEY_EXPERIENCEID = "experienceID";
    //学生ID
    public static final String KEY_USERID = "userID";
    //实践内容
    public static final String KEY_PRACTICECONTENT = "practiceContent";
    //组织机构代码
    public static final String KEY_ORGANIZATIONCODE = "organizationCode";
    //实践开始日期
    public static final String KEY_BEGINDATE = "beginDate";
    //实践结束日期
    public static final String KEY_ENDDATE = "endDate";
    //职位
    public static final String KEY_POSITIONNAME = "positionName";
    //联系人
    public static final String KEY_CONTACTS = "contacts";
    //联系电话
    public static final String KEY_CONTACTPHONE = "contactPhone";
    //实践导师
    public static final String KEY_MASTER = "master";
    //实践单位
    public static final String KEY_COMPANYNAME = "companyName";
    //实践单位地址
    public static final String KEY_COMPANYADDRESS = "companyAddress";

    /**
     * Passes CMD_URL to the base class, and getUrlAction returns the same constant, so both use
     * one path.
     */
    public UpdateExperienceCmd(Context context, String version, JsonRequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static UpdateExperienceCmd create(Context context, JsonRequestParameters parameters) {
        // The version string is fixed at "1.0".
        return new UpdateExperienceCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return UpdateExperienceResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse();
    }
}
