/*
 * Describes the "activity/getByFriend" POST; its reply is parsed as GetByUserResult, and it uses
 * the same page, size and beginTimeStamp keys as the sibling list commands.
 */
package com.garvolix.practice.network.http.activity.getByFriend;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.activity.getByUser.GetByUserResult;

public class GetByFriendCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "activity/getByFriend";

    public GetByFriendCmd(Context context, String Token, RequestParameters postParameters) {

        super(context, Token, CMD_URL,postParameters);

    }


    public static GetByFriendCmd create(Context context, RequestParameters postParameters) {
        return new GetByFriendCmd(context,"1.0",postParameters);
    }
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // The same type is named in newResponse below, so the parsed reply and the declared result
        // class agree.
        return GetByUserResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetByUserResult>();
    }



    /**
     * The key string is "userID", matching GetByUserCmd.KEY_USERID.
     */
    public static final String KEY_TEAMID = "userID";
    /**
     * Paging parameters: page and size select the slice, and beginTimeStamp goes with them.
     */
    public static final String KEY_PAGE = "page";
    public static final String KEY_SIZE = "size";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";

}
