/*
 * Describes the POST request that fetches a user's sign records. create builds it at version
 * "1.0", and the constructor hands the fixed path to the base command. The overrides name the
 * response object and the result class the base command works with. Callers fill the
 * RequestParameters using the key constants below.
 */
package com.garvolix.practice.network.http.team.getUserSign;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * @Title: GetUserSignCmd.java
 * @Package com.garvolix.practice.network.http.team.getUserSign
 */
public class GetUserSignCmd extends BaseHttpPostCmd {

    /**
     * Given to the superclass constructor and also returned by getUrlAction, so one edit here
     * changes both.
     */
    private static final String CMD_URL = "team/getUserSign";

    /** userID */
    public static final String KEY_USERID = "userID";
    /** teamID */
    public static final String KEY_TEAMID = "teamID";
    /** 签到的时间戳 */
    public static final String KEY_SIGNTIMESTAMP = "signTimeStamp";

    public static GetUserSignCmd create(Context c, RequestParameters params) {
        return new GetUserSignCmd(c, "1.0", params);
    }

    public GetUserSignCmd(Context context, String cmdVersion, RequestParameters parameters) {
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
        return new DefaultHttpResponse<GetUserSignResult>();
    }

    /**
     * Names GetUserSignResult as a Class object, because the type argument in newResponse is
     * erased at runtime and cannot carry it.
     */
    @Override
    public Class<?> getResultClass() {
        return GetUserSignResult.class;
    }
}
