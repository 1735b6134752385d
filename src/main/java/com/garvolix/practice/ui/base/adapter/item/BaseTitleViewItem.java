/*
 * Row with only a title TextView from layout_item_base_title; each refresh with non-null data sets
 * it from the abstract getTitle.
 */
package com.garvolix.practice.ui.base.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;

public abstract class BaseTitleViewItem<T> extends DefaultViewItem<T> {

    private TextView titleTV;

    public BaseTitleViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * Called during a refresh only, after the data null check.
     */
    public abstract String getTitle();

    public TextView getTitleTV() {
        return titleTV;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_base_title;
    }

    @Override
    public void onInitLayout(View convertView) {
        titleTV = (TextView) convertView.findViewById(R.id.tv_title);
    }

    /**
     * Depends on onInitLayout having set titleTV first. A null or zero-length title skips setText,
     * so the TextView keeps whatever it showed before.
     */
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
