/*
 * Draws every grid cell with the StrangerViewItem from the stranger package, a different class
 * from the one of the same name that the friend list adapter uses.
 */
package com.garvolix.practice.ui.main.me.friend.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.friend.adapter.item.stranger.StrangerViewItem;

/**
 * 可能认识的人网格：头像和昵称
 */
public class StrangerAdapter extends DefaultAdapter<FriendModel> {

    public StrangerAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewItemAdapter<FriendModel> getViewItemAdapter(int position) {
        // A new factory is returned on each call, and all positions share one view item type.
        return new IViewItemAdapter<FriendModel>() {
            @Override
            public IViewItem<FriendModel> getViewItem(Context context, ViewGroup root) {
                return new StrangerViewItem(context, root);
            }
        };
    }
}
