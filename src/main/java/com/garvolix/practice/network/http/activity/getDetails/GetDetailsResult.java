/*
 * Holds a parsed details reply: the header fields come from BaseHttpHeaderResult, and the single
 * ActivityModel sits in result, set through setResult.
 */
package com.garvolix.practice.network.http.activity.getDetails;

import com.garvolix.practice.db.jobshow.ActivityModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

public class GetDetailsResult extends BaseHttpHeaderResult {
    private ActivityModel result;

    public ActivityModel getResult() {
        return result;
    }

    public void setResult(ActivityModel result) {
        this.result = result;
    }
}
