/*
 * Describes the POST request that fetches an activity's like list at the activity/getlike action.
 * create fixes the version to "1.0", and getResultClass and newResponse let the base command parse
 * the reply into a GetLikeResult.
 */
package com.garvolix.practice.network.http.activity.getLike;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class GetLikeCmd extends BaseHttpPostCmd {

    /**
     * Parameter name under which the caller puts the activity ID.
     */
    public static final String KEY_ACTID = "actID";

    /**
     * Lowercase path, passed to the base constructor and also returned by getUrlAction.
     */
    private static final String CMD_URL = "activity/getlike";

    public GetLikeCmd(final Context context, final String version,
                   final RequestParameters requestParameters) {
        super(context, version, CMD_URL, requestParameters);
    }

    public static GetLikeCmd create(final Context context,
                                 final RequestParameters requestParameters) {
        return new GetLikeCmd(context, "1.0", requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return GetLikeResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<>();
    }
}
