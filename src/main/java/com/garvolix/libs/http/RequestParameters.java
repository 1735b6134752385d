/*
 * Holds form pairs as an ordered list and file paths by key. HttpGetCmd and HttpPostCmd read them
 * through the getters and toRequestParams.
 */
package com.garvolix.libs.http;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单参数：put替换同名参数，add追加；putFilePath的文件以multipart上传
 */
public class RequestParameters {

    private final List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
    private final Map<String, String> filePaths = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        // Removes every earlier pair with this name through the iterator, then appends. For
        // example, add("id","1"), add("id","2"), put("id","3") leaves a single id=3 at the end.
        Iterator<BasicNameValuePair> it = paramsList.iterator();
        while (it.hasNext()) {
            if (it.next().getName().equals(key)) {
                it.remove();
            }
        }
        add(key, value);
    }

    /**
     * 对象（如列表）以JSON文本作为参数值
     */
    public void put(String key, Object value) {
        // Chosen only when the argument's static type is not String. A list [1,2] becomes "[1,2]",
        // and a String typed as Object becomes quoted JSON text.
        put(key, new Gson().toJson(value));
    }

    public void add(String key, String value) {
        paramsList.add(new BasicNameValuePair(key, value));
    }

    public void putFilePath(String key, String filePath) {
        // The same key replaces the earlier path; insertion order is kept.
        filePaths.put(key, filePath);
    }

    public List<BasicNameValuePair> getParamsList() {
        return paramsList;
    }

    Map<String, String> getFilePaths() {
        return filePaths;
    }

    RequestParams toRequestParams() {
        // Copies the text pairs in order. File paths are left out; HttpPostCmd adds them itself.
        RequestParams params = new RequestParams();
        for (BasicNameValuePair pair : paramsList) {
            params.add(pair.getName(), pair.getValue());
        }
        return params;
    }
}
