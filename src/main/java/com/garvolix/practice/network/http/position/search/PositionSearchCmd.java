/*
 * Describes the POST request for a position search; its path goes to both the base constructor and
 * getUrlAction, and PositionSearchResult is named as the response type.
 */
package com.garvolix.practice.network.http.position.search;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class PositionSearchCmd extends BaseHttpPostCmd {
    private final static String CMD_URL = "position/search";

    /**
     * Parameter key names for callers to fill RequestParameters; labelID takes the place the type
     * key has in the recommend list command, and the other keys match that command's.
     */
    public static final String KEY_LABELID = "labelID";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";
    public static final String KEY_SIZE = "size";
    public static final String KEY_PAGE = "page";
    /**
     * Capitalised, unlike the other keys.
     */
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_KEYWORD = "keyword";

    public static PositionSearchCmd create(Context context,
                                         RequestParameters parameters) {
        // Uses the fixed version "1.0"; the public constructor accepts another.
        return new PositionSearchCmd(context, "1.0", parameters);
    }

    public PositionSearchCmd(Context context, String httpVersion,
                           RequestParameters parameters) {
        super(context, httpVersion, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return PositionSearchResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<PositionSearchResult>();
    }
}
