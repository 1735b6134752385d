/*
 * Parses the reply as its parent does. When the result is a BaseHttpHeaderResult, it then calls
 * setStatus on it, so that step runs right after parsing and before any caller reads the result.
 */
package com.garvolix.practice.network.base;

import com.garvolix.libs.http.ResponseParserException;

public class DefaultHttpResponse<T> extends BaseHttpResponse<T> {

    @SuppressWarnings("unchecked")
    @Override
    public void parse(Object responseContent, Class<T> resultClaz) throws ResponseParserException {
        super.parse(responseContent, resultClaz);
        // 解析 Json 对象中的基础数据信息
        if (getResult() != null && getResult() instanceof BaseHttpHeaderResult) {
            BaseHttpHeaderResult headResult = (BaseHttpHeaderResult) getResult();
            headResult.setStatus();
        }
    }

}
