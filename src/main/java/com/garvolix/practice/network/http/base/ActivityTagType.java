/*
 * Pairs each tag kind with an int code. The codes jump from 1 to 9, so Custom's code is 9 while
 * its ordinal is 2.
 */
package com.garvolix.practice.network.http.base;

public enum ActivityTagType {
    Location(0),
    People(1),
    Custom(9);

    private int vlaue;

    private ActivityTagType(int value) {
        this.vlaue = value;
    }

    public int getVlaue() {
        return vlaue;
    }
}
