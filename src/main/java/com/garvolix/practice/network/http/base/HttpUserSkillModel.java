/*
 * Serializable holder of one user skill title, read-only, with serialVersionUID pinned at 1.
 */
package com.garvolix.practice.network.http.base;

import java.io.Serializable;

/**
 * 用户技能
 */
public class HttpUserSkillModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;

    public String getTitle() {
        return title;
    }
}
