/*
 * Row with a title, a content line and an on/off CheckBox whose values come from abstract hooks.
 * onInitLayout caches the views and attaches a change listener once. onRefreshView writes the
 * title, content and checked state, and other changes to the box reach the subclass through
 * onChecked. The refreshing field keeps the two paths apart, so the subclass is told only about
 * changes a refresh did not make.
 */
package com.garvolix.practice.ui.base.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;

/**
 *
 * 开关ViewItem
 *
 */
public abstract class BaseSwitchViewItem<T> extends
        DefaultViewItem<T> {

    private TextView titleTV;
    private TextView contentTV;
    private CheckBox switchCB;
    /**
     * True only between the two assignments around setChecked in onRefreshView. The listener runs
     * synchronously inside setChecked, so it sees true exactly for changes caused by the refresh.
     */
    private boolean refreshing;

    public BaseSwitchViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public abstract String getTitle();

    public abstract String getContent();

    /**
     * Read on each refresh with data, and the box is set to the result whether it is true or
     * false.
     */
    public abstract boolean getCheckBoxChecked();

    /**
     * Receives the new state when the box changes outside a refresh, such as on a user tap; it is
     * not called for the value onRefreshView sets.
     */
    public abstract void onChecked(boolean isChecked);

    public TextView getTitleTV() {
        return titleTV;
    }

    public TextView getContentTV() {
        return contentTV;
    }

    public CheckBox getSwitchCB() {
        return switchCB;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_base_switch;
    }

    @Override
    public void onInitLayout(View convertView) {
        titleTV = (TextView) convertView.findViewById(R.id.tv_title);
        contentTV = (TextView) convertView.findViewById(R.id.tv_content);
        switchCB = (CheckBox) convertView.findViewById(R.id.cb_on_off);
        // The listener is attached once, when the layout is bound. It forwards every change of the
        // box to onChecked, except changes made while the row is being refreshed.
        switchCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                if (refreshing) {
                    return;
                }
                onChecked(isChecked);
            }
        });
    }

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

            // CheckBox.setChecked notifies the listener when the state actually changes. The
            // refreshing flag keeps onChecked from running during a refresh.
            boolean checked = getCheckBoxChecked();
            refreshing = true;
            switchCB.setChecked(checked);
            refreshing = false;
        }
    }

}
