/*
 * Four log kinds, each with an explicit int code and a Chinese label; for example, Week gives type
 * 1 and value "周志".
 */
package com.garvolix.practice.network.http.base;

/**
 * 日志类型；日志列表默认筛选"0,1,2"即日志、周志、月志
 */
public enum TeamLogType {

    Day(0, "日志"),

    Week(1, "周志"),

    Month(2, "月志"),

    Summary(3, "总结");

    private int type;
    private String value;

    private TeamLogType(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
