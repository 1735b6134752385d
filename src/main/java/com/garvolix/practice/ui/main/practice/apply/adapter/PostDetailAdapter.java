/*
 * Drives a list with several row kinds that shows a post's details, built from PostDetailModel
 * entries that each carry their own kind. The ViewType enum supplies both the view type id,
 * through its position field, and the factory whose getViewItem builds the row item, which
 * getViewItemAdapter returns for a position. Unlike ApplyStudentUpdateAdapter there is no
 * listener, and getView only returns what the base adapter builds.
 */
package com.garvolix.practice.ui.main.practice.apply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.practice.apply.item.PostContentVerticalViewItem;
import com.garvolix.practice.ui.main.practice.apply.item.PostContentViewItem;
import com.garvolix.practice.ui.main.practice.apply.item.PostLine10ViewItem;
import com.garvolix.practice.ui.main.practice.apply.item.PostTypeViewItem;

public class PostDetailAdapter extends DefaultAdapter<PostDetailAdapter.PostDetailModel> {

    public PostDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Four kinds, one per constant; every getItemViewType result must fall between 0 and this
        // count minus 1.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        PostDetailAdapter.PostDetailModel meApplyModel = getItem(position);
        // Uses the constant's position field; positions 0 to 3 are distinct and below the count,
        // so the ids stay in range. A null viewType here throws NullPointerException.
        return meApplyModel.getViewType().getPosition();
    }

    @Override
    public IViewItemAdapter<PostDetailModel> getViewItemAdapter(int position) {
        // The ViewType constant itself implements IViewItemAdapter, so each model picks its own
        // row factory.
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Adds nothing to the base adapter's result.
        View view = super.getView(position, convertView, parent);
        return view;
    }

    /**
     * One row of the detail list: its kind plus display values; unlike MeApplyModel it has no
     * asterisk flag, second title or result code.
     */
    public static class PostDetailModel {
        private ViewType viewType;

        private boolean hasArrow;
        private int titleRes;
        private String contentText;
        private int contentHintRes;

        private int type = 0;

        public PostDetailModel() {
            super();
        }

        public PostDetailModel(ViewType viewType) {
            this.viewType = viewType;
        }

        /**
         * Sets every field but type, which keeps its default of 0; contentHintRes comes last.
         */
        public PostDetailModel(ViewType viewType, boolean
                hasArrow, int titleRes, String contentText,int contentHintRes) {
            this.viewType = viewType;
            this.hasArrow = hasArrow;
            this.titleRes = titleRes;
            this.contentText = contentText;
            this.contentHintRes = contentHintRes;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public boolean isHasArrow() {
            return hasArrow;
        }

        public void setHasArrow(boolean hasArrow) {
            this.hasArrow = hasArrow;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public int getContentHintRes() {
            return contentHintRes;
        }

        public void setContentHintRes(int contentHintRes) {
            this.contentHintRes = contentHintRes;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * A new row kind needs a constant with the next unused position, since getViewTypeCount counts
     * constants and getItemViewType returns positions.
     */
    public enum ViewType implements IViewItemAdapter<PostDetailModel> {
        Content(0) {
            @Override
            public IViewItem<PostDetailModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new PostContentViewItem(context, viewGroup);
            }
        },
        Content_Vertical(1) {
            @Override
            public IViewItem<PostDetailModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new PostContentVerticalViewItem(context, viewGroup);
            }
        },
        PostType(2) {
            @Override
            public IViewItem<PostDetailModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new PostTypeViewItem(context, viewGroup);
            }
        },
        Line_10dip(3) {
            @Override
            public IViewItem<PostDetailModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new PostLine10ViewItem(context, viewGroup);
            }
        };

        private int position;
        private ViewType(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
