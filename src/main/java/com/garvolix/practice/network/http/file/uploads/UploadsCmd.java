/*
 * Describes the POST request to the file/uploads action. The file path goes under KEY_FILES, and
 * the reply is typed as UploadsResult, which is the type UploadsComplete casts to.
 */
package com.garvolix.practice.network.http.file.uploads;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class UploadsCmd extends BaseHttpPostCmd {

    public static final String KEY_FILES = "files";

    public static UploadsCmd create(Context context, RequestParameters parameters) {
        // Always passes "1.0" as the constructor's param argument.
        return new UploadsCmd(context, "1.0", parameters);
    }

    private static final String CMD_URL = "file/uploads";

    public UploadsCmd(Context context, String param, RequestParameters parameters) {
        // CMD_URL is given both to the base constructor and from getUrlAction, keeping the two in
        // step.
        super(context, param, CMD_URL, parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return UploadsResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<>();
    }
}
