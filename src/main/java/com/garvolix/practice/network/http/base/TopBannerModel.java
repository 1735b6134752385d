/*
 * Read-only home banner with image URL, link, title and an int itemType, whereas BannerModel keeps
 * itemType as a String.
 */
package com.garvolix.practice.network.http.base;

/**
 * 首页横幅
 */
public class TopBannerModel {

    private String imageUrl;
    private String linkUrl;
    private String title;
    private int itemType;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getItemType() {
        return itemType;
    }
}
