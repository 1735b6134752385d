/*
 * Two constants whose value is the Chinese text, so name() and getValue() differ.
 */
package com.garvolix.practice.network.http.base;

/**
 * 性别，值为界面显示与上传的文字
 */
public enum SexType {

    Man("男"),

    WoMan("女");

    private String value;

    private SexType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
