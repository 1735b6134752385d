/*
 * Gives each invitation kind an int code: Friend is 0 and Team is 1.
 */
package com.garvolix.practice.network.http.base;

public enum InvitationType {
    Friend(0),
    Team(1);

    private int value;

    private InvitationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
