/*
 * Holds the outcome of a call as a success flag and an error message; they stay false and null
 * until the setters fill them.
 */
package com.garvolix.practice.network.base;

import com.garvolix.libs.http.IHttpResult;

public class BaseHttpResult implements IHttpResult {
    /** default encoding character **/
    public static final String ENCODING_CHARSET = "utf-8";

    private boolean mOk;

    private String mErrMsg;

    @Override
    public boolean isOk() {
        return mOk;
    }

    @Override
    public String errorMsg() {
        return mErrMsg;
    }

    public void setOk(boolean isOk) {
        this.mOk = isOk;
    }

    public void setErrorMsg(String errMsg) {
        this.mErrMsg = errMsg;
    }

}
