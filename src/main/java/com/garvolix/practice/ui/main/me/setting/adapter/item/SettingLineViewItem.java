/*
 * Divider row used for Line models in the notification list; all of its appearance and behaviour
 * come from BaseLineViewItem.
 */
package com.garvolix.practice.ui.main.me.setting.adapter.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.practice.ui.main.me.setting.adapter.NotificationAdapter;

public class SettingLineViewItem extends BaseLineViewItem<NotificationAdapter.NotificationModel> {

    public SettingLineViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
