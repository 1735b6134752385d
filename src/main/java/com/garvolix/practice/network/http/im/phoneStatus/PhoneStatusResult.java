/*
 * Response whose result reports whether a phone number is verified.
 */
package com.garvolix.practice.network.http.im.phoneStatus;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;

/**
 * 手机号状态
 */
public class PhoneStatusResult extends BaseHttpHeaderResult {

    private PhoneStatusModel result;

    public PhoneStatusModel getResult() {
        return result;
    }

    /**
     * 手机号状态
     */
    public class PhoneStatusModel {

        /**
         * Declared in a non-static inner class, so each model instance is bound to an enclosing
         * PhoneStatusResult; verify defaults to false.
         */
        private boolean verify;

        public boolean isVerify() {
            return verify;
        }
    }
}
