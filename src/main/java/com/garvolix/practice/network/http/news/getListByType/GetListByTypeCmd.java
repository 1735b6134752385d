/*
 * POST command for one page of news in a category. NewsApiClient puts page, size and newsTypeId
 * under the three key constants, and the response body is parsed into GetListByTypeResult.
 */
package com.garvolix.practice.network.http.news.getListByType;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class GetListByTypeCmd extends BaseHttpPostCmd {
    private static final String CMD_URL = "news/getListByType";
    public static final String KEY_PAGE = "page";
    public static final String KEY_SIZE = "size";
    public static final String KEY_NEWSTYPEID = "newsTypeId";

    public GetListByTypeCmd(Context context, String version, RequestParameters parameters) {
        super(context, version, CMD_URL, parameters);
    }

    public static GetListByTypeCmd create(final Context context,final RequestParameters parameters) {
        return new GetListByTypeCmd(context,"1.0",parameters);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    /**
     * Names the class the response body is parsed into. GetListByTypeComplete casts the parsed
     * object to this same class, so the two must change together or the cast fails.
     */
    @Override
    public Class<?> getResultClass() {
        return GetListByTypeResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<>();
    }
}
