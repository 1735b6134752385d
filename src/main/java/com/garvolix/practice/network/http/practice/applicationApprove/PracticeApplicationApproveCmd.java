/*
 * Builds the form-parameter POST command that submits an approval decision on an application to
 * the "practice/application/approve" endpoint. Callers fill RequestParameters under KEY_FLOWID and
 * KEY_FLAG, and the reply is parsed as PracticeApplicationResult.
 */
package com.garvolix.practice.network.http.practice.applicationApprove;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.practice.application.PracticeApplicationResult;

/**
 * 审批申请
 **/
public class PracticeApplicationApproveCmd extends BaseHttpPostCmd {
    //审批申请
    private static final String CMD_URL = "practice/application/approve";
    //流程ID
    public static final String KEY_FLOWID="flowid";
    //审批类型
    public static final String KEY_FLAG="flag";

    public PracticeApplicationApproveCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static PracticeApplicationApproveCmd create(Context context, RequestParameters parameters){
        // Fixes the API version string at "1.0"; use the public constructor to send a different
        // version.
        return new PracticeApplicationApproveCmd(context,"1.0",parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // Reuses the result type of the application package instead of defining one for approvals.
        return PracticeApplicationResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse();
    }
}
