/*
 * Serializable, read-only job details attached to an internship application. PracticeApplyModel
 * embeds it, so it has to be Serializable too, or serializing the application would throw
 * NotSerializableException.
 */
package com.garvolix.practice.network.http.base;

import java.io.Serializable;

/**
 * 实习申请的岗位信息
 */
public class PracticeApplicationModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String companyName;
    private String companyLocation;
    private String companyAddress;
    private String website;
    private String job;
    private String jobDescription;
    private String salary;
    /**
     * interview and reason are free-text Strings, whereas PostModel stores interview as the int
     * isInterview.
     */
    private String interview;
    private String reason;
    private String contact;
    private String contactPhone;
    private String serialNumber;
    private String mentor;
    private String mentorPhone;
    /**
     * startTime and endTime are longs whose unit this class does not fix.
     */
    private long startTime;
    private long endTime;
    /**
     * practiceType is an int here but a String in PostModel, so converting between the two needs
     * an explicit parse or format.
     */
    private int practiceType;

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyLocation() {
        return companyLocation;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getWebsite() {
        return website;
    }

    public String getJob() {
        return job;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public String getSalary() {
        return salary;
    }

    public String getInterview() {
        return interview;
    }

    public String getReason() {
        return reason;
    }

    public String getContact() {
        return contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getMentor() {
        return mentor;
    }

    public String getMentorPhone() {
        return mentorPhone;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPracticeType() {
        return practiceType;
    }
}
