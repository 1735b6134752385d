/*
 * Ordered key-value map used as the body of HttpJsonPostCmd requests.
 */
package com.garvolix.libs.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON请求体的参数，发送时整体转为JSON对象
 */
public class JsonRequestParameters {

    private final Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();

    public void put(String key, Object value) {
        // A repeated key replaces the value but keeps its first position. getParamsMap returns
        // this same map.
        paramsMap.put(key, value);
    }

    public Map<String, Object> getParamsMap() {
        return paramsMap;
    }
}
