/*
 * Row with a title and an arrow from layout_item_base_text. onInitLayout caches both, and each
 * refresh with non-null data copies the abstract getTitle into tv_title when it is not null or
 * empty. The arrow is exposed through getArrowIV but never set here.
 */
package com.garvolix.practice.ui.base.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;

public abstract class BaseTextViewItem<T> extends DefaultViewItem<T> {

    private TextView titleTV;
    private ImageView arrowIV;

    public BaseTextViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * Called only when the refresh data is non-null; returning null or "" keeps the previous title
     * text.
     */
    public abstract String getTitle();

    public TextView getTitleTV() {
        return titleTV;
    }

    public ImageView getArrowIV() {
        return arrowIV;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_base_text;
    }

    @Override
    public void onInitLayout(View convertView) {
        titleTV = (TextView) convertView.findViewById(R.id.tv_title);
        arrowIV = (ImageView) convertView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void onRefreshView(int position, T data) {
        super.onRefreshView(position, data);
        if (data != null) {
            String title = getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleTV.setText(title);
            }
        }
    }

}
