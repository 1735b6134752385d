/*
 * Read-only row for a student with repeated missed sign-ins or logs, carrying identity, contact,
 * class and major, plus two counters.
 */
package com.garvolix.practice.network.http.base;

/**
 * 多次未签到或未写日志的学生
 */
public class PracticeWaitModel {

    private String userID;
    private String userName;
    private String userImgUrl;
    private String userPhone;
    /**
     * imUserName is held as an identifier separate from userID.
     */
    private String imUserName;
    private String className;
    private String majorName;
    /**
     * The two counters are ints defaulting to 0 if never written; the class holds only the counts,
     * not the individual missed dates.
     */
    private int continuityNoSignedResultTimes;
    private int continuityNoWriteLogTimes;

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getClassName() {
        return className;
    }

    public String getMajorName() {
        return majorName;
    }

    public int getContinuityNoSignedResultTimes() {
        return continuityNoSignedResultTimes;
    }

    public int getContinuityNoWriteLogTimes() {
        return continuityNoWriteLogTimes;
    }
}
