/*
 * Adapter for the notification settings list. Each NotificationModel carries its own ViewType, and
 * that enum also creates the row view: Title gives a NotificationTitleViewItem and Line gives a
 * SettingLineViewItem. Both getItemViewType and getViewItemAdapter read the same field, so the
 * type number and the created view always match.
 */
package com.garvolix.practice.ui.main.me.setting.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.setting.adapter.item.NotificationTitleViewItem;
import com.garvolix.practice.ui.main.me.setting.adapter.item.SettingLineViewItem;

public class NotificationAdapter extends DefaultAdapter<NotificationAdapter.NotificationModel> {
    public NotificationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    @Override
    public DefaultAdapter.IViewItemAdapter<NotificationModel> getViewItemAdapter(int position) {
        // Returning the enum constant lets DefaultAdapter ask it for a new view item. A model with
        // a null viewType would throw here and in getItemViewType.
        return getItem(position).getViewType();
    }

    public enum ViewType implements DefaultAdapter.IViewItemAdapter<NotificationAdapter.NotificationModel> {
        Title(0) {
            @Override
            public IViewItem<NotificationModel> getViewItem(Context context, ViewGroup parent) {
                return new NotificationTitleViewItem(context, parent);
            }
        },
        Line(1) {
            @Override
            public IViewItem<NotificationModel> getViewItem(Context context, ViewGroup parent) {
                return new SettingLineViewItem(context, parent);
            }
        };

        /**
         * This is the number reported to ListView. A new constant needs the next unused number so
         * that the range stays 0..values().length-1.
         */
        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }
    }


    /**
     * Row data. titleRes and contentRes stay 0 when a constructor does not set them.
     */
    public static class NotificationModel {
        private ViewType viewType;
        private int titleRes;
        private int contentRes;

        /**
         * Used for Line rows, which leave both resource ids at 0.
         */
        public NotificationModel(ViewType viewType) {
            this.viewType = viewType;
        }

        public NotificationModel(ViewType viewType, int titleRes) {
            this.viewType = viewType;
            this.titleRes = titleRes;
        }

        public NotificationModel(ViewType viewType, int titleRes, int contentRes) {
            this.viewType = viewType;
            this.titleRes = titleRes;
            this.contentRes = contentRes;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public int getContentRes() {
            return contentRes;
        }

        public void setContentRes(int contentRes) {
            this.contentRes = contentRes;
        }
    }
}
