/*
 * Backs a list with pinned section headers for picking a school, mixing letter heading rows and
 * school rows. Each row is a SelectSchoolLetterAdapterModel. Its ViewType gives the Android view
 * type number and also builds the row's view item, so the adapter reads everything it needs from
 * the row model at that position. The pinned header shows the letter carried by the row at the
 * given position.
 */
package com.garvolix.practice.ui.login.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.login.item.LetterViewItem;
import com.garvolix.practice.ui.login.item.SelectSchoolTextViewItem;
import com.garvolix.practice.views.pinnedheaderview.DefaultPinnedHeaderAdapter;

public class SelectSchoolLetterAdapter extends DefaultPinnedHeaderAdapter<SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel> {

    public SelectSchoolLetterAdapter(Context context) {
        super(context);
    }

    /**
     * Each constant's number is also the list view type, so it must stay between 0 and
     * values().length - 1. Here Letter is 0 and School is 1, which fits a count of 2; a new
     * constant needs the next number in turn.
     */
    public enum ViewType implements DefaultAdapter.IViewItemAdapter<SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel> {
        Letter(0) {
            @Override
            public IViewItem<SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new LetterViewItem(context, viewGroup);
            }
        }, School(1) {
            @Override
            public IViewItem<SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new SelectSchoolTextViewItem(context, viewGroup);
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

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public DefaultAdapter.IViewItemAdapter<SelectSchoolLetterAdapterModel> getViewItemAdapter(int position) {
        // The returned constant builds the row view: Letter rows get a LetterViewItem and School
        // rows get a SelectSchoolTextViewItem.
        return getItem(position).getViewType();
    }

    @Override
    public int getPinnedHeaderLayout() {
        return R.layout.layout_item_base_title;
    }

    @Override
    public void refreshPinnedHeaderView(View pinnedHeaderView, int position, int alpaha) {
        TextView cityLetterTV = (TextView) pinnedHeaderView.findViewById(R.id.tv_title);
        SelectSchoolLetterAdapterModel typeModel = getItem(position);
        // A row without a letter leaves the header text as it was, so a header that lands on such
        // a row keeps showing the last letter set.
        if (!TextUtils.isEmpty(typeModel.getLetter())) {
            cityLetterTV.setText(typeModel.getLetter());
        }
    }

    public static class SelectSchoolLetterAdapterModel {
        private ViewType viewType;
        private SchoolHttpModel schoolHttpModel;
        private String letter;

        /**
         * Leaves the school model and letter null. A School row built this way would fail when
         * SelectSchoolTextViewItem reads its school model.
         */
        public SelectSchoolLetterAdapterModel(ViewType viewType) {
            this.viewType = viewType;
        }

        public SelectSchoolLetterAdapterModel(ViewType viewType, SchoolHttpModel schoolHttpModel, String letter) {
            this.viewType = viewType;
            this.schoolHttpModel = schoolHttpModel;
            this.letter = letter;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public SchoolHttpModel getSchoolHttpModel() {
            return schoolHttpModel;
        }

        public void setSchoolHttpModel(SchoolHttpModel schoolHttpModel) {
            this.schoolHttpModel = schoolHttpModel;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }
    }
}
