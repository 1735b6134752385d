/*
 * Turns a text reply into an object of the requested class with Gson and holds it for getResult.
 */
package com.garvolix.practice.network.base;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.libs.http.IResponse;
import com.garvolix.libs.http.ResponseParserException;

public class BaseHttpResponse<T> implements IResponse<T> {
    private static final String TAG = "BaseHttpResponse";

    private T mResult = null;

    @Override
    public T getResult() {
        return mResult;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void parse(Object responseContent, Class<T> resultClaz) throws ResponseParserException {
        try {
            // The content must be a String. Any other type, like malformed JSON, ends in the catch
            // and is rethrown as ResponseParserException, with mResult keeping its earlier value.
            String responseString = (String) responseContent;
            Log.i(TAG, responseString);
            // A null reply leaves mResult unchanged and raises nothing.
            if (responseString != null) {
                // 使用 response 中的内容解析为 Json 对象
                Gson gson = new Gson();
                mResult = gson.fromJson(responseString, resultClaz);
                Log.i(TAG, mResult.toString());
            }
        } catch (Exception e) {
            Log.i(TAG, "parse error!");
            e.printStackTrace();
            throw new ResponseParserException(e);
        }
    }

}
