/*
 * Wraps a JSON POST to the team/update action. create fixes the version at "1.0" and passes the
 * caller's JsonRequestParameters to BaseHttpJsonPostCmd. The overrides supply the action path,
 * name TeamGetDetailsResult as the result class and return a fresh DefaultHttpResponse. The public
 * KEY_ constants hold parameter key names and are not read inside this class.
 */
package com.garvolix.practice.network.http.team.update;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.team.getDetails.TeamGetDetailsResult;

public class TeamUpdateCmd extends BaseHttpJsonPostCmd {

    // action
    private static final String CMD_URL = "team/update";


    /** 团队ID */
    public static final String KEY_TEAMID = "teamID";
    /** 字符串 字符串 团队类型 */
    public static final String KEY_TEAMTYPE = "teamType";
    /** 字符串 字符串 班级代码 */
    public static final String KEY_CLASSCODE = "classCode";
    /** 字符串 字符串 班级名称 */
    public static final String KEY_CLASSNAME = "className";
    /** 字符串 字符串 学院代码 */
    public static final String KEY_SECONDARYCOLLEGECODE = "secondaryCollegeCode";
    /** 字符串 字符串 学院名称 */
    public static final String KEY_SECONDARYCOLLEGENAME = "secondaryCollegeName";
    /** 字符串 字符串 专业代码 */
    public static final String KEY_MAJORCODE = "majorCode";
    /** 字符串 字符串 专业名称 */
    public static final String KEY_MAJORNAME = "majorName";
    /** 字符串 字符串 团队地点 */
    public static final String KEY_TEAMLOCATION = "teamLocation";
    /** 字符串 字符串 团队头像的图片二进制的Base64编码字符串 */
    public static final String KEY_TEAMIMGBASE64 = "teamImgBase64";
    /** 字符串 字符串 团队名称 */
    public static final String KEY_TEAMNAME = "teamName";
    /** 字符串 字符串 团队的简介 */
    public static final String KEY_TEAMDESCRIPTION = "teamDescription";
    /** 字符串 字符串 团队的组织公告 */
    public static final String KEY_TEAMNOTICE = "teamNotice";
    /** 经度 */
    public static final String KEY_LONGITUDE = "longitude";
    /** 纬度 */
    public static final String KEY_LATITUDE = "latitude";
    /** 字符串 字符串 团队头像图片的key */
    public static final String KEY_IMG = "teamImgKey";
    /** 字符串 字符串 团队申请类型 */
    public static final String KEY_TEAMAPPLYTYPE = "teamApplyType";


    /**
     * Shortcut for the usual case; callers that need another version string call the public
     * constructor directly.
     */
    public static TeamUpdateCmd create(Context context, JsonRequestParameters param) {
        return new TeamUpdateCmd(context, "1.0", param);
    }


    public TeamUpdateCmd(Context context, String version, JsonRequestParameters param) {
        super(context, version, CMD_URL, param);
    }


    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }


    @Override
    public Class<?> getResultClass() {
        // The update result is typed as TeamGetDetailsResult, the same class used by the team
        // details query.
        return TeamGetDetailsResult.class;
    }


    @Override
    protected IResponse<?> newResponse() {
        // Returns a new DefaultHttpResponse on each call, so no response object is shared between
        // commands; the Object type argument places no type on the payload.
        return new DefaultHttpResponse<Object>();
    }

}
