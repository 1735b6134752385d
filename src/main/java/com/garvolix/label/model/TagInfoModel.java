/*
 * Immutable tag record read by TagsView. y and x are fractions that get multiplied by the view's
 * size, so x 0.5 puts the tag's left edge at mid-width.
 */
package com.garvolix.label.model;

import com.garvolix.label.tagview.TagInfo;

/**
 * 标签数据：位置是图片宽高的比例（0~1）
 */
public class TagInfoModel {

    public final float y;
    public final float x;
    public final String title;
    public final TagInfo.Direction direction;

    public TagInfoModel(float y, float x, String title, TagInfo.Direction direction) {
        this.y = y;
        this.x = x;
        this.title = title;
        this.direction = direction;
    }
}
