/*
 * Lists education options as checkbox rows, each an EducationModel whose ViewType supplies both
 * the row type number and the view item factory. The base adapter builds or recycles each row.
 * getView then passes the stored select listener to the checkbox item, so taps reach the caller
 * with the model and its position. The checked flag lives on the model and changes only through
 * setIsCheck.
 */
package com.garvolix.practice.ui.main.me.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.profile.item.EducationCheckboxViewItem;

/**
 * 学历单选列表
 */
public class MeProfileEducationAdapter extends DefaultAdapter<MeProfileEducationAdapter.EducationModel> {

    private OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public MeProfileEducationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // One constant gives a count of 1, so every row reports type 0 and any row view can be
        // reused for any other.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    @Override
    public IViewItemAdapter<EducationModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Object object = view.getTag();
        // Set on each call so recycled rows carry the latest listener, which stays null until
        // setOnSelectListener is called.
        if (object instanceof EducationCheckboxViewItem) {
            ((EducationCheckboxViewItem) object).setOnSelectListener(onSelectListener);
        }
        return view;
    }

    /**
     * A new row kind needs its own constant with the next unused number, because getItemViewType
     * returns that number directly and it must stay below getViewTypeCount.
     */
    public enum ViewType implements IViewItemAdapter<EducationModel> {
        CheckBox(0) {
            @Override
            public IViewItem<EducationModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new EducationCheckboxViewItem(context, viewGroup);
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

    public interface OnSelectListener {
        void onSelectClick(EducationModel model, int position);
    }

    public static class EducationModel {
        private ViewType viewType;
        private String title;
        private boolean isCheck;

        public EducationModel(ViewType viewType, String title, boolean isCheck) {
            this.viewType = viewType;
            this.title = title;
            this.isCheck = isCheck;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public String getTitle() {
            return title;
        }

        public boolean getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }
}
