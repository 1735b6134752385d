/*
 * Supplies the rows of an alphabetic friend list with a pinned letter header. Each row is a
 * MeFriendLetterModel whose ViewType both gives the row's view type number and builds its view
 * item, so letter rows and friend rows share one list. The pinned header shows the letter of the
 * row at the position it is given.
 */
package com.garvolix.practice.ui.main.me.message.friend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.message.friend.item.FriendViewItem;
import com.garvolix.practice.ui.main.me.message.friend.item.LetterViewItem;
import com.garvolix.practice.views.pinnedheaderview.DefaultPinnedHeaderAdapter;

public class MeFriendLetterAdapter extends DefaultPinnedHeaderAdapter<MeFriendLetterAdapter.MeFriendLetterModel> {


    public MeFriendLetterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for letter rows and 1 for friend rows, taken from the row's enum constant.
        return getItem(position).getViewType().getType();
    }

    @Override
    public int getViewTypeCount() {
        // Two constants give a count of 2, and each type number must stay below this count.
        return ViewType.values().length;
    }

    @Override
    public DefaultAdapter.IViewItemAdapter<MeFriendLetterModel> getViewItemAdapter(int position) {
        // The enum constant itself is the factory that creates the row's view item.
        return getItem(position).getViewType();
    }

    @Override
    public void refreshPinnedHeaderView(View headerView, int position, int alpaha) {
        TextView cityLetterTV = (TextView) headerView.findViewById(R.id.tv_title);

        MeFriendLetterModel typeModel = getItem(position);
        // An empty or null letter leaves the header showing its previous text.
        if (!TextUtils.isEmpty(typeModel.getLetter())) {
            cityLetterTV.setText(typeModel.getLetter());
        }
    }

    @Override
    public int getPinnedHeaderLayout() {
        return R.layout.layout_item_base_title;
    }

    /**
     * One list row. Letter rows carry the letter and, when built by the fragment, the first friend
     * of that group; friend rows carry the friend and its initial.
     */
    public static class MeFriendLetterModel {

        private MeFriendLetterAdapter.ViewType viewType;
        private FriendModel friendModel;
        private String letter;

        public MeFriendLetterModel(MeFriendLetterAdapter.ViewType viewType) {
            this.viewType = viewType;
        }

        public MeFriendLetterModel(MeFriendLetterAdapter.ViewType viewType, FriendModel friendModel, String letter) {
            this.viewType = viewType;
            this.friendModel = friendModel;
            this.letter = letter;
        }

        public MeFriendLetterAdapter.ViewType getViewType() {
            return viewType;
        }

        public void setViewType(MeFriendLetterAdapter.ViewType viewType) {
            this.viewType = viewType;
        }

        public FriendModel getFriendModel() {
            return friendModel;
        }

        public void setFriendModel(FriendModel friendModel) {
            this.friendModel = friendModel;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }
    }

    /**
     * Each constant pairs a fixed type number with the view item it creates. For the list's view
     * recycling, the numbers must be distinct and run from 0 to the count minus one.
     */
    public enum ViewType implements DefaultAdapter.IViewItemAdapter<MeFriendLetterModel> {
        Letter(0) {
            @Override
            public IViewItem<MeFriendLetterModel> getViewItem(Context context, ViewGroup parent) {
                return new LetterViewItem(context, parent);
            }
        },
        Friend(1) {
            @Override
            public IViewItem<MeFriendLetterModel> getViewItem(Context context, ViewGroup parent) {
                return new FriendViewItem(context, parent);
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
