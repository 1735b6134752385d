/*
 * Adapter for the school selection list, where each row model carries its own ViewType. That enum
 * both reports the Android view type number and builds the row's view item. getItemViewType and
 * getViewItemAdapter read the same enum value from the model, so a recycled view is only reused by
 * rows of the same kind.
 */
package com.garvolix.practice.ui.login.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.login.item.Line15ViewItem;
import com.garvolix.practice.ui.login.item.SchoolTextViewItem;

/**
 * 选择学校列表：热门学校或搜索结果（type 1）、分隔线、省份（type 2）
 */
public class LoginSelectSchoolAdapter extends DefaultAdapter<LoginSelectSchoolAdapter.SelectSchoolAdapterModel> {

    public LoginSelectSchoolAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The value must lie in 0..getViewTypeCount()-1; SchoolText is 0 and Line_15dip is 1 with
        // a count of 2, so each constant gets its own recycling pool.
        return getItem(position).getViewType().getType();
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public IViewItemAdapter<SelectSchoolAdapterModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    /**
     * Each constant acts as the row factory: getViewItemAdapter hands the row's constant to the
     * base adapter, which asks it for the view item when that row needs a new view.
     */
    public enum ViewType implements IViewItemAdapter<SelectSchoolAdapterModel> {
        SchoolText(0) {
            @Override
            public IViewItem<SelectSchoolAdapterModel> getViewItem(Context context, ViewGroup root) {
                return new SchoolTextViewItem(context, root);
            }
        }, Line_15dip(1) {
            @Override
            public IViewItem<SelectSchoolAdapterModel> getViewItem(Context context, ViewGroup root) {
                return new Line15ViewItem(context, root);
            }
        };

        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * One row of the list; the one-argument constructor leaves content and school model null and
     * type 0, while the four-argument constructor fills all of them.
     */
    public static class SelectSchoolAdapterModel {
        private ViewType viewType;
        private String content;
        private SchoolHttpModel schoolHttpModel;
        private int type;

        public SelectSchoolAdapterModel(ViewType viewType) {
            this.viewType = viewType;
        }

        public SelectSchoolAdapterModel(ViewType viewType, String content, SchoolHttpModel schoolHttpModel, int type) {
            this.viewType = viewType;
            this.content = content;
            this.schoolHttpModel = schoolHttpModel;
            this.type = type;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public String getContent() {
            return content;
        }

        public SchoolHttpModel getSchoolHttpModel() {
            return schoolHttpModel;
        }

        public int getType() {
            return type;
        }
    }
}
