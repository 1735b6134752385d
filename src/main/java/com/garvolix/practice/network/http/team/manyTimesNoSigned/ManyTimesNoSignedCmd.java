/*
 * Describes the POST request that lists team members who repeatedly missed signing in. create
 * builds it at version "1.0", and the teamID key is the only parameter named here. The overrides
 * tell the base command to read the reply into ManyTimesNoSignedResult.
 */
package com.garvolix.practice.network.http.team.manyTimesNoSigned;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

/**
 * @Title: ManyTimesNoSignedCmd.java
 * @Package com.garvolix.practice.network.http.team.manyTimesNoSigned
 * @Description: 连续几次未签到
 */
public class ManyTimesNoSignedCmd extends BaseHttpPostCmd {

    /**
     * Given to the superclass constructor and also returned by getUrlAction, so both always agree.
     */
    private static final String CMD_URL = "team/manyTimesNoSigned";

    /** 团队id */
    public static final String KEY_TEAMID = "teamID";

    /**
     * Fixes the command version at "1.0"; use the public constructor to send another version.
     */
    public static ManyTimesNoSignedCmd create(Context c, RequestParameters params) {
        return new ManyTimesNoSignedCmd(c, "1.0", params);
    }

    public ManyTimesNoSignedCmd(Context context, String cmdVersion, RequestParameters parameters) {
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
        return new DefaultHttpResponse<ManyTimesNoSignedResult>();
    }

    /**
     * Names ManyTimesNoSignedResult as a Class object, since newResponse's type argument is erased
     * at runtime.
     */
    @Override
    public Class<?> getResultClass() {
        return ManyTimesNoSignedResult.class;
    }
}
