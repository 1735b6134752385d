/*
 * Posts a college-name search to the collegeUrl/search2 action. The reply is parsed as a
 * GetCollegeHotResult, so the results have the same list shape as the hot-college and province
 * queries.
 */
package com.garvolix.practice.network.http.im.searchCollege;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.im.getHot.GetCollegeHotResult;

public class SearchCollegeUrlCmd extends BaseHttpPostCmd {

    public static final String CMD_URL = "collegeUrl/search2";

    /**
     * Parameter key for the searched name, which the caller sets in the RequestParameters.
     */
    public static final String KEY_COLLEGENAME = "collegeName";

    public SearchCollegeUrlCmd(Context context, String uidVersion, RequestParameters parameters) {
        super(context, uidVersion, CMD_URL, parameters);
    }

    public static SearchCollegeUrlCmd create(Context context, RequestParameters parameters){
        // Fixes uidVersion at "1.0", as the factories of the other commands do.
        return new SearchCollegeUrlCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // The result class and the response type in newResponse must both stay GetCollegeHotResult
        // for the reply to be read as a school list.
        return GetCollegeHotResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetCollegeHotResult>();
    }
}
