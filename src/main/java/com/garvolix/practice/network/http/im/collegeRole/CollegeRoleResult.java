/*
 * Reply body for the role request: the header fields come from BaseHttpHeaderResult, and the
 * payload is one SchoolHttpModel held in result.
 */
package com.garvolix.practice.network.http.im.collegeRole;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.SchoolHttpModel;

public class CollegeRoleResult extends BaseHttpHeaderResult {

    private SchoolHttpModel result;


    public SchoolHttpModel getResult() {
        return result;
    }

    public void setResult(SchoolHttpModel result) {
        this.result = result;
    }
}
