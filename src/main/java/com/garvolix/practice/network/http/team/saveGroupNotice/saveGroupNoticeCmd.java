/*
 * Builds a POST request to the "team/saveGroupNotice" action. It parses the reply with the same
 * SaveNoticeResult type as the single-team SaveNoticeCmd, so the reply holds one TeamNotifyModel.
 * The keys match SaveNoticeCmd, except that teams are passed under teamUUIDs instead of teamUUID.
 */
package com.garvolix.practice.network.http.team.saveGroupNotice;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.team.saveNotice.SaveNoticeResult;

/**
 * 保存多个班级通知
 */
public class saveGroupNoticeCmd extends BaseHttpPostCmd {
    private final static String CMD_URL = "team/saveGroupNotice";
    //#REQUIRED# 教师ID
    public static final String KEY_PUBLISHER = "publisher";
    //#REQUIRED# 班级ID
    public static final String KEY_TEAMUUIDS = "teamUUIDs";
    //#REQUIRED# 通知标题
    public static final String KEY_NOTICETITLE = "noticeTitle";
    //#REQUIRED# 通知内容
    public static final String KEY_NOTICECONTENT = "noticeContent";
    //#REQUIRED# 教师ID
    public static final String KEY_USERUUID = "userUUID";

    public saveGroupNoticeCmd(Context context, String apiVesion, RequestParameters requestParameters) {
        super(context, apiVesion, CMD_URL, requestParameters);
    }

    /**
     * create fixes the version to "1.0"; call the constructor directly to send another version.
     */
    public static saveGroupNoticeCmd create(Context context, RequestParameters requestParameters) {
        return new saveGroupNoticeCmd(context, "1.0", requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * A SaveNoticeResult holds a single notice model, even though several teams are targeted.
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
