/*
 * Row with an image, a title, an arrow and a redpoint_iv ImageView. onInitLayout caches all four
 * views from layout_item_base_image_title. Each refresh with non-null data fills the image and
 * title from getDrawable and getTitle and sets redpoint_iv visibility from displayRedPoint.
 * Subclasses change the row by overriding these three hooks or through the exposed view getters.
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

public abstract class BaseImageTitleViewItem<T> extends DefaultViewItem<T> {

    private ImageView imageIV;
    private TextView titleTV;
    private ImageView arrowIV;
    private ImageView redpoint_iv;

    public BaseImageTitleViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public ImageView getImageIV() {
        return imageIV;
    }

    public TextView getTitleTV() {
        return titleTV;
    }

    public ImageView getArrowIV() {
        return arrowIV;
    }

    public ImageView getRedPointIV() {
        return redpoint_iv;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_base_image_title;
    }

    @Override
    public void onInitLayout(View convertView) {
        imageIV = (ImageView) convertView.findViewById(R.id.iv_image);
        titleTV = (TextView) convertView.findViewById(R.id.tv_title);
        arrowIV = (ImageView) convertView.findViewById(R.id.iv_arrow);
        redpoint_iv = (ImageView) convertView.findViewById(R.id.redpoint_iv);
    }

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

            // Unlike the image and title, visibility is written on every refresh with data, so it
            // follows the current displayRedPoint result. GONE also removes the view from layout
            // instead of leaving a blank space.
            boolean isDisplayRedPoint = displayRedPoint();
            if (isDisplayRedPoint) {
                redpoint_iv.setVisibility(View.VISIBLE);
            } else {
                redpoint_iv.setVisibility(View.GONE);
            }

        }
    }

    public Drawable getDrawable() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    /**
     * False by default, so redpoint_iv is set to GONE unless a subclass returns true.
     */
    public boolean displayRedPoint() {
        return false;
    }
}
