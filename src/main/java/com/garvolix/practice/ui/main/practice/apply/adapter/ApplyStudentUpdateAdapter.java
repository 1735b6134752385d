/*
 * Drives a list with several row kinds from MeApplyModel entries that each name their own kind.
 * The ViewType enum serves both as the list's view type id, through its position field, and as a
 * factory whose getViewItem builds the matching row item; getViewItemAdapter hands that constant
 * over for the item at a position. getView lets the base adapter build or reuse the row, then
 * passes the stored OnApplyActionListener to the row's item when it is a button item, so a
 * listener set later reaches a button row only when that row is bound again.
 */
package com.garvolix.practice.ui.main.practice.apply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.practice.apply.item.ApplyBtnViewItem;
import com.garvolix.practice.ui.main.practice.apply.item.ApplyContentVerticalViewItem;
import com.garvolix.practice.ui.main.practice.apply.item.ApplyContentViewItem;
import com.garvolix.practice.ui.main.practice.apply.item.ApplyRadioViewItem;
import com.garvolix.practice.ui.main.practice.apply.item.Line10ViewItem;

public class ApplyStudentUpdateAdapter extends DefaultAdapter<ApplyStudentUpdateAdapter.MeApplyModel> {

    private OnApplyActionListener onApplyActionListener;

    public void setOnApplyActionListener(OnApplyActionListener onApplyActionListener) {
        this.onApplyActionListener = onApplyActionListener;
    }

    public ApplyStudentUpdateAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Five kinds, one per ViewType constant; Android list views need every getItemViewType
        // result to lie between 0 and this count minus 1.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        ApplyStudentUpdateAdapter.MeApplyModel meApplyModel = getItem(position);
        // Uses the constant's position field, not its ordinal; positions 0 to 4 are distinct and
        // below the count. A model built with the no-argument constructor has a null viewType
        // until setViewType is called, and then this call throws NullPointerException.
        return meApplyModel.getViewType().getPosition();
    }

    @Override
    public IViewItemAdapter<MeApplyModel> getViewItemAdapter(int position) {
        // The row's ViewType constant implements IViewItemAdapter, so each model selects its own
        // row factory.
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view !=null ){
            if (view.getTag()!=null){
                // Only when the tag is the button row item does it get the listener, possibly
                // null; doing this on every bind gives a reused button row the current listener.
                if (view.getTag() instanceof ApplyBtnViewItem){
                    ApplyBtnViewItem btnViewItem = (ApplyBtnViewItem) view.getTag();
                    btnViewItem.setOnApplyActionListener(onApplyActionListener);
                }
            }
        }
        return view;
    }

    /**
     * One row of the list: its ViewType plus display values; unset resource ids and type stay 0
     * and contentText stays null.
     */
    public static class MeApplyModel {
        private ViewType viewType;

        private boolean hasAsterisk;
        private boolean hasArrow;
        private int titleRes;
        private String contentText;
        private int contentHintRes;

        private int resultCode;
        private int type = 0;

        private int titleSecondRes;

        public MeApplyModel() {
            super();
        }

        public MeApplyModel(ViewType viewType) {
            this.viewType = viewType;
        }

        /**
         * Sets every field but type; titleSecondRes comes before contentText, and contentHintRes
         * is last.
         */
        public MeApplyModel(ViewType viewType, boolean hasAsterisk, boolean
                hasArrow, int titleRes, int titleSecondRes, String contentText, int resultCode, int contentHintRes) {
            this.viewType = viewType;
            this.hasAsterisk = hasAsterisk;
            this.hasArrow = hasArrow;
            this.titleRes = titleRes;
            this.titleSecondRes = titleSecondRes;
            this.contentText = contentText;
            this.resultCode = resultCode;
            this.contentHintRes = contentHintRes;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public boolean isHasAsterisk() {
            return hasAsterisk;
        }

        public void setHasAsterisk(boolean hasAsterisk) {
            this.hasAsterisk = hasAsterisk;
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

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getContentHintRes() {
            return contentHintRes;
        }

        public void setContentHintRes(int contentHintRes) {
            this.contentHintRes = contentHintRes;
        }

        public int getTitleSecondRes() {
            return titleSecondRes;
        }

        public void setTitleSecondRes(int titleSecondRes) {
            this.titleSecondRes = titleSecondRes;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Each constant pairs a fixed view type id with a factory for its row item; a new row kind
     * needs a constant with the next unused position, because getViewTypeCount counts constants.
     */
    public enum ViewType implements IViewItemAdapter<MeApplyModel> {
        Apply_Content(0) {
            @Override
            public IViewItem<MeApplyModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new ApplyContentViewItem(context, viewGroup);
            }
        },
        Apply_Content_Vertical(1) {
            @Override
            public IViewItem<MeApplyModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new ApplyContentVerticalViewItem(context, viewGroup);
            }
        },
        Apply_Radio(2) {
            @Override
            public IViewItem<MeApplyModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new ApplyRadioViewItem(context, viewGroup);
            }
        },
        Line_10dip(3) {
            @Override
            public IViewItem<MeApplyModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new Line10ViewItem(context, viewGroup);
            }
        },
        /**
         * The only row kind whose item getView wires to OnApplyActionListener.
         */
        Btn(4) {
            @Override
            public IViewItem<MeApplyModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new ApplyBtnViewItem(context,viewGroup);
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

    /**
     * Single callback for a submit, reached through the button row item that getView hands the
     * listener to.
     */
    public interface OnApplyActionListener {
        void onApplySubmit();
    }
}
