/*
 * Sets up a POST to the user/phoneStatus action and has the base command parse the reply into a
 * PhoneStatusResult, whose payload is its nested PhoneStatusModel.
 */
package com.garvolix.practice.network.http.im.phoneStatus;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class PhoneStatusCmd extends BaseHttpPostCmd {

    public static final String CMD_URL = "user/phoneStatus";

    public PhoneStatusCmd(Context context, String uidVersion, RequestParameters parameters) {
        super(context, uidVersion, CMD_URL, parameters);
    }

    public static PhoneStatusCmd create(Context context, RequestParameters parameters){
        // The factory fixes uidVersion to "1.0", while the public constructor lets a caller pass a
        // different version.
        return new PhoneStatusCmd(context, "1.0", parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return PhoneStatusResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<PhoneStatusResult>();
    }
}
