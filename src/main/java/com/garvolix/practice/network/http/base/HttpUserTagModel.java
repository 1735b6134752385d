/*
 * Serializable holder of one user tag title; same shape as HttpUserSkillModel and
 * HttpUserTaskModel.
 */
package com.garvolix.practice.network.http.base;

import java.io.Serializable;

/**
 * 用户标签
 */
public class HttpUserTagModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;

    public String getTitle() {
        return title;
    }
}
