/*
 * Row with a title, a content line and an arrow ImageView, built from
 * layout_item_base_text_content_vertical. onInitLayout caches the three views, and onRefreshView
 * fills the title and content from the abstract getTitle and getContent when the data is non-null.
 * The arrow is only exposed.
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

public abstract class BaseTextContentVerticalViewItem<T> extends DefaultViewItem<T> {

    private TextView titleTV;
    private TextView contentTV;
    private ImageView arrowIV;

    public BaseTextContentVerticalViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public TextView getTitleTV() {
        return titleTV;
    }

    public TextView getContentTV() {
        return contentTV;
    }

    public ImageView getArrowIV() {
        return arrowIV;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_base_text_content_vertical;
    }

    @Override
    public void onInitLayout(View convertView) {
        titleTV = (TextView) convertView.findViewById(R.id.tv_title);
        contentTV = (TextView) convertView.findViewById(R.id.tv_content);
        arrowIV = (ImageView) convertView.findViewById(R.id.iv_arrow);
    }

    /**
     * Requires onInitLayout to have run, since it writes through the cached fields. Null or empty
     * strings are skipped, so the view keeps its current text; for example, a title of "A"
     * followed by "" leaves "A" shown.
     */
    @Override
    public void onRefreshView(int position, T data) {
        super.onRefreshView(position, data);
        if (data != null) {
            String title = getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleTV.setText(title);
            }

            String content = getContent();
            if (!TextUtils.isEmpty(content)) {
                contentTV.setText(content);
            }
        }
    }

    public abstract String getTitle();

    public abstract String getContent();
}
