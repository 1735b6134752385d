/*
 * Holds one applied-job row: six values, all strings including the isChacked marker, set once
 * through the constructor and read through getters.
 */
package com.garvolix.practice.ui.main.me.job.model;

/**
 * 我申请的职位
 */
public class JobApplyModel {
    private String jobName;
    private String companyName;
    private String jboIcon;
    private String salary;
    private String time;
    private String isChacked;

    /**
     * Arguments are stored in field order with no null checks.
     */
    public JobApplyModel(String jobName, String companyName, String jboIcon, String salary, String time, String isChacked) {
        this.jobName = jobName;
        this.companyName = companyName;
        this.jboIcon = jboIcon;
        this.salary = salary;
        this.time = time;
        this.isChacked = isChacked;
    }

    public String getJobName() {
        return jobName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getJboIcon() {
        return jboIcon;
    }

    public String getSalary() {
        return salary;
    }

    public String getTime() {
        return time;
    }

    public String getIsChacked() {
        return isChacked;
    }
}
