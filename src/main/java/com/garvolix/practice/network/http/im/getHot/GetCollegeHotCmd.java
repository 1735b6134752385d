/*
 * Builds a POST request to the collegeUrl/getHot2 action and tells the base command to parse the
 * reply into a GetCollegeHotResult carrying a list of schools.
 */
package com.garvolix.practice.network.http.im.getHot;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class GetCollegeHotCmd extends BaseHttpPostCmd {

    public static final String CMD_URL = "collegeUrl/getHot2";

    public GetCollegeHotCmd(Context context, String uidVersion, RequestParameters parameters) {
        // CMD_URL goes to the base constructor and is also returned by getUrlAction, so one
        // constant serves both.
        super(context, uidVersion, CMD_URL, parameters);
    }

    public static GetCollegeHotCmd create(Context context, RequestParameters parameters){
        // The factory fixes uidVersion at "1.0".
        return new GetCollegeHotCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return GetCollegeHotResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetCollegeHotResult>();
    }
}
