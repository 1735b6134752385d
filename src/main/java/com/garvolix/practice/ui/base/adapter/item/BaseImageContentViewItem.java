/*
 * Row showing an image and a text line, plus an arrow ImageView that it exposes but never sets.
 * onInitLayout caches the three views, and onRefreshView fills the image and text from the
 * overridable getDrawable and getContent hooks. Because onRefreshView writes through those cached
 * fields, onInitLayout must run before any refresh.
 */
package com.garvolix.practice.ui.base.adapter.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;

public abstract class BaseImageContentViewItem<T> extends DefaultViewItem<T> {

    private ImageView imageIV;
    private TextView contentTV;
    private ImageView arrowIV;

    public BaseImageContentViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public ImageView getImageIV() {
        return imageIV;
    }

    public TextView getContentTV() {
        return contentTV;
    }

    public ImageView getArrowIV() {
        return arrowIV;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_base_image_content;
    }

    @Override
    public void onInitLayout(View convertView) {
        imageIV = (ImageView) convertView.findViewById(R.id.iv_photo);
        contentTV = (TextView) convertView.findViewById(R.id.tv_content);
        arrowIV = (ImageView) convertView.findViewById(R.id.iv_to);
    }

    /**
     * Nothing is touched for null data. A null drawable or a null or empty content string leaves
     * that view's current image or text unchanged.
     */
    @Override
    public void onRefreshView(int position, T data) {
        super.onRefreshView(position, data);
        if (data != null) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                imageIV.setImageDrawable(drawable);
            }

            String content = getContent();
            if (!TextUtils.isEmpty(content)) {
                contentTV.setText(content);
            }
        }
    }

    /**
     * Defaults to null, which makes onRefreshView skip the image; override to supply one.
     */
    public Drawable getDrawable() {
        return null;
    }

    public String getContent() {
        return null;
    }
}
