/*
 * Describes the POST command for the user/getFollow action at version 1.0, parsed into
 * UserGetFollowResult.
 */
package com.garvolix.practice.network.http.user.getFollow;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class UserGetFollowCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "user/getFollow";

    /**
     * Key names exposed for callers that fill the RequestParameters with a user id, a beginning
     * timestamp, a page and a page size.
     */
    public static final String KEY_USERID = "userID";

    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";

    public static final String KEY_PAGE = "page";

    public static final String KEY_SIZE = "size";

    public static UserGetFollowCmd create(Context context, RequestParameters params) {
        // Shortcut that fixes the version at "1.0".
        return new UserGetFollowCmd(context, "1.0", params);
    }

    public UserGetFollowCmd(Context context, String ver, RequestParameters params) {
        super(context, ver, CMD_URL, params);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // Must stay in step with the cast in UserGetFollowComplete and with the generic type in
        // newResponse.
        return UserGetFollowResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<UserGetFollowResult>();
    }

}
