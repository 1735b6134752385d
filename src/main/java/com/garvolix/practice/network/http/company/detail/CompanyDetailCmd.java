/*
 * Describes the POST request to the company/detail action. Callers put a company ID under
 * KEY_COMPANYID, and the reply is typed as CompanyDetailResult.
 */
package com.garvolix.practice.network.http.company.detail;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class CompanyDetailCmd extends BaseHttpPostCmd {

    public static final String KEY_COMPANYID = "companyID";

    public static CompanyDetailCmd create(Context context, RequestParameters parameters) {
        // Always passes "1.0" as the constructor's param argument.
        return new CompanyDetailCmd(context, "1.0", parameters);
    }

    private static final String CMD_URL = "company/detail";

    public CompanyDetailCmd(Context context, String param, RequestParameters parameters) {
        // CMD_URL goes both to the base constructor and out of getUrlAction, so the two always
        // report the same action.
        super(context, param, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return CompanyDetailResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<>();
    }
}
