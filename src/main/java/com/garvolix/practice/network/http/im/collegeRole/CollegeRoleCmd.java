/*
 * Describes a POST request to the collegeUrl/role2 action whose reply is parsed into a
 * CollegeRoleResult. The base command is given the action string, the result class and a fresh
 * response object by the methods here.
 */
package com.garvolix.practice.network.http.im.collegeRole;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class CollegeRoleCmd extends BaseHttpPostCmd {

    public static final String CMD_URL = "collegeUrl/role2";

    /**
     * Parameter name for the college code, which callers put into the RequestParameters they pass
     * in; the command itself never reads it.
     */
    public static final String KEY_COLLEGECODE = "collegeCode";

    public CollegeRoleCmd(Context context, String uidVersion, RequestParameters parameters) {
        super(context, uidVersion, CMD_URL, parameters);
    }

    public static CollegeRoleCmd create(Context context, RequestParameters parameters){
        // The factory fixes the uidVersion argument to "1.0".
        return new CollegeRoleCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return CollegeRoleResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<CollegeRoleResult>();
    }
}
