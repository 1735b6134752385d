/*
 * Holds a parsed like-list reply: the header fields come from BaseHttpHeaderResult, and the
 * HttpUserModel users sit in result, which GetLikeBinding reads.
 */
package com.garvolix.practice.network.http.activity.getLike;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.HttpUserModel;

import java.util.ArrayList;

public class GetLikeResult extends BaseHttpHeaderResult {
    private ArrayList<HttpUserModel> result;

    public ArrayList<HttpUserModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<HttpUserModel> result) {
        this.result = result;
    }
}
