/*
 * Reply body shared by the hot-college, province search and name search commands, adding a list of
 * SchoolHttpModel to the header fields inherited from BaseHttpHeaderResult.
 */
package com.garvolix.practice.network.http.im.getHot;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.SchoolHttpModel;

import java.util.List;

public class GetCollegeHotResult extends BaseHttpHeaderResult {

    private List<SchoolHttpModel> result;


    public List<SchoolHttpModel> getResult() {
        return result;
    }

    public void setResult(List<SchoolHttpModel> result) {
        this.result = result;
    }
}
