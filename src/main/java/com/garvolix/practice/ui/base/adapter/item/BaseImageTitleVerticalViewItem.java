/*
 * Row with an image and a title, using layout_item_base_image_title_vertical. onInitLayout caches
 * iv_image and tv_title, and onRefreshView, which needs those fields set first, fills them from
 * the getDrawable and getTitle hooks.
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

public abstract class BaseImageTitleVerticalViewItem<T> extends DefaultViewItem<T> {

    private ImageView imageIV;
    private TextView titleTV;

    public BaseImageTitleVerticalViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public ImageView getImageIV() {
        return imageIV;
    }

    public TextView getTitleTV() {
        return titleTV;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_base_image_title_vertical;
    }

    @Override
    public void onInitLayout(View convertView) {
        imageIV = (ImageView) convertView.findViewById(R.id.iv_image);
        titleTV = (TextView) convertView.findViewById(R.id.tv_title);
    }

    /**
     * Skips all work for null data. A null drawable, or a title that is null or zero length,
     * leaves the matching view as it was.
     */
    @Override
    public void onRefreshView(int position, T data) {
        super.onRefreshView(position, data);
        if (data != null) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                imageIV.setImageDrawable(drawable);
            }

            String content = getTitle();
            if (!TextUtils.isEmpty(content)) {
                titleTV.setText(content);
            }
        }
    }

    public Drawable getDrawable() {
        return null;
    }

    /**
     * Defaults to null, so the title stays unset unless a subclass overrides this.
     */
    public String getTitle() {
        return null;
    }
}
