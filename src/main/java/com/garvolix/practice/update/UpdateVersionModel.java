/*
 * Read-only holder for the update type, download address and release notes. It has no setters and
 * no constructor arguments, so its fields stay null unless filled without these methods.
 */
package com.garvolix.practice.update;

/**
 * 新版本信息（服务端返回，并以JSON保存在UpdateVersionConfig）
 */
public class UpdateVersionModel {

    /** 更新类型："1"可忽略，"2"强制更新 */
    private String updateType;
    /** 安装包下载地址 */
    private String downloadUrl;
    /** 更新说明 */
    private String updateDescribe;

    public String getUpdateType() {
        return updateType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateDescribe() {
        return updateDescribe;
    }
}
