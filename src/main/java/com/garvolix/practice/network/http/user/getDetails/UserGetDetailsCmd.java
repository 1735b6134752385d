/*
 * Describes the POST command for the user/getDetails action at version 1.0 and names
 * HttpUserResult as the type its response is parsed into.
 */
package com.garvolix.practice.network.http.user.getDetails;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.base.HttpUserResult;

public class UserGetDetailsCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/getDetails";

    /**
     * Key name exposed for callers that fill the RequestParameters with the user id.
     */
    public static final String KEY_USERID = "userID";

    public static UserGetDetailsCmd create(Context context,
                                           RequestParameters params) {
        // Shortcut that fixes the version at "1.0".
        return new UserGetDetailsCmd(context, "1.0", params);
    }

    public UserGetDetailsCmd(Context context, String ver,
            RequestParameters params) {
        super(context, ver, CMD_URL, params);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // Must stay in step with the cast in UserGetDetailsComplete and with the generic type in
        // newResponse.
        return HttpUserResult.class;
    }

    @Override
    public IResponse<?> newResponse() {
        return new DefaultHttpResponse<HttpUserResult>();
    }
}
