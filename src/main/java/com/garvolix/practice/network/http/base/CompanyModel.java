/*
 * Read-only company details: name, logo and introduction URLs, industry, scale, type, address and
 * description, all held as Strings with no setters.
 */
package com.garvolix.practice.network.http.base;

/**
 * 公司详情
 */
public class CompanyModel {

    private String companyName;
    private String companyImgUrl;
    private String companyIntroductionUrl;
    private String industry;
    /**
     * Scale and type are Strings, not numeric codes, so any comparison on them is textual.
     */
    private String companyScale;
    private String companyType;
    private String companyAddress;
    private String companyDescription;

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyImgUrl() {
        return companyImgUrl;
    }

    public String getCompanyIntroductionUrl() {
        return companyIntroductionUrl;
    }

    public String getIndustry() {
        return industry;
    }

    public String getCompanyScale() {
        return companyScale;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyDescription() {
        return companyDescription;
    }
}
