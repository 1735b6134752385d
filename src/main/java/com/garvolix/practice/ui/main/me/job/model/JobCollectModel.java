/*
 * Holds one saved-job row: seven text values set once through the constructor and read back
 * through getters.
 */
package com.garvolix.practice.ui.main.me.job.model;

/**
 * 我收藏的职位
 */
public class JobCollectModel {
    private String imageUrl;
    private String jobName;
    private String jobType;
    private String companyName;
    private String time;
    private String location;
    private String salary;

    /**
     * Argument order matters because all seven are strings; swapping time and location, for
     * example, still compiles but stores each in the other's field.
     */
    public JobCollectModel(String imageUrl, String jobName, String jobType, String companyName, String time, String location, String salary) {
        this.imageUrl = imageUrl;
        this.jobName = jobName;
        this.jobType = jobType;
        this.companyName = companyName;
        this.time = time;
        this.location = location;
        this.salary = salary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobType() {
        return jobType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }

    public String getSalary() {
        return salary;
    }
}
