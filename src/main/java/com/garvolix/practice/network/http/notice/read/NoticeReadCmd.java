/*
 * POST command for the notice/read action. create builds it with version "1.0", and the base class
 * receives the action path. newResponse and getResultClass both name NoticeReadResult, so the
 * reply is parsed into that class for NoticeReadComplete.
 */
package com.garvolix.practice.network.http.notice.read;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class NoticeReadCmd extends BaseHttpPostCmd{
    private static final String CMD_URL = "notice/read";

    public static NoticeReadCmd create(Context context, RequestParameters params) {
        return new NoticeReadCmd(context, "1.0", params);
    }

    public NoticeReadCmd(Context context, String version, RequestParameters params) {
        super(context, version, CMD_URL,params);
    }

    @Override
    protected IResponse<?> newResponse() {
        // A fresh response object is made for each call, typed to the same class getResultClass
        // reports.
        return new DefaultHttpResponse<NoticeReadResult>();
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return NoticeReadResult.class;
    }
}
