/*
 * Describes the POST request for one activity's details at the activity/getDetails action. create
 * fixes the version to "1.0", and the base command uses getResultClass and newResponse to parse
 * the reply into a GetDetailsResult.
 */
package com.garvolix.practice.network.http.activity.getDetails;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class GetDetailsCmd extends BaseHttpPostCmd {

    /**
     * Parameter name under which the caller puts the ID of the activity whose details are wanted.
     */
    public static final String KEY_ATID = "actID";

    private static final String CMD_URL = "activity/getDetails";

    public GetDetailsCmd(final Context context, final String version,
                         final RequestParameters requestParameters) {
        super(context, version, CMD_URL, requestParameters);
    }

    public static GetDetailsCmd create(final Context context,
                                       final RequestParameters requestParameters) {
        return new GetDetailsCmd(context, "1.0", requestParameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return GetDetailsResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<>();
    }
}
