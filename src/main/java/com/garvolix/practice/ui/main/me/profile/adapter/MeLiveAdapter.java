package com.garvolix.practice.ui.main.me.profile.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.profile.item.MeLiveTextViewItem;

/**
 * 实习经历列表，编辑状态下每行显示选中标记
 */
public class MeLiveAdapter extends DefaultAdapter<MeLiveAdapter.MeLiveModel> {

    public MeLiveAdapter(Context context) {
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
    public IViewItemAdapter<MeLiveModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    public enum ViewType implements IViewItemAdapter<MeLiveModel> {
        Text(0) {
            @Override
            public IViewItem<MeLiveModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new MeLiveTextViewItem(context, viewGroup);
            }
        };

        ViewType(int type) {
            this.type = type;
        }

        private int type;

        public int getType() {
            return type;
        }
    }

    public static class MeLiveModel {
        private ViewType viewType;
        private String title;
        private boolean isEdit;
        private boolean isChecked;

        public MeLiveModel(ViewType viewType, String title) {
            this.viewType = viewType;
            this.title = title;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public String getTitle() {
            return title;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public boolean isChecked() {
            return isChecked;
        }
    }
}
