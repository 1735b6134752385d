/*
 * Feeds a team member list that mixes text rows, member rows and checkbox member rows, each picked
 * by the ViewType stored in its MeTeamMemberModel. Each enum constant gives the model's Android
 * view-type id and builds the matching view item, and DefaultPinnedHeaderAdapter creates the rows.
 * getPinnedHeaderLayout and refreshPinnedHeaderView supply the pinned header, which shows the
 * titleLetter of the entry at the given position. The two listener fields are the shared state.
 * Each time a row is returned, getView gives the select listener to MemberCheckboxItem rows and
 * the delete and position listener to MemberViewItem rows.
 */
package com.garvolix.practice.ui.main.me.team.create.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.TeamMemberType;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.me.MeTeamTextViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.me.MemberCheckboxItem;
import com.garvolix.practice.ui.main.me.team.create.item.me.MemberViewItem;
import com.garvolix.practice.views.pinnedheaderview.DefaultPinnedHeaderAdapter;

public class TeamMemberAdapter extends DefaultPinnedHeaderAdapter<TeamMemberAdapter.MeTeamMemberModel> {

    /**
     * One list entry. Every constructor sets titleLetter, which the pinned header displays.
     * teamMemberModel and positionType are set only by the two longer constructors and stay null
     * for entries built with the two shorter ones.
     */
    public static class MeTeamMemberModel {
        private ViewType viewType;
        private int titleRes;
        private String titleLetter;
        private HttpUserModel teamMemberModel;
        /**
         * isShowDelete and isChecked start false and change only through their setters.
         */
        private boolean isShowDelete;

        //成员头像显示设置
        private TeamMemberType.PositionType positionType;
        /**
         * The five-argument constructor takes this flag; every other constructor leaves it false.
         */
        private boolean isShowSet;
        private boolean isChecked;

        public MeTeamMemberModel(ViewType viewType,String titleLetter) {
            this.viewType = viewType;
            this.titleLetter = titleLetter;
        }

        /**
         * titleRes is a resource id; every other constructor leaves it 0.
         */
        public MeTeamMemberModel(ViewType viewType, int titleRes,String titleLetter) {
            this.viewType = viewType;
            this.titleRes = titleRes;
            this.titleLetter = titleLetter;
        }

        public MeTeamMemberModel(ViewType viewType, String titleLetter,
                                 HttpUserModel teamMemberModel, TeamMemberType.PositionType positionType) {
            this.viewType = viewType;
            this.titleLetter = titleLetter;
            this.teamMemberModel = teamMemberModel;
            this.positionType = positionType;
        }

        public MeTeamMemberModel(ViewType viewType, String titleLetter,
                                 HttpUserModel teamMemberModel, TeamMemberType.PositionType positionType,boolean isShowSet) {
            this.viewType = viewType;
            this.titleLetter = titleLetter;
            this.teamMemberModel = teamMemberModel;
            this.positionType = positionType;
            this.isShowSet = isShowSet;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public String getTitleLetter() {
            return titleLetter;
        }

        public void setTitleLetter(String titleLetter) {
            this.titleLetter = titleLetter;
        }

        public HttpUserModel getTeamMemberModel() {
            return teamMemberModel;
        }

        public void setTeamMemberModel(HttpUserModel teamMemberModel) {
            this.teamMemberModel = teamMemberModel;
        }

        public boolean isShowDelete() {
            return isShowDelete;
        }

        public void setShowDelete(boolean isShowDelete) {
            this.isShowDelete = isShowDelete;
        }

        public TeamMemberType.PositionType getPositionType() {
            return positionType;
        }

        public void setPositionType(TeamMemberType.PositionType positionType) {
            this.positionType = positionType;
        }

        public boolean isShowSet() {
            return isShowSet;
        }

        public void setShowSet(boolean isShowSet) {
            this.isShowSet = isShowSet;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }

    public TeamMemberAdapter(Context context) {
        super(context);
    }

    /**
     * Android needs getItemViewType to return ids from 0 to this count minus one; the three
     * constants use 0, 1 and 2.
     */
    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    /**
     * refreshPinnedHeaderView looks up tv_title in this layout. Without that id, findViewById
     * returns null and the setText call throws.
     */
    @Override
    public int getPinnedHeaderLayout() {
        return R.layout.layout_item_base_title;
    }

    /**
     * Null until its setter runs; getView passes the current value, null included, to
     * MemberViewItem rows.
     */
    private OnDeleteTeamMemberItemListener onDeleteTeamMemberItemListener;

    public void setOnDeleteTeamMemberItemListener(OnDeleteTeamMemberItemListener onDeleteTeamMemberItemListener) {
        this.onDeleteTeamMemberItemListener = onDeleteTeamMemberItemListener;
    }

    public interface OnDeleteTeamMemberItemListener{
        void onTeamMemberDelete(MeTeamMemberModel teamMember);
        void onTeamMemberPositionSet(MeTeamMemberModel teamMember);
    }

    /**
     * Example: an entry built with ViewType.ItemCheckBox reports 2, so only other checkbox rows
     * are offered to it as convertView.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    /**
     * The entry's own enum constant is returned as the factory for its view item, so setViewType
     * also changes the row kind.
     */
    @Override
    public DefaultAdapter.IViewItemAdapter<MeTeamMemberModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    /**
     * The header text comes from whichever entry sits at position. Every constructor requires a
     * titleLetter, so any entry can supply the header.
     */
    @Override
    public void refreshPinnedHeaderView(View v, int position, int alpaha) {
        MeTeamMemberModel whoModel = getItem(position);
        TextView titleTV = (TextView) v.findViewById(R.id.tv_title);
        titleTV.setText(whoModel.getTitleLetter());
    }

    /**
     * Null until its setter runs; getView forwards the current value only to MemberCheckboxItem
     * rows.
     */
    private OnSelectTeamMemberItemListener onSelectTeamMemberItemListener;

    public void setOnSelectTeamMemberItemListener(OnSelectTeamMemberItemListener onSelectTeamMemberItemListener) {
        this.onSelectTeamMemberItemListener = onSelectTeamMemberItemListener;
    }

    public interface OnSelectTeamMemberItemListener{
        void onTeamMemberSelect(HttpUserModel selectTeamMember);
        void onTeamMemberNotSelect(HttpUserModel selectTeamMember);
    }

    /**
     * Both tag checks run on every call, so a recycled row picks up whatever listener values are
     * current when it is rebound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rv = super.getView(position, convertView, parent);
        if (rv.getTag() instanceof MemberCheckboxItem){
            MemberCheckboxItem viewTypeAdapter = (MemberCheckboxItem) rv.getTag();
            viewTypeAdapter.setOnSelectTeamMemberItemListener(onSelectTeamMemberItemListener);
        }
        if (rv.getTag() instanceof MemberViewItem){
            MemberViewItem viewItem = (MemberViewItem) rv.getTag();
            viewItem.setOnDeleteTeamMemberItemListener(onDeleteTeamMemberItemListener);
        }
        return rv;
    }

    /**
     * Ids follow declaration order from 0. A new constant needs the next id, or it breaks the
     * range set by getViewTypeCount.
     */
    public enum ViewType implements DefaultAdapter.IViewItemAdapter<MeTeamMemberModel> {
        Text(0) {
            @Override
            public IViewItem<MeTeamMemberModel> getViewItem(Context context,
                                                            ViewGroup parent) {
                return new MeTeamTextViewItem(context, parent);
            }
        }, Item(1) {
            @Override
            public IViewItem<MeTeamMemberModel> getViewItem(Context context,
                                                            ViewGroup parent) {
                return new MemberViewItem(context, parent);
            }
        },ItemCheckBox(2){
            @Override
            public IViewItem<MeTeamMemberModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new MemberCheckboxItem(context,viewGroup);
            }
        };

        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
