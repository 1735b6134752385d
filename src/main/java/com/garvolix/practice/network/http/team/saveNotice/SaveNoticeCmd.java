/*
 * Builds a POST request to the "team/saveNotice" action from a publisher, one team UUID, a title,
 * a content and a user UUID. The reply is parsed into a SaveNoticeResult inside a
 * DefaultHttpResponse.
 */
package com.garvolix.practice.network.http.team.saveNotice;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class SaveNoticeCmd extends BaseHttpPostCmd {
    private final static String CMD_URL = "team/saveNotice";
    //#REQUIRED# 教师ID
    public static final String KEY_PUBLISHER = "publisher";
    //#REQUIRED# 班级ID
    public static final String KEY_TEAMUUID = "teamUUID";
    //#REQUIRED# 通知标题
    public static final String KEY_NOTICETITLE = "noticeTitle";
    //#REQUIRED# 通知内容
    public static final String KEY_NOTICECONTENT = "noticeContent";
    //#REQUIRED# 教师ID
    public static final String KEY_USERUUID = "userUUID";

    public SaveNoticeCmd(Context context, String apiVesion, RequestParameters requestParameters) {
        super(context, apiVesion, CMD_URL, requestParameters);
    }

    /**
     * This is a shortcut that fixes the version to "1.0"; callers that need another API version
     * call the constructor directly.
     */
    public static SaveNoticeCmd create(Context context, RequestParameters requestParameters) {
        return new SaveNoticeCmd(context, "1.0", requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * SaveNoticeComplete casts the reply body to this class, so the two must stay in step.
     */
    @Override
    public Class<?> getResultClass() {
        return SaveNoticeResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<SaveNoticeResult>();
    }
}
