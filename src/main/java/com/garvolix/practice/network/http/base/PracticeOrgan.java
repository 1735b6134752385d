/*
 * Serializable, read-only description of an internship organization: identity, location,
 * classification, contact person, audit fields and three integer flags. Every field has only a
 * getter, so values reach an instance solely by writing the private fields directly.
 */
package com.garvolix.practice.network.http.base;

import java.io.Serializable;

/**
 * 实习单位
 */
public class PracticeOrgan implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;
    private String organName;
    /**
     * The organization code is described by a type ID and name pair; organCode holds the code
     * itself.
     */
    private String organCodeTypeId;
    private String organCodeTypeName;
    private String organCode;
    /**
     * Location is stored three ways, as an ID, a display name and a path string; only the raw
     * strings are kept, so nothing here resolves one from another.
     */
    private String organLocationId;
    private String organLocationName;
    private String organLocationPath;
    private String organAddress;
    private String zipcode;
    private String url;
    private String organNo;
    /**
     * Classify, scale and industry each come as an ID plus a name; the class does not check that
     * the two agree.
     */
    private String classifyId;
    private String classifyName;
    private String scaleId;
    private String scaleName;
    private String industryId;
    private String industryName;
    /**
     * The linkman fields describe one contact person: ID, name, duty and several contact channels,
     * all free-text Strings.
     */
    private String linkmanId;
    private String linkmanName;
    private String linkmanDuty;
    private String linkmanMobile;
    private String linkmanTel;
    private String linkmanEmail;
    private String linkmanQQ;
    private String remark;
    /**
     * createTime and updateTime are Strings, unlike the long times in other models, so comparing
     * them needs parsing.
     */
    private String createTime;
    private String createUserId;
    private String createUserName;
    private String updateTime;
    private String updateUserId;
    private String updateUserName;
    /**
     * flag, comefromFlag and practiceBaseFlag are ints with no names defined here; they are 0 if
     * never written.
     */
    private int flag;
    private int comefromFlag;
    private int practiceBaseFlag;

    public String getUuid() {
        return uuid;
    }

    public String getOrganName() {
        return organName;
    }

    public String getOrganCodeTypeId() {
        return organCodeTypeId;
    }

    public String getOrganCodeTypeName() {
        return organCodeTypeName;
    }

    public String getOrganCode() {
        return organCode;
    }

    public String getOrganLocationId() {
        return organLocationId;
    }

    public String getOrganLocationName() {
        return organLocationName;
    }

    public String getOrganLocationPath() {
        return organLocationPath;
    }

    public String getOrganAddress() {
        return organAddress;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getUrl() {
        return url;
    }

    public String getOrganNo() {
        return organNo;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getScaleId() {
        return scaleId;
    }

    public String getScaleName() {
        return scaleName;
    }

    public String getIndustryId() {
        return industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getLinkmanId() {
        return linkmanId;
    }

    public String getLinkmanName() {
        return linkmanName;
    }

    public String getLinkmanDuty() {
        return linkmanDuty;
    }

    public String getLinkmanMobile() {
        return linkmanMobile;
    }

    public String getLinkmanTel() {
        return linkmanTel;
    }

    public String getLinkmanEmail() {
        return linkmanEmail;
    }

    public String getLinkmanQQ() {
        return linkmanQQ;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public int getFlag() {
        return flag;
    }

    public int getComefromFlag() {
        return comefromFlag;
    }

    public int getPracticeBaseFlag() {
        return practiceBaseFlag;
    }
}
