/*
 * Read-only internship post identified by oppotunityID, grouping company data (name, location,
 * address, website), contact and mentor details, job text, salary and scheduling values.
 */
package com.garvolix.practice.network.http.base;

/**
 * 实习岗位
 */
public class PostModel {

    private String oppotunityID;
    private String companyName;
    private String companyLocation;
    private String companyAddress;
    private String website;
    private String serialNumber;
    private String contact;
    private String contactPhone;
    private String job;
    private String jobDescription;
    private String mentor;
    private String mentorPhone;
    private String salary;
    /**
     * practiceType and isBase are Strings here, while PracticeApplicationModel keeps practiceType
     * as an int, so values from the two classes are not directly comparable.
     */
    private String practiceType;
    private String isBase;
    /**
     * startTime and endTime are longs; this class does not fix their unit.
     */
    private long startTime;
    private long endTime;
    /**
     * headCount and isInterview are ints; isInterview is a number rather than a boolean, so
     * callers compare it numerically.
     */
    private int headCount;
    private int isInterview;

    public String getOppotunityID() {
        return oppotunityID;
    }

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

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getContact() {
        return contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getJob() {
        return job;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public String getMentor() {
        return mentor;
    }

    public String getMentorPhone() {
        return mentorPhone;
    }

    public String getSalary() {
        return salary;
    }

    public String getPracticeType() {
        return practiceType;
    }

    public String getIsBase() {
        return isBase;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHeadCount() {
        return headCount;
    }

    public int getIsInterview() {
        return isInterview;
    }
}
