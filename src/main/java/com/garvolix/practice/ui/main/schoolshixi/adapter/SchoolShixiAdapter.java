/*
 * A multi-type list adapter in which each MeSchoolShixiModel carries a ViewType constant. That
 * constant gives both the row's type number and the factory for its view item. getItemViewType and
 * getViewItemAdapter both read the item's ViewType, and getViewTypeCount is the number of enum
 * constants. getView takes the row from the base class and, when the row's tag is a title,
 * operator or notify item, gives it the shared OnActionShixiListener. Each model constructor fills
 * only the fields its row type needs.
 */
package com.garvolix.practice.ui.main.schoolshixi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.db.team.TeamNotifyModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.schoolshixi.item.ShixiLine10ViewItem;
import com.garvolix.practice.ui.main.schoolshixi.item.ShixiMonkeyViewItem;
import com.garvolix.practice.ui.main.schoolshixi.item.ShixiNotityViewItem;
import com.garvolix.practice.ui.main.schoolshixi.item.ShixiOperatorViewItem;
import com.garvolix.practice.ui.main.schoolshixi.item.ShixiTitleViewItem;

import java.util.List;

public class SchoolShixiAdapter extends DefaultAdapter<SchoolShixiAdapter.MeSchoolShixiModel> {

    /**
     * Passed to items on every getView call, so a listener set after rows are shown reaches them
     * on their next bind.
     */
    private OnActionShixiListener onActionShixiListener;

    public void setOnActionShixiListener(OnActionShixiListener onActionShixiListener) {
        this.onActionShixiListener = onActionShixiListener;
    }

    /**
     * The type numbers run 0 to 4 without gaps, as ListView needs each getItemViewType result to
     * lie between 0 and getViewTypeCount() - 1.
     */
    public enum ViewType implements DefaultAdapter.IViewItemAdapter<MeSchoolShixiModel> {
        Title(0) {
            @Override
            public IViewItem<MeSchoolShixiModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new ShixiTitleViewItem(context, viewGroup);
            }
        },
        Operator(1) {
            @Override
            public IViewItem<MeSchoolShixiModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new ShixiOperatorViewItem(context, viewGroup);
            }
        },
        Notity(2) {
            @Override
            public IViewItem<MeSchoolShixiModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new ShixiNotityViewItem(context, viewGroup);
            }
        },
        Line10(3){
            @Override
            public IViewItem<MeSchoolShixiModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new ShixiLine10ViewItem(context, viewGroup);
            }
        },
        Monkey(4){
            @Override
            public IViewItem<MeSchoolShixiModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new ShixiMonkeyViewItem(context, viewGroup);
            }
        };

        /**
         * The number returned to ListView for this row kind; each constant must have its own
         * value.
         */
        private int type;

        private ViewType(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public SchoolShixiAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Five constants give 5. A new constant must take the next number, 5, to stay within
        // range.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a model built with ViewType.Notity reports type 2, so the ListView recycles it
        // only with other notify rows.
        return getItem(position).getViewType().getType();
    }

    /**
     * The enum constant is the factory the base adapter uses to build a view item for this row.
     */
    @Override
    public DefaultAdapter.IViewItemAdapter<MeSchoolShixiModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The base adapter is expected to store the view item as the row's tag; the instanceof
        // checks below choose which items get the listener.
        Object object = view.getTag();
        if (object instanceof ShixiTitleViewItem) {
            ShixiTitleViewItem viewItem = (ShixiTitleViewItem)object;
            viewItem.setOnActionShixiListener(onActionShixiListener);
        }
        // The checks are separate ifs, not else-ifs, but a tag matches at most one class. Line10
        // and Monkey items never get the listener.
        if (object instanceof ShixiOperatorViewItem) {
            ShixiOperatorViewItem viewItem = (ShixiOperatorViewItem)object;
            viewItem.setOnActionShixiListener(onActionShixiListener);
        }
        if (object instanceof ShixiNotityViewItem) {
            ShixiNotityViewItem viewItem = (ShixiNotityViewItem)object;
            viewItem.setOnActionShixiListener(onActionShixiListener);
        }

        return view;
    }

    /**
     * Fields a constructor does not set keep their defaults: null for title, teamNotifyModel and
     * operatorModels, and 0 for titleRes and moreRes.
     */
    public static class MeSchoolShixiModel {
        private ViewType viewType;
        private String title;
        private int titleRes;
        private int moreRes;
        private TeamNotifyModel teamNotifyModel;
        private List<SchoolShixiOperatorAdapter.SchoolShixiOperatorModel> operatorModels;

        public MeSchoolShixiModel(ViewType viewType) {
            this.viewType = viewType;
        }

        /**
         * Overloads are chosen by argument type: a String fills title, while an int fills
         * titleRes.
         */
        public MeSchoolShixiModel(ViewType viewType, String title, int moreRes) {
            this.viewType = viewType;
            this.title = title;
            this.moreRes = moreRes;
        }

        public MeSchoolShixiModel(ViewType viewType, int titleRes, int moreRes) {
            this.viewType = viewType;
            this.titleRes = titleRes;
            this.moreRes = moreRes;
        }

        /**
         * moreRes stays 0 with this constructor.
         */
        public MeSchoolShixiModel(ViewType viewType, int titleRes) {
            this.viewType = viewType;
            this.titleRes = titleRes;
        }

        /**
         * Used for a row that holds a list of operator entries.
         */
        public MeSchoolShixiModel(ViewType viewType, List<SchoolShixiOperatorAdapter.SchoolShixiOperatorModel> operatorModels) {
            this.viewType = viewType;
            this.operatorModels = operatorModels;
        }

        public MeSchoolShixiModel(ViewType viewType, TeamNotifyModel teamNotifyModel) {
            this.viewType = viewType;
            this.teamNotifyModel = teamNotifyModel;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public List<SchoolShixiOperatorAdapter.SchoolShixiOperatorModel> getOperatorModels() {
            return operatorModels;
        }

        public void setOperatorModels(List<SchoolShixiOperatorAdapter.SchoolShixiOperatorModel> operatorModels) {
            this.operatorModels = operatorModels;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public int getMoreRes() {
            return moreRes;
        }

        public void setMoreRes(int moreRes) {
            this.moreRes = moreRes;
        }

        public TeamNotifyModel getTeamNotifyModel() {
            return teamNotifyModel;
        }

        public void setTeamNotifyModel(TeamNotifyModel teamNotifyModel) {
            this.teamNotifyModel = teamNotifyModel;
        }
    }

    /**
     * Callbacks through which title, operator and notify row items report user actions.
     */
    public interface OnActionShixiListener {
        void onTitleClick(String title);
        void onOperatorSubClick(SchoolShixiOperatorAdapter.SchoolShixiOperatorModel operatorModel);
        void onNotityItemClick(TeamNotifyModel teamNotifyModel);
    }
}
