package com.garvolix.practice.network.http.team.getUserSign;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.SignModel;

import java.util.ArrayList;

/**
 * @Title: GetUserSignResult.java
 * @Package com.garvolix.practice.network.http.team.getUserSign
 */
public class GetUserSignResult extends BaseHttpHeaderResult {

    /**
     * Stays null until setResult is called; GetUserSignBinding passes it on unchanged, including
     * null.
     */
    private ArrayList<SignModel> result;

    /**
     * @return the result
     */
    public ArrayList<SignModel> getResult() {
        return result;
    }

    /**
     * @param result
     *            the result to set
     */
    public void setResult(ArrayList<SignModel> result) {
        this.result = result;
    }

}
