/*
 * Describes the POST request for one position's details: the path constant goes both to the base
 * constructor and to getUrlAction, and the two overrides name PositionDetailResult as the response
 * type.
 */
package com.garvolix.practice.network.http.position.detail;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class PositionDetailCmd extends BaseHttpPostCmd {
    private final static String CMD_URL = "position/detail";

    /**
     * Parameter key under which callers put the position's ID.
     */
    public static final String KEY_POSITIONID = "positionID";

    public static PositionDetailCmd create(Context context,
                                               RequestParameters parameters) {
        // Fixes the version string to "1.0"; use the public constructor to pass a different one.
        return new PositionDetailCmd(context, "1.0", parameters);
    }

    public PositionDetailCmd(Context context, String httpVersion,
                             RequestParameters parameters) {
        super(context, httpVersion, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return PositionDetailResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<PositionDetailResult>();
    }
}
