/*
 * Describes the paged "activity/getAll" POST, whose reply is parsed as GetByUserResult, the result
 * type the other activity list commands also use, so one completion handler and one binding can
 * turn any of these replies into feed rows.
 */
package com.garvolix.practice.network.http.activity.getAll;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.activity.getByUser.GetByUserResult;

public class ActivityGetAllCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "activity/getAll";

    public ActivityGetAllCmd(Context context, String Token, RequestParameters postParameters) {

        super(context, Token, CMD_URL,postParameters);

    }


    public static ActivityGetAllCmd create(Context context, RequestParameters postParameters) {
        return new ActivityGetAllCmd(context,"1.0",postParameters);
    }
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        // getResultClass and newResponse must name the same type; the reply is read as
        // GetByUserResult data holding ActivityModel content.
        return GetByUserResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<GetByUserResult>();
    }



    /**
     * page and size pick the slice of results; beginTimeStamp is sent with them.
     */
    public static final String KEY_PAGE = "page";
    public static final String KEY_SIZE = "size";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";


}
