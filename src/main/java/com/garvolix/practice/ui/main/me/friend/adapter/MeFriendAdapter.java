/*
 * Feeds a pinned-header friend list whose rows come in five kinds, each a MeFriendModel tagged
 * with a ViewType. The ViewType enum gives the row type number the list uses to recycle views, and
 * it is also the factory that builds the matching view item. So getItemViewType, getViewTypeCount
 * and getViewItemAdapter all read from the row's own tag. After the base class builds or reuses a
 * row, getView hands the two stored listeners to stranger and checkbox items, and
 * refreshPinnedHeaderView writes a row's letter into the floating header.
 */
package com.garvolix.practice.ui.main.me.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.friend.adapter.item.friend.ContactViewItem;
import com.garvolix.practice.ui.main.me.friend.adapter.item.friend.StrangerViewItem;
import com.garvolix.practice.ui.main.me.friend.adapter.item.friend.TitleViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.me.FriendCheckboxItem;
import com.garvolix.practice.views.pinnedheaderview.DefaultPinnedHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表：标题行、手机联系人入口、好友行（或可勾选的好友行）、可能认识的人
 */
public class MeFriendAdapter extends DefaultPinnedHeaderAdapter<MeFriendAdapter.MeFriendModel> {

    /**
     * Handed to stranger rows on each getView call; until the setter runs, the rows receive null.
     */
    private OnFriendItemClickListener onFriendItemClickListener;
    private OnSelectFriendItemListener onSelectFriendItemListener;

    public MeFriendAdapter(Context context) {
        super(context);
    }

    public void setOnFriendItemClickListener(OnFriendItemClickListener onFriendItemClickListener) {
        this.onFriendItemClickListener = onFriendItemClickListener;
    }

    public void setOnSelectFriendItemListener(OnSelectFriendItemListener onSelectFriendItemListener) {
        this.onSelectFriendItemListener = onSelectFriendItemListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the enum's fixed number, which must stay below getViewTypeCount; a Stranger row,
        // for example, returns 3.
        return getItem(position).getViewType().getType();
    }

    @Override
    public int getViewTypeCount() {
        // Five constants give a count of 5, which covers the numbers 0 to 4 assigned below, so a
        // new constant needs a distinct number inside the enlarged range.
        return ViewType.values().length;
    }

    @Override
    public DefaultAdapter.IViewItemAdapter<MeFriendModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Listeners are set after the base view is built or recycled, so a reused stranger or
        // checkbox row picks up the adapter's current listener rather than one set earlier.
        View view = super.getView(position, convertView, parent);
        if (view.getTag() instanceof StrangerViewItem) {
            ((StrangerViewItem) view.getTag()).setOnFriendItemClickListener(onFriendItemClickListener);
        }
        if (view.getTag() instanceof FriendCheckboxItem) {
            ((FriendCheckboxItem) view.getTag()).setOnSelectFriendItemListener(onSelectFriendItemListener);
        }
        return view;
    }

    @Override
    public void refreshPinnedHeaderView(View headerView, int position, int alpaha) {
        // Fills the header from the row at position; when that row has no letter, the header keeps
        // the text it showed before.
        TextView titleTV = (TextView) headerView.findViewById(R.id.tv_title);
        MeFriendModel model = getItem(position);
        if (!TextUtils.isEmpty(model.getLetter())) {
            titleTV.setText(model.getLetter());
        }
    }

    @Override
    public int getPinnedHeaderLayout() {
        return R.layout.layout_item_base_title;
    }

    public interface OnFriendItemClickListener {
        /**
         * @param groupPosition 列表中的行
         * @param childPosition 行内网格中的位置
         */
        void onItemClick(int groupPosition, int childPosition);
    }

    /**
     * Reports a friend's phone number as a checkbox row is checked or unchecked.
     */
    public interface OnSelectFriendItemListener {
        void onFriendSelect(String phone);

        void onFriendNotSelect(String phone);
    }

    /**
     * 好友列表行Model，letter是分组标题
     */
    public static class MeFriendModel {
        /**
         * Decides both the row type number and which view item draws the row.
         */
        private ViewType viewType;
        private String title;
        private int drawableRes;
        private FriendModel friendModel;
        /**
         * Starts empty and has no setter, so callers fill it in place through getStrangerModels.
         */
        private List<FriendModel> strangerModels = new ArrayList<FriendModel>();
        private String letter;
        /**
         * Selection state for checkbox rows, false until setChecked is called.
         */
        private boolean checked;

        /**
         * Builds a row with only a title and a letter; drawableRes stays 0 and friendModel stays
         * null.
         */
        public MeFriendModel(ViewType viewType, String title, String letter) {
            this.viewType = viewType;
            this.title = title;
            this.letter = letter;
        }

        /**
         * Builds a row with a title and an icon resource id, and no friend record.
         */
        public MeFriendModel(ViewType viewType, String title, int drawableRes, String letter) {
            this.viewType = viewType;
            this.title = title;
            this.drawableRes = drawableRes;
            this.letter = letter;
        }

        /**
         * Builds a row backed by one friend record, with no title or icon.
         */
        public MeFriendModel(ViewType viewType, FriendModel friendModel, String letter) {
            this.viewType = viewType;
            this.friendModel = friendModel;
            this.letter = letter;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public String getTitle() {
            return title;
        }

        public int getDrawableRes() {
            return drawableRes;
        }

        public FriendModel getFriendModel() {
            return friendModel;
        }

        public List<FriendModel> getStrangerModels() {
            return strangerModels;
        }

        public String getLetter() {
            return letter;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Each constant pairs a fixed row number with the view item it creates. Contact and Friend
     * both build a ContactViewItem but keep separate numbers, so the list recycles their views
     * separately.
     */
    public enum ViewType implements DefaultAdapter.IViewItemAdapter<MeFriendModel> {
        Title(0) {
            @Override
            public IViewItem<MeFriendModel> getViewItem(Context context, ViewGroup parent) {
                return new TitleViewItem(context, parent);
            }
        },
        Contact(1) {
            @Override
            public IViewItem<MeFriendModel> getViewItem(Context context, ViewGroup parent) {
                return new ContactViewItem(context, parent);
            }
        },
        Friend(2) {
            @Override
            public IViewItem<MeFriendModel> getViewItem(Context context, ViewGroup parent) {
                return new ContactViewItem(context, parent);
            }
        },
        Stranger(3) {
            @Override
            public IViewItem<MeFriendModel> getViewItem(Context context, ViewGroup parent) {
                return new StrangerViewItem(context, parent);
            }
        },
        FirendCheckBox(4) {
            @Override
            public IViewItem<MeFriendModel> getViewItem(Context context, ViewGroup parent) {
                return new FriendCheckboxItem(context, parent);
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
