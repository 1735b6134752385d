/*
 * Adds ALL with code 0 beside the documented codes 1 and 2, so every constant's code equals its
 * ordinal.
 */
package com.garvolix.practice.network.http.base;

/**
 * JobType 岗位工作类型 （1=兼职;2=实习;）
 */
public enum PositionJobType {
    ALL(0), Part(1), Practice(2);

    private int type;

    private PositionJobType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
