/*
 * Holds one posted-job row, set once through a ten-argument constructor: seven display strings,
 * the browse and apply counts as text, and a list of advantages.
 */
package com.garvolix.practice.ui.main.me.job.model;

import java.util.ArrayList;

/**
 * 我发布的职位
 */
public class JobPublishModel {
    private String imageUrl;
    private String jobName;
    private String jobType;
    private String companyName;
    private String time;
    private String location;
    private String salary;
    private String browseCount;
    private String applyCount;
    /**
     * Keeps the list instance passed in, so later changes made through the caller's reference show
     * up here.
     */
    private ArrayList<String> advantages;

    /**
     * The first seven arguments use the same order as the JobCollectModel constructor.
     */
    public JobPublishModel(String imageUrl, String jobName, String jobType, String companyName, String time, String location,
                           String salary, String browseCount, String applyCount, ArrayList<String> advantages) {
        this.imageUrl = imageUrl;
        this.jobName = jobName;
        this.jobType = jobType;
        this.companyName = companyName;
        this.time = time;
        this.location = location;
        this.salary = salary;
        this.browseCount = browseCount;
        this.applyCount = applyCount;
        this.advantages = advantages;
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
