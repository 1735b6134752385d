/*
 * Reply body for the apply-list command: the fields of BaseHttpHeaderResult plus a list of
 * HttpUserModel entries.
 */
package com.garvolix.practice.network.http.team.applylist;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.HttpUserModel;

import java.util.List;

public class TeamApplyListResult extends BaseHttpHeaderResult {
    /**
     * This is null when the reply carried no list.
     */
    private List<HttpUserModel> result;

    public List<HttpUserModel> getResult() {
        return result;
    }

    public void setResult(List<HttpUserModel> result) {
        this.result = result;
    }
}
