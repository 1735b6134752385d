/*
 * Describes the POST request for the top/recommend action, whose response is parsed into
 * TopRecommendResult. The KEY_ constants are the parameter names a caller puts into
 * RequestParameters: location, a start timestamp, a keyword, paging, school name and a type.
 * create fixes the version at "1.0", and the public constructor lets a caller pick another.
 */
package com.garvolix.practice.network.http.top.recommend;

import android.content.Context;

import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.base.BaseHttpPostCmd;
import com.garvolix.practice.network.base.DefaultHttpResponse;

public class TopRecommendCmd extends BaseHttpPostCmd{

    private static final String CMD_URL = "top/recommend";

    public static final String KEY_LATITUDE = "Latitude";//纬度
    public static final String KEY_LONGITUDE = "Longitude";//经度
    public static final String KEY_BEGINTIMESTAMP = "beginTimeStamp";//起始时间戳
    public static final String KEY_KEYWORD = "keyword";//搜索关键字
    /**
     * Page and size are sent as the caller gives them; nothing in this class checks their range.
     */
    public static final String KEY_PAGE = "page";
    public static final String KEY_SIZE = "size";
    public static final String KEY_SCHOOLNAME = "schoolName";

    public static final String KEY_type = "type";//搜索类型

    public static TopRecommendCmd create(Context context, RequestParameters params) {
        return new TopRecommendCmd(context, "1.0", params);
    }

    public TopRecommendCmd(Context context, String version, RequestParameters params) {
        // CMD_URL goes to the base class here and is returned again by getUrlAction, so the two
        // agree.
        super(context, version, CMD_URL, params);
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    public Class<?> getResultClass() {
        return TopRecommendResult.class;
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DefaultHttpResponse<TopRecommendResult>();
    }
}
