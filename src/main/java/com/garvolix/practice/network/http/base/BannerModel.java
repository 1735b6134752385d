/*
 * Read-only banner with image, link, title and an item type kept as a String, unlike
 * TopBannerModel, where itemType is an int.
 */
package com.garvolix.practice.network.http.base;

/**
 * 推荐页的横幅
 */
public class BannerModel {

    private String bannerImgUrl;
    private String bannerLinkUrl;
    private String bannerTitle;
    private String itemType;

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public String getBannerLinkUrl() {
        return bannerLinkUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getItemType() {
        return itemType;
    }
}
