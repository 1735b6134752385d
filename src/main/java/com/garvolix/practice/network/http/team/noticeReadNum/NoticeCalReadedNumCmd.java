/*
 * Describes the POST request that counts how many members have read one notice, using the teamID
 * and noticeID keys. create builds it at version "1.0". The overrides make the base command read
 * the reply into NoticeCalReadedNumResult.
 */
package com.garvolix.practice.network.http.team.noticeReadNum;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * @Title: NoticeCalReadedNumCmd.java
 * @Package com.garvolix.practice.network.http.team.noticeReadNum
 * @Description: 该接口用于计算某条公告已阅人数
 */
public class NoticeCalReadedNumCmd extends BaseHttpPostCmd {

    /**
     * Given to the superclass constructor and also returned by getUrlAction, so both always agree.
     */
    private static final String CMD_URL = "team/calReadedNum";

    /** 团队id */
    public static final String KEY_TEAMID = "teamID";
    /** 公告ID */
    public static final String KEY_NOTICEID = "noticeID";

    public static NoticeCalReadedNumCmd create(Context c, RequestParameters params) {
        return new NoticeCalReadedNumCmd(c, "1.0", params);
    }

    public NoticeCalReadedNumCmd(Context context, String cmdVersion, RequestParameters parameters) {
        super(context, cmdVersion, CMD_URL, parameters);
    }

    /**
     * @return the cMDURL
     */
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<NoticeCalReadedNumResult>();
    }

    /**
     * Names NoticeCalReadedNumResult as a Class object, since the type argument in newResponse is
     * erased at runtime.
     */
    @Override
    public Class<?> getResultClass() {
        return NoticeCalReadedNumResult.class;
    }
}
