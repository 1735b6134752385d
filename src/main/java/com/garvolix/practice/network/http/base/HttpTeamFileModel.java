/*
 * Read-only team file entry keyed by fileUUID. fileSize and uploadTime are Strings here, unlike
 * TeamNotifyFileModel, whose fileSize is a long, so arithmetic on them needs parsing first.
 */
package com.garvolix.practice.network.http.base;

/**
 * 群文件
 */
public class HttpTeamFileModel {

    private String fileUUID;
    /**
     * qiNiuFilePath holds the file's storage path as a String.
     */
    private String qiNiuFilePath;
    private String fileExtName;
    private String originalFilename;
    private String fileSize;
    private String uploadUserName;
    private String uploadTime;

    public String getFileUUID() {
        return fileUUID;
    }

    public String getQiNiuFilePath() {
        return qiNiuFilePath;
    }

    public String getFileExtName() {
        return fileExtName;
    }

    public String getOriginalFilename() {
        return originalFilename;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getUploadUserName() {
        return uploadUserName;
    }

    public String getUploadTime() {
        return uploadTime;
    }
}
