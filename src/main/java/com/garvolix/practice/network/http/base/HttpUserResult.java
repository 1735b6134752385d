/*
 * Reply carrying a single HttpUserModel beside the inherited header fields. The model is null
 * until setResult is called.
 */
package com.garvolix.practice.network.http.base;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;

public class HttpUserResult extends BaseHttpHeaderResult {

    private HttpUserModel result;

    public HttpUserModel getResult() {
        return result;
    }

    public void setResult(HttpUserModel result) {
        this.result = result;
    }

}
