/*
 * Describes a POST command whose action path is CMD_URL, with version "1.0" when built through
 * create. The base BaseHttpPostCmd sends it using the RequestParameters it is given. The reply
 * goes into a DefaultHttpResponse and is read as HttpUserResult.
 */
package com.garvolix.practice.network.http.user.regist;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;
import com.garvolix.practice.network.http.base.HttpUserResult;

public class RegistCmd extends BaseHttpPostCmd {

    /**
     * The same string goes to the superclass constructor and is returned by getUrlAction, so both
     * places always name one action path.
     */
    private static final String CMD_URL = "user/login";

    /**
     * Public key names for entries in the RequestParameters handed to this command.
     */
    public static final String KEY_PHONE = "phone";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_IDCODE = "idcode";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";

    public static RegistCmd create(Context context,
                                   RequestParameters params) {
        return new RegistCmd(context, "1.0", params);
    }

    public RegistCmd(Context context, String version,
                                RequestParameters params) {
        super(context, version, CMD_URL, params);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return HttpUserResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<String>();
    }

}
