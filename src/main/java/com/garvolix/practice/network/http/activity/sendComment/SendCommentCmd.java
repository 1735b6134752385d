/*
 * Describes the POST command for sending a comment: its endpoint path, its parameter keys, the
 * class its reply is parsed into, and the response wrapper to create. SendCommentComplete later
 * receives the parsed SendCommentResult.
 */
package com.garvolix.practice.network.http.activity.sendComment;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * 发起评论命令
 */
public class SendCommentCmd extends BaseHttpPostCmd {

    public final static String CMD_URL = "activity/sendComment";

    public static final String KEY_ACTID = "actID";

    public static final String KEY_COMMENTID = "commentID";

    public static final String KEY_ACTCOMMENT = "actComment";

    public SendCommentCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static SendCommentCmd create(Context context, RequestParameters parameters) {
        return new SendCommentCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Tells the base command which type to parse the reply into. It must match the cast in
     * SendCommentComplete, or that cast throws ClassCastException.
     */
    @Override
    public Class<?> getResultClass() {
        return SendCommentResult.class;
    }

    /**
     * Supplies a fresh response wrapper for each request. Its type parameter agrees with
     * getResultClass().
     */
    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<SendCommentResult>();
    }
}
