/*
 * Read-only, Serializable record of one user who read a task: ID, name, avatar URL and readTime, a
 * long whose unit this class does not fix.
 */
package com.garvolix.practice.network.http.base;

import java.io.Serializable;

/**
 * 任务的读者
 */
public class PracticeMemberModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userID;
    private String userName;
    private String userImgUrl;
    private long readTime;

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public long getReadTime() {
        return readTime;
    }
}
