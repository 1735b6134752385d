/*
 * Response body for the repeated-no-sign-in query: the header fields come from
 * BaseHttpHeaderResult, and result holds the PracticeWaitModel list.
 */
package com.garvolix.practice.network.http.team.manyTimesNoSigned;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PracticeWaitModel;

import java.util.List;

/**
 * @Title: ManyTimesNoSignedResult.java
 * @Package com.garvolix.practice.network.http.team.manyTimesNoSigned
 */
public class ManyTimesNoSignedResult extends BaseHttpHeaderResult {

    /**
     * Stays null until setResult runs; the setter and getter keep the caller's list itself, with
     * no copy.
     */
    private List<PracticeWaitModel> result;

    /**
     * @return the result
     */
    public List<PracticeWaitModel> getResult() {
        return result;
    }

    /**
     * @param result
     *            the result to set
     */
    public void setResult(List<PracticeWaitModel> result) {
        this.result = result;
    }

}
