/*
 * Read-only school entry pairing a college name with its base URL and an integer role.
 */
package com.garvolix.practice.network.http.base;

/**
 * 学校及其服务器地址（保存为选中学校的JSON）
 */
public class SchoolHttpModel {

    private String collegeName;
    private String url;
    private int role;

    public String getCollegeName() {
        return collegeName;
    }

    public String getUrl() {
        return url;
    }

    public int getRole() {
        return role;
    }
}
