/*
 * Each constant carries a Chinese display label, returned by getType(), rather than a numeric
 * code.
 */
package com.garvolix.practice.network.http.base;

/**
 * 技能秀列表类型
 */
public enum JobShowListType {

    ALL_LIST("推荐技能秀"), FRIEND_LIST("好友的秀");

    private String type;

    private JobShowListType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
