/*
 * Builds the JSON-body POST command that requests one page of applications from
 * "practice/application/list". The request is filtered by team, by an array of student IDs and by
 * status, and also carries a page number and page size. Replies are parsed as
 * PracticeApplicationListResult, which PracticeApplicationListComplete turns into a
 * PracticeApplicationListBinding.
 */
package com.garvolix.practice.network.http.practice.applicationList;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 获取申请列表
 **/
public class PracticeApplicationListCmd  extends BaseHttpJsonPostCmd {
    //获取申请列表
    private static final String CMD_URL = "practice/application/list";
    //老师/团队ID
    public static final String KEY_TEAMID="teamId";
    //学生ID   数组
    public static final String KEY_STUDENTIDS="studentIds";
    //状态
    public static final String KEY_STATUS="status";
    //页码
    public static final String KEY_PAGE="page";
    //每页最大条数
    public static final String KEY_SIZE="size";
    /**
     * Takes a JsonRequestParameters body, unlike the form parameters of the approve and delete
     * commands; the studentIds array goes into this body.
     */
    public PracticeApplicationListCmd(Context context, String version, JsonRequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static PracticeApplicationListCmd create(Context context, JsonRequestParameters parameters){
        // The version string is fixed at "1.0".
        return new PracticeApplicationListCmd(context,"1.0",parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return PracticeApplicationListResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse();
    }
}
