/*
 * Read-only job entry identified by uuid, with title, company, position and place as Strings;
 * JobFindResult returns a page of these.
 */
package com.garvolix.practice.network.http.base;

/**
 * 职位
 */
public class HttpJobModel {

    private String uuid;
    private String title;
    private String company;
    private String position;
    private String place;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getPlace() {
        return place;
    }
}
