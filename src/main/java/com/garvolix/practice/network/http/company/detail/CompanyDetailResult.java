/*
 * Reply body for company detail: the BaseHttpHeaderResult header, whose isOk() decides success in
 * CompanyDetailComplete, plus the company model held in result.
 */
package com.garvolix.practice.network.http.company.detail;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.CompanyModel;

public class CompanyDetailResult extends BaseHttpHeaderResult {

    private CompanyModel result;

    public CompanyModel getResult() {
        return result;
    }

    public void setResult(CompanyModel result) {
        this.result = result;
    }
}
