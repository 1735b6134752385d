/*
 * Describes the "activity/getByUser" POST, whose result class GetByUserResult is also used by the
 * sibling activity list commands.
 */
package com.garvolix.practice.network.http.activity.getByUser;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class GetByUserCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "activity/getByUser";

    public GetByUserCmd(Context context, String Token, RequestParameters postParameters) {

        super(context, Token, CMD_URL,postParameters);

    }


    public static GetByUserCmd create(Context context, RequestParameters postParameters) {
        // Passes "1.0" as the token argument.
        return new GetByUserCmd(context,"1.0",postParameters);
    }
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Pairs with newResponse, which creates a response for the same type; GetByUserComplete later
     * casts the parsed reply to it.
     */
    @Override
    public Class<?> getResultClass() {
        return GetByUserResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetByUserResult>();
    }



    /**
     * userID chooses whose activities are listed; page, size and beginTimeStamp are sent alongside
     * for paging.
     */
    public static final String KEY_USERID = "userID";
    public static final String KEY_PAGE = "page";
    public static final String KEY_SIZE = "size";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";

}
