/*
 * Serializable internship application holding the creation time, flow status, applying student and
 * the embedded PracticeApplicationModel. All fields are read-only except tag, which can be changed
 * after the object is built.
 */
package com.garvolix.practice.network.http.base;

import java.io.Serializable;

/**
 * 实习申请；tag为本地标记（create/approve）
 */
public class PracticeApplyModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private long createTime;
    /**
     * flowStatus is a bare int; this class defines no names for its values.
     */
    private int flowStatus;
    private PracticeApplicationModel oppotunity;
    private String studentName;
    private String userImgUrl;
    private String uuid;
    private String tag;

    public long getCreateTime() {
        return createTime;
    }

    public int getFlowStatus() {
        return flowStatus;
    }

    public PracticeApplicationModel getOppotunity() {
        return oppotunity;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
