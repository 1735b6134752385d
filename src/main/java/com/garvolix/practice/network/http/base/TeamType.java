/*
 * Two visibility types with explicit codes, Public 0 and Private 1.
 */
package com.garvolix.practice.network.http.base;

/**
 * 群组类型：公开或私密
 */
public enum TeamType {

    Public(0),

    Private(1);

    private int type;

    private TeamType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
