/*
 * Adapts a version-check reply into display data by holding the UpdateVersionModel taken from the
 * result.
 */
package com.garvolix.practice.network.http.version.getVersion;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.update.UpdateVersionModel;

/**
 * 获取版本信息
 */
public class GetVersionBinding implements IModelBinding<UpdateVersionModel, GetVersionResult> {
    /**
     * Stays null when the constructor gets a null result, so getDisplayData can return null.
     */
    private UpdateVersionModel updateVersionModel;

    public GetVersionBinding(Context context, GetVersionResult result) {
        if (result != null) {
            this.updateVersionModel = result.getResult();
        }
    }

    @Override
    public UpdateVersionModel getDisplayData() {
        return this.updateVersionModel;
    }
}
