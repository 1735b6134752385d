package com.garvolix.practice.network.http.base;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;

/**
 * result is null until set, so an ok header alone does not promise a task model.
 */
public class HttpTaskResult extends BaseHttpHeaderResult {

    private HttpTaskModel result;

    /**
     * @return the result
     */
    public HttpTaskModel getResult() {
        return result;
    }

    /**
     * @param result the result to set
     */
    public void setResult(HttpTaskModel result) {
        this.result = result;
    }

}
