/*
 * Builds the POST command for the "activity/like" endpoint. Callers put request values into
 * RequestParameters under KEY_ACTID, and create() fixes the version at "1.0".
 */
package com.garvolix.practice.network.http.activity.like;

import android.content.Context;

import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;

/**
 * 点赞命令
 */
public class LikeCmd extends BaseHttpPostCmd {

    private static final String CMD_URL = "activity/like";

    public static final String KEY_ACTID = "actID";

    public LikeCmd(Context context, String version,
            RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static LikeCmd create(Context context, RequestParameters parameters) {
        return new LikeCmd(context, "1.0", parameters);
    }

    /**
     * Returns the same path that the constructor hands to the superclass, so both places always
     * name one endpoint.
     */
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}
