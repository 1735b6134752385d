/*
 * Wraps the Boolean result of an is-applied check; the boxed type lets getResult return null as
 * well as true or false.
 */
package com.garvolix.practice.network.http.job.isApply;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;

/**
 * 是否已申请该职位
 */
public class JobIsApplyResult extends BaseHttpHeaderResult {

    private Boolean result;

    public Boolean getResult() {
        return result;
    }
}
