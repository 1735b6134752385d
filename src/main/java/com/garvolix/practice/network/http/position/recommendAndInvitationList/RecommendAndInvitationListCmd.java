/*
 * Describes the POST request for the combined list of new and recommended positions; its path goes
 * to both the base constructor and getUrlAction, and RecommendAndInvitationListResult is named as
 * the response type.
 */
package com.garvolix.practice.network.http.position.recommendAndInvitationList;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class RecommendAndInvitationListCmd extends BaseHttpPostCmd {
    private final static String CMD_URL = "position/recommendAndInvitationList";

    /**
     * Parameter key names that callers use to fill RequestParameters; the constants only supply
     * names, and no value is set here.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";
    public static final String KEY_SIZE = "size";
    public static final String KEY_PAGE = "page";
    /**
     * Spelled with a leading capital, unlike the other keys, so callers should use these constants
     * rather than retype the names.
     */
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_KEYWORD = "keyword";

    public static RecommendAndInvitationListCmd create(Context context,
                                                   RequestParameters parameters) {
        // Sends the fixed version "1.0"; the public constructor accepts another.
        return new RecommendAndInvitationListCmd(context, "1.0", parameters);
    }

    public RecommendAndInvitationListCmd(Context context, String httpVersion,
                                     RequestParameters parameters) {
        super(context, httpVersion, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return RecommendAndInvitationListResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<RecommendAndInvitationListResult>();
    }
}
