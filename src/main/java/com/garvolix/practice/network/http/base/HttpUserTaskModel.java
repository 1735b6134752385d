/*
 * Serializable holder of one user task title; only the getter exposes it.
 */
package com.garvolix.practice.network.http.base;

import java.io.Serializable;

/**
 * 用户任务
 */
public class HttpUserTaskModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;

    public String getTitle() {
        return title;
    }
}
