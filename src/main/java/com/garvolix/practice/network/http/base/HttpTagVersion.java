/*
 * Carries the version string of the position tag set.
 */
package com.garvolix.practice.network.http.base;

/**
 * 职位标签的版本
 */
public class HttpTagVersion {

    private String version;

    public String getVersion() {
        return version;
    }
}
