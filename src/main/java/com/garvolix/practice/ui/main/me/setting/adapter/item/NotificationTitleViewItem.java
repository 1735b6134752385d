/*
 * Switch row for a Title model. Its title is the string for the model's titleRes, it gives no
 * content text, its switch reports unchecked, and toggling it has no effect here.
 */
package com.garvolix.practice.ui.main.me.setting.adapter.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseSwitchViewItem;
import com.garvolix.practice.ui.main.me.setting.adapter.NotificationAdapter;

public class NotificationTitleViewItem extends BaseSwitchViewItem<NotificationAdapter.NotificationModel> {

    public NotificationTitleViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public String getTitle() {
        return getString(getModel().getTitleRes());
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public void onChecked(boolean isChecked) {

    }

    @Override
    public boolean getCheckBoxChecked() {
        return false;
    }
}
