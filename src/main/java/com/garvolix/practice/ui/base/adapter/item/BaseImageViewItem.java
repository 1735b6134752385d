/*
 * Concrete row that shows one image from layout_item_base_image, plus an arrow it exposes but does
 * not set. onInitLayout caches both views, and onRefreshView, which relies on them, sets the image
 * from getDrawable when the data is non-null.
 */
package com.garvolix.practice.ui.base.adapter.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;

public class BaseImageViewItem<T> extends DefaultViewItem<T> {

    private ImageView imageIV;
    private ImageView arrowIV;

    public BaseImageViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public ImageView getImageIV() {
        return imageIV;
    }

    public ImageView getArrowIV() {
        return arrowIV;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_base_image;
    }

    @Override
    public void onInitLayout(View convertView) {
        imageIV = (ImageView) convertView.findViewById(R.id.iv_image);
        arrowIV = (ImageView) convertView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void onRefreshView(int position, T data) {
        super.onRefreshView(position, data);
        if (data != null) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                imageIV.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Returns null here, so an instance used without overriding this never replaces the image the
     * view already shows.
     */
    public Drawable getDrawable() {
        return null;
    }
}
