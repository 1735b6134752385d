/*
 * Shows a friend-list row that holds a grid of strangers. The base grid item asks getAdapter for
 * the grid's adapter. The adapter built here lists the model's strangers and adds one extra entry
 * at the end. A grid tap is sent to the listener with both the row position and the tapped cell's
 * index.
 */
package com.garvolix.practice.ui.main.me.friend.adapter.item.friend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.ui.base.adapter.item.BaseGridViewItem;
import com.garvolix.practice.ui.main.me.friend.adapter.MeFriendAdapter;
import com.garvolix.practice.ui.main.me.friend.adapter.StrangerAdapter;

public class StrangerViewItem extends BaseGridViewItem<MeFriendAdapter.MeFriendModel> {

    private MeFriendAdapter.OnFriendItemClickListener onFriendItemClickListener;

    public void setOnFriendItemClickListener(MeFriendAdapter.OnFriendItemClickListener onFriendItemClickListener) {
        this.onFriendItemClickListener = onFriendItemClickListener;
    }

    public StrangerViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public BaseAdapter getAdapter() {
        // A new adapter is built on each call, from the model that is current at that moment.
        StrangerAdapter strangerAdapter = new StrangerAdapter(getContext());
        strangerAdapter.addModels(getModel().getStrangerModels());

        FriendModel moreModel = new FriendModel();
        moreModel.setUserName("\u66f4\u591a");
        // The extra entry has only a fixed user name and sits at index count of strangers; for
        // example, with 3 strangers it is index 3.
        strangerAdapter.addModel(moreModel);

        getGridGV().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != onFriendItemClickListener) {
                    // getPosition() is this row's position in the outer list, and position is the
                    // cell's index in the grid.
                    onFriendItemClickListener.onItemClick(getPosition(), position);
                }
            }
        });
        return strangerAdapter;
    }

}
