/*
 * Describes the POST request that fetches comments at the activity/getComments action. create
 * fixes the version to "1.0", and the base command uses getResultClass and newResponse to parse
 * the reply into a GetCommentsResult.
 */
package com.garvolix.practice.network.http.activity.getComments;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class GetCommentsCmd extends BaseHttpPostCmd {

    /**
     * Parameter name under which the caller puts the activity ID in the RequestParameters.
     */
    public static final String KEY_ACTID = "actID";

    private static final String CMD_URL = "activity/getComments";

    public GetCommentsCmd(final Context context, final String version,
                   final RequestParameters requestParameters) {
        super(context, version, CMD_URL, requestParameters);
    }

    public static GetCommentsCmd create(final Context context,
                                 final RequestParameters requestParameters) {
        return new GetCommentsCmd(context, "1.0", requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return GetCommentsResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<>();
    }
}
