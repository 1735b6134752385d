/*
 * Takes the nested PhoneStatusModel out of a PhoneStatusResult so getDisplayData can hand it to
 * the UI. A null result leaves the model null, and getDisplayData then returns null.
 */
package com.garvolix.practice.network.http.im.phoneStatus;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;

public class PhoneStatusBinding implements IModelBinding<PhoneStatusResult.PhoneStatusModel, PhoneStatusResult> {

    private PhoneStatusResult.PhoneStatusModel phoneStatusModel;

    public PhoneStatusBinding(Context context, PhoneStatusResult result) {
        if (result != null) {
            phoneStatusModel = result.getResult();
        }
    }

    @Override
    public PhoneStatusResult.PhoneStatusModel getDisplayData() {
        return phoneStatusModel;
    }
}
