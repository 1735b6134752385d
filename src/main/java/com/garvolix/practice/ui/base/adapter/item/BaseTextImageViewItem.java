/*
 * Row with a title, an image and an arrow from layout_item_base_text_image. onInitLayout caches
 * the views, and onRefreshView sets the title from the abstract getTitle and the image from the
 * overridable getDrawable. Both are skipped when the data is null.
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

public abstract class BaseTextImageViewItem<T> extends DefaultViewItem<T> {

    private TextView titleTV;
    private ImageView imageIV;
    private ImageView arrowIV;

    public BaseTextImageViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public abstract String getTitle();

    public TextView getTitleTV() {
        return titleTV;
    }

    public ImageView getImageIV() {
        return imageIV;
    }

    public ImageView getArrowIV() {
        return arrowIV;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_base_text_image;
    }

    @Override
    public void onInitLayout(View convertView) {
        titleTV = (TextView) convertView.findViewById(R.id.tv_title);
        imageIV = (ImageView) convertView.findViewById(R.id.iv_image);
        arrowIV = (ImageView) convertView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void onRefreshView(int position, T data) {
        super.onRefreshView(position, data);
        // Each part is checked separately. An empty title still lets a non-null drawable be set,
        // and a null drawable keeps the current image.
        if (data != null) {
            String title = getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleTV.setText(title);
            }

            Drawable drawable = getDrawable();
            if (drawable != null) {
                imageIV.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Null by default, so a subclass that does not override this leaves iv_image untouched on
     * refresh.
     */
    public Drawable getDrawable() {
        return null;
    }
}
