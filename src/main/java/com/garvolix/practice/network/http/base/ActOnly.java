/*
 * Maps each constant to a fixed int code: All to 0 and JobShow to 1.
 */
package com.garvolix.practice.network.http.base;

public enum ActOnly {
    All(0),
    JobShow(1);

    private int value;

    private ActOnly(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
