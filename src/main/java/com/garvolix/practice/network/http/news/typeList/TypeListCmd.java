/*
 * POST command for the list of news categories, sent with a single roleType parameter. The body is
 * parsed into TypeListResult, and create fixes the version to "1.0".
 */
package com.garvolix.practice.network.http.news.typeList;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class TypeListCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "news/typeList";
    public static final String KEY_ROLETYPE = "roleType";

    public TypeListCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static TypeListCmd create(final Context context,final RequestParameters parameters) {
        return new TypeListCmd(context,"1.0",parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Must stay in step with the cast in TypeListComplete, which treats the parsed object as a
     * TypeListResult.
     */
    @Override
    public Class<?> getResultClass() {
        return TypeListResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<>();
    }
}
