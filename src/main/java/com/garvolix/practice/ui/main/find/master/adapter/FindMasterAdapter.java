/*
 * Adapter for the find page list, which mixes four row kinds: section titles, news titles, a grid
 * of recommended teams and recommended users. Each row model names its ViewType, and that enum
 * both gives the Android view type number and builds the matching view item. Clicks inside rows go
 * to a single OnActionListener, which getView copies into each row's view item on every bind.
 * bindMaster is public and static so other lists can fill a user row the same way.
 */
package com.garvolix.practice.ui.main.find.master.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.news.NewsModel;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.base.adapter.item.BaseGridViewItem;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;

import java.util.List;

/**
 * 发现页列表：分组标题、资讯标题、推荐团队（格子）、推荐达人
 */
public class FindMasterAdapter extends DefaultAdapter<FindMasterAdapter.MeFindMasterModel> {

    /**
     * May be null; every row checks for null before calling it, so clicks made before it is set do
     * nothing.
     */
    private OnActionListener onActionListener;

    public FindMasterAdapter(Context context) {
        super(context);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Title rows report onMoreClick, news rows onTopicItemClick, team cells the tapped team, user
     * rows their row model or, for the follow button, the row's user.
     */
    public interface OnActionListener {
        void onTopicItemClick();

        void onMoreClick();

        void onMasterItemClick(MeFindMasterModel meFindMasterModel);

        void onTeamItemClick(TeamChatModel teamModel);

        void onAddFavoriteClick(HttpUserModel httpUserModel);
    }

    /**
     * Type numbers run 0 to 3 over four constants, matching getViewTypeCount, since the list
     * requires every view type to be below that count.
     */
    public enum ViewType implements IViewItemAdapter<MeFindMasterModel> {
        TopicTitle(0) {
            @Override
            public IViewItem<MeFindMasterModel> getViewItem(Context context, ViewGroup root) {
                return new TitleViewItem(context, root);
            }
        },
        TopicText(1) {
            @Override
            public IViewItem<MeFindMasterModel> getViewItem(Context context, ViewGroup root) {
                return new TextViewItem(context, root);
            }
        },
        Team(2) {
            @Override
            public IViewItem<MeFindMasterModel> getViewItem(Context context, ViewGroup root) {
                return new TeamViewItem(context, root);
            }
        },
        Master(3) {
            @Override
            public IViewItem<MeFindMasterModel> getViewItem(Context context, ViewGroup root) {
                return new MasterViewItem(context, root);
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
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    @Override
    public IViewItemAdapter<MeFindMasterModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    /**
     * 每次绑定都把当前的监听交给行
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // TeamViewItem does not extend ActionViewItem, so it needs its own branch; without this
        // copy, a listener set after rows were created would never reach them.
        View view = super.getView(position, convertView, parent);
        if (view.getTag() instanceof ActionViewItem) {
            ((ActionViewItem) view.getTag()).onActionListener = onActionListener;
        } else if (view.getTag() instanceof TeamViewItem) {
            ((TeamViewItem) view.getTag()).onActionListener = onActionListener;
        }
        return view;
    }

    /**
     * One list row: title rows read title and more, news rows read title, team rows read
     * teamModels and user rows read userModel; fields a constructor does not set stay null.
     */
    public static class MeFindMasterModel {
        private ViewType viewType;
        private String title;
        private String more;
        private NewsModel newsModel;
        private List<TeamChatModel> teamModels;
        private HttpUserModel userModel;

        public MeFindMasterModel(ViewType viewType) {
            this.viewType = viewType;
        }

        public MeFindMasterModel(ViewType viewType, String title, String more) {
            this.viewType = viewType;
            this.title = title;
            this.more = more;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setNewsModel(NewsModel newsModel) {
            this.newsModel = newsModel;
        }

        public void setTeamModels(List<TeamChatModel> teamModels) {
            this.teamModels = teamModels;
        }

        public HttpUserModel getUserModel() {
            return userModel;
        }

        public void setUserModel(HttpUserModel userModel) {
            this.userModel = userModel;
        }
    }

    /**
     * Shared base for rows whose clicks go to the listener; the field is package-visible so
     * FindMasterAdapter.getView can assign it on every bind.
     */
    static abstract class ActionViewItem extends DefaultViewItem<MeFindMasterModel> {
        OnActionListener onActionListener;

        ActionViewItem(Context context, ViewGroup viewGroup) {
            super(context, viewGroup);
        }
    }

    /** 分组标题，右边“更多” */
    static class TitleViewItem extends ActionViewItem {
        private TextView titleTV;
        private TextView moreTV;

        TitleViewItem(Context context, ViewGroup viewGroup) {
            super(context, viewGroup);
        }

        @Override
        public int onCreateLayout() {
            return R.layout.layout_item_title;
        }

        @Override
        public void onInitLayout(View view) {
            titleTV = (TextView) view.findViewById(R.id.title_tv);
            moreTV = (TextView) view.findViewById(R.id.more_tv);
            // The click listener is attached once when the row view is created but reads
            // onActionListener at click time, so the latest listener copied in by getView is the
            // one called.
            moreTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onMoreClick();
                    }
                }
            });
        }

        @Override
        public void onRefreshView(int position, MeFindMasterModel model) {
            super.onRefreshView(position, model);
            titleTV.setText(model.title);
            moreTV.setText(model.more);
            // An empty more label hides the link, so that section shows only its title.
            moreTV.setVisibility(StringUtils.isEmpty(model.more) ? View.GONE : View.VISIBLE);
        }
    }

    /** 资讯标题 */
    static class TextViewItem extends ActionViewItem {
        private TextView titleTV;

        TextViewItem(Context context, ViewGroup viewGroup) {
            super(context, viewGroup);
        }

        @Override
        public int onCreateLayout() {
            return R.layout.layout_item_base_text;
        }

        @Override
        public void onInitLayout(View view) {
            titleTV = (TextView) view.findViewById(R.id.tv_title);
            // The whole row is clickable and reports no model, only that a news title was tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onTopicItemClick();
                    }
                }
            });
        }

        @Override
        public void onRefreshView(int position, MeFindMasterModel model) {
            super.onRefreshView(position, model);
            titleTV.setText(model.title);
        }
    }

    /** 推荐团队：团队头像格子，最后一个是“更多团队” */
    static class TeamViewItem extends BaseGridViewItem<MeFindMasterModel> {
        /**
         * Declared here because this row extends the grid base rather than ActionViewItem;
         * FindMasterAdapter.getView assigns it on every bind.
         */
        OnActionListener onActionListener;

        TeamViewItem(Context context, ViewGroup viewGroup) {
            super(context, viewGroup);
        }

        @Override
        public BaseAdapter getAdapter() {
            // Cells reuse recycled views and fall back to the default team logo when a team has no
            // logo URL.
            final DefaultAdapter<TeamChatModel> teamAdapter = new DefaultAdapter<TeamChatModel>(getContext()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = getInflater().inflate(R.layout.layout_practice_team_icon_item, parent, false);
                    }
                    TeamChatModel teamModel = getItem(position);
                    ImageView iconIV = (ImageView) convertView.findViewById(R.id.team_icon_iv);
                    if (!StringUtils.isEmpty(teamModel.getTeamLogoUrl())) {
                        ImageLoaderUtil.getInstance().displaySmallTeamImage(getContext(), teamModel.getTeamLogoUrl(), iconIV);
                    } else {
                        iconIV.setImageResource(R.drawable.icon_team_default_logo);
                    }
                    ((TextView) convertView.findViewById(R.id.tv_name)).setText(teamModel.getTeamName());
                    return convertView;
                }
            };
            // The grid's items are the teamModels of the current model, read through getModel().
            teamAdapter.addModels(getModel().teamModels);
            getGridGV().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onActionListener != null) {
                        // position is the grid cell index, so the team passed is the one shown in
                        // that cell of this row's adapter.
                        onActionListener.onTeamItemClick(teamAdapter.getItem(position));
                    }
                }
            });
            return teamAdapter;
        }
    }

    /** 推荐达人：头像、姓名、简介、关注 */
    static class MasterViewItem extends ActionViewItem {
        private ImageView headIV;
        private TextView nameTV;
        private TextView contentTV;
        private TextView followTV;

        MasterViewItem(Context context, ViewGroup viewGroup) {
            super(context, viewGroup);
        }

        @Override
        public int onCreateLayout() {
            return R.layout.layout_item_find_master;
        }

        @Override
        public void onInitLayout(View view) {
            headIV = (ImageView) view.findViewById(R.id.iv_head);
            nameTV = (TextView) view.findViewById(R.id.tv_name);
            contentTV = (TextView) view.findViewById(R.id.tv_content);
            followTV = (TextView) view.findViewById(R.id.tv_follow);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        // getModel() is read at click time, so a recycled row reports the model it
                        // shows now, not the one it was created for.
                        onActionListener.onMasterItemClick(getModel());
                    }
                }
            });
            followTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        // Passes only the user; bindMaster hides this button for users already
                        // followed.
                        onActionListener.onAddFavoriteClick(getModel().getUserModel());
                    }
                }
            });
        }

        @Override
        public void onRefreshView(int position, MeFindMasterModel model) {
            super.onRefreshView(position, model);
            bindMaster(getContext(), model.getUserModel(), headIV, nameTV, contentTV, followTV);
        }
    }

    /**
     * 达人行：头像、姓名、简介；已关注的不显示关注按钮（搜索结果的达人行也用）
     */
    public static void bindMaster(Context context, HttpUserModel userModel, ImageView headIV, TextView nameTV,
                                  TextView contentTV, TextView followTV) {
        // userModel must not be null. A missing image URL shows the default contact photo, and the
        // name and description go through StringUtils.filterNull before display.
        if (!StringUtils.isEmpty(userModel.getUserImgUrl())) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(context, userModel.getUserImgUrl(), headIV);
        } else {
            headIV.setImageResource(R.drawable.icon_me_contact_photo);
        }
        nameTV.setText(StringUtils.filterNull(userModel.getUserName()));
        contentTV.setText(StringUtils.filterNull(userModel.getUserDescription()));
        // Visibility is set both ways on every call, so a recycled row never keeps the previous
        // user's follow button state.
        followTV.setVisibility(userModel.isFollow() ? View.GONE : View.VISIBLE);
    }
}
