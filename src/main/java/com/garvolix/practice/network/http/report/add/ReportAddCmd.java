/*
 * Defines the JSON POST request for "report/add": the endpoint path, the three parameter keys that
 * callers fill in, and a factory that fixes the API version at "1.0".
 */
package com.garvolix.practice.network.http.report.add;

import android.content.Context;

import com.garvolix.libs.http.JsonRequestParameters;
import com.garvolix.practice.network.base.BaseHttpJsonPostCmd;

public class ReportAddCmd extends BaseHttpJsonPostCmd {
    private static final String CMD_URL = "report/add";

    /**
     * ReportApiClient.add stores the item ID, item type and description under these keys.
     */
    public static final String KEY_ITEMID = "itemID";
    public static final String KEY_ITEMTYPE = "itemType";
    public static final String KEY_DESCRIPTION = "description";

    public static ReportAddCmd create(Context context, JsonRequestParameters parameter) {
        return new ReportAddCmd(context, "1.0", parameter);
    }

    public ReportAddCmd(Context context, String apiVersion, JsonRequestParameters parameter) {
        super(context, apiVersion, CMD_URL, parameter);
    }

    /**
     * Returns the same path that the constructor passes to the superclass, so the two stay in
     * step.
     */
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}
