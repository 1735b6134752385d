/*
 * Serializable sign-in record; time, location and team can be set, while the user fields have
 * getters only. With no declared serialVersionUID, Java computes one from the class structure.
 */
package com.garvolix.practice.network.http.base;

import java.io.Serializable;

/**
 * 签到记录
 */
public class SignModel implements Serializable {

    /**
     * signTime is a String, so no time format is checked when it is set.
     */
    private String signTime;
    private String signLocation;
    private String teamID;
    private String userID;
    private String userName;
    private String userImgUrl;

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSignLocation() {
        return signLocation;
    }

    public void setSignLocation(String signLocation) {
        this.signLocation = signLocation;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }
}
