/*
 * Response type for a position detail call, carrying the header fields of BaseHttpHeaderResult
 * plus one PositionModel in its result field.
 */
package com.garvolix.practice.network.http.position.detail;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PositionModel;

public class PositionDetailResult extends BaseHttpHeaderResult {
    private PositionModel result;

    public PositionModel getResult() {
        return result;
    }

    public void setResult(PositionModel result) {
        this.result = result;
    }
}
