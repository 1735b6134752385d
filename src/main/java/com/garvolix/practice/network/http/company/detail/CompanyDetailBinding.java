/*
 * Exposes the company model from a company detail reply as display data, falling back to an empty
 * CompanyModel when the reply is null.
 */
package com.garvolix.practice.network.http.company.detail;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.CompanyModel;

public class CompanyDetailBinding implements IModelBinding<CompanyModel, CompanyDetailResult> {

    /**
     * Starts as an empty model so that a null reply still yields a non-null value.
     */
    private CompanyModel companyModel = new CompanyModel();

    public CompanyDetailBinding(Context context, CompanyDetailResult result) {
        if (result != null) {
            this.companyModel = result.getResult();
        }
    }

    @Override
    public CompanyModel getDisplayData() {
        return companyModel;
    }
}
