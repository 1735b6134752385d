/*
 * Reply carrying a list of HttpUserModel beside the inherited header fields. The list is stored
 * and returned by reference and is null until set.
 */
package com.garvolix.practice.network.http.base;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.List;

public class HttpUserListResult extends BaseHttpHeaderResult {

    private List<HttpUserModel> result;

    public List<HttpUserModel> getResult() {
        return result;
    }

    public void setResult(List<HttpUserModel> result) {
        this.result = result;
    }

}
