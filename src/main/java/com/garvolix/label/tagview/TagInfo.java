/*
 * Mutable, serializable snapshot of a tag. TagsView builds a new one on each click with the tag's
 * title, its current pixel position and its direction.
 */
package com.garvolix.label.tagview;

import java.io.Serializable;

/**
 * 图片上的一个标签：文字、在图片上的位置（像素）和朝向
 */
public class TagInfo implements Serializable {

    public enum Direction {
        Left, Right
    }

    public String bname;
    public int leftMargin;
    public int topMargin;
    public Direction direct;
}
