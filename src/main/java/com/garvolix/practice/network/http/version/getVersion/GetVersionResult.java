/*
 * Holds a version-check reply: header fields come from BaseHttpHeaderResult, and the
 * UpdateVersionModel sits in result, filled through the setter.
 */
package com.garvolix.practice.network.http.version.getVersion;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.update.UpdateVersionModel;

/**
 * 查询版本信息   Result : 返回的结果 
 */
public class GetVersionResult extends BaseHttpHeaderResult {
    private UpdateVersionModel result;

    public UpdateVersionModel getResult() {
        return this.result;
    }

    public void setResult(UpdateVersionModel updateVersionModel) {
        this.result = updateVersionModel;
    }
}
