/*
 * Holds one team log entry as returned by the server and as cached locally through ORMLite in
 * teamLog_table. Each @DatabaseField member becomes a column, and logUUID is the primary key, so
 * TeamLogTable's queryForId, update and delete find rows by that value. The author, team, title,
 * content, time span, type, read flag, and the single teacher's comment and score are persisted.
 * The six company teacher members carry no annotation, so they live only in memory. The class is
 * Serializable, so whole entries can be written and read with Java serialization.
 */
package com.garvolix.practice.db.team;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * @Description: 班组模块:日志模型(返回)
 */
@DatabaseTable(tableName = "teamLog_table")
public class TeamLogModel implements Serializable {
    /**
     * Fixed version number for Java serialization; a serialized entry can only be read back by a
     * class declaring the same value.
     */
    private static final long serialVersionUID = 1L;

    /*
     * 发表日志人的id
     */
    @DatabaseField
    private String userID;

    /*
     * 发表日志人的姓名
     */
    @DatabaseField
    private String userName;

    /*
     * 发表日志人的头像
     */
    @DatabaseField
    private String userImageUrl;

    /*
     * 班组的ID
     */
    @DatabaseField
    private String teamID;

    /*
     * 日志标题
     */
    @DatabaseField
    private String logTitle;

    /*
     * 日志内容
     */
    @DatabaseField
    private String logContent;

    /*
     * 日志开始时间
     */
    @DatabaseField
    private String logBeginTime;

    /*
     * 日志结束时间
     */
    @DatabaseField
    private String logEndTime;

    /*
     * 日志类型
     */
    @DatabaseField
    private int logType;

    /*
     * 日志的评论是否已读
     */
    @DatabaseField
    private boolean readed;

    /*
     * 日志的UUID
     */
    @DatabaseField(id = true)
    private String logUUID;

    /*
     * 日志评论自己的内容
     */
    @DatabaseField
    private String logComment;

    /*
     * 日志评论的时间
     */
    @DatabaseField
    private long commentTime;

    /*
     * 日志被评论的老师的UUID
     */
    @DatabaseField
    private String teacherUUID;

    /*
     * 日志被评论的老师的姓名
     */
    @DatabaseField
    private String teacherName;

    /*
     * 日志被评论的老师的头像
     */
    @DatabaseField
    private String teacherImgUrl;

    /*
     * 老师的评论分数
     */
    @DatabaseField
    private int score;

    /*
     * 是否草稿
     */
    @DatabaseField
    private boolean isDraft;
    // 当前日志评论的企业老师userID
    private String companyTeacherUserID;
    // 当前日志评论的企业老师姓名
    private String companyTeacherName;
    // 当前日志评论的企业老师头像
    private String companyTeacherImgUrl;
    // 当前日志评论的企业老师评论内容
    private String companyTeacherComment;
    // 当前日志评论的企业老师评论分数
    private int companyTeacherScore;
    // 当前日志评论的企业老师评论时间
    private long companyTeacherCommentTime;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    /**
     * teamID is the column TeamLogTable filters on in both of its team queries, so an entry saved
     * with a null or different id never appears in those lists.
     */
    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getLogTitle() {
        return logTitle;
    }

    public void setLogTitle(String logTitle) {
        this.logTitle = logTitle;
    }

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    /**
     * Begin and end times are kept as strings in whatever format the caller supplies, unlike
     * commentTime, which is a long; nothing here parses or orders them.
     */
    public String getLogBeginTime() {
        return logBeginTime;
    }

    public void setLogBeginTime(String logBeginTime) {
        this.logBeginTime = logBeginTime;
    }

    public String getLogEndTime() {
        return logEndTime;
    }

    public void setLogEndTime(String logEndTime) {
        this.logEndTime = logEndTime;
    }

    /**
     * logType decides which list an entry reaches: queryByTeamID matches the TeamLogType Day, Week
     * and Month values, and querySummaryByTeamID matches the literal 3.
     */
    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    /**
     * logUUID is the ORMLite id column and must be set before insert. Inserting a second entry
     * with an existing value fails in the database, and TeamLogTable.insert then returns false.
     */
    public String getLogUUID() {
        return logUUID;
    }

    public void setLogUUID(String logUUID) {
        this.logUUID = logUUID;
    }

    public String getLogComment() {
        return logComment;
    }

    public void setLogComment(String logComment) {
        this.logComment = logComment;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public String getTeacherUUID() {
        return teacherUUID;
    }

    public void setTeacherUUID(String teacherUUID) {
        this.teacherUUID = teacherUUID;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherImgUrl() {
        return teacherImgUrl;
    }

    public void setTeacherImgUrl(String teacherImgUrl) {
        this.teacherImgUrl = teacherImgUrl;
    }

    /**
     * score defaults to 0 when never set, which is the same value as a stored zero.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * The field is named isDraft, so its accessor pair is isDraft and setDraft rather than
     * getIsDraft.
     */
    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    public String getCompanyTeacherUserID() {
        return companyTeacherUserID;
    }

    public void setCompanyTeacherUserID(String companyTeacherUserID) {
        this.companyTeacherUserID = companyTeacherUserID;
    }

    public String getCompanyTeacherName() {
        return companyTeacherName;
    }

    public void setCompanyTeacherName(String companyTeacherName) {
        this.companyTeacherName = companyTeacherName;
    }

    // 当前日志评论的企业老师头像
    public String getCompanyTeacherImgUrl() {
        return companyTeacherImgUrl;
    }

    public void setCompanyTeacherImgUrl(String companyTeacherImgUrl) {
        this.companyTeacherImgUrl = companyTeacherImgUrl;
    }

    public String getCompanyTeacherComment() {
        return companyTeacherComment;
    }

    public void setCompanyTeacherComment(String companyTeacherComment) {
        this.companyTeacherComment = companyTeacherComment;
    }

    public int getCompanyTeacherScore() {
        return companyTeacherScore;
    }

    public void setCompanyTeacherScore(int companyTeacherScore) {
        this.companyTeacherScore = companyTeacherScore;
    }

    public long getCompanyTeacherCommentTime() {
        return companyTeacherCommentTime;
    }

    public void setCompanyTeacherCommentTime(long companyTeacherCommentTime) {
        this.companyTeacherCommentTime = companyTeacherCommentTime;
    }

}
