/*
 * Serializable internship experience record. Every field except experienceID has a setter, so a
 * caller can fill or edit a record field by field, while experienceID can only arrive by writing
 * the private field directly.
 */
package com.garvolix.practice.network.http.base;

import java.io.Serializable;

/**
 * 实习经历
 */
public class PracticeExperienceModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No setter exists, so a record built with new keeps a null experienceID until something
     * writes the field directly.
     */
    private String experienceID;
    private String companyName;
    private String companyAddress;
    private String positionName;
    private String practiceContent;
    /**
     * contacts and contactPhone are plain Strings; no format is checked when they are set.
     */
    private String contacts;
    private String contactPhone;
    private String organizationCode;
    /**
     * beginDate and endDate are longs defaulting to 0; nothing here checks that endDate is not
     * before beginDate.
     */
    private long beginDate;
    private long endDate;

    public String getExperienceID() {
        return experienceID;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Setters assign without trimming or null checks, so empty or null values are stored as given.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPracticeContent() {
        return practiceContent;
    }

    public void setPracticeContent(String practiceContent) {
        this.practiceContent = practiceContent;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
}
