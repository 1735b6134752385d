/*
 * Holds one third-party login profile in memory in a lazily created singleton: one step sets the
 * fields after authorization, and a later step reads them back. Nothing here clears them, so
 * values stay until they are overwritten or the process ends, and each getter returns null before
 * its setter has run.
 */
package com.garvolix.practice.config;

/**
 * 第三方登录的临时用户：授权拿到的信息在登录和补绑手机号之间暂存于内存
 */
public class ThirdPartTemporaryUserConfig {

    private static ThirdPartTemporaryUserConfig instance;

    private String openId;
    private String nickName;
    private String gender;
    private String imgUrl;
    /** 来源平台 */
    private String type;

    private ThirdPartTemporaryUserConfig() {
    }

    public static ThirdPartTemporaryUserConfig getInstance() {
        if (instance == null) {
            instance = new ThirdPartTemporaryUserConfig();
        }
        return instance;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
