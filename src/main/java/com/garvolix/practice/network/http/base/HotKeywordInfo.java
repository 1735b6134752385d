/*
 * Plain holder for one hot keyword: a name and an int level. Both are set and read through
 * accessors that do no checks.
 */
package com.garvolix.practice.network.http.base;

public class HotKeywordInfo {

    private String hotName;

    private int level;

    public String getHotName() {
        return hotName;
    }

    public void setHotName(String hotName) {
        this.hotName = hotName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}
