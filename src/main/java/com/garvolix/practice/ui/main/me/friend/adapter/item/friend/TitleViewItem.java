/*
 * Shows a section title row in the friend list, using the model's title as the heading text.
 */
package com.garvolix.practice.ui.main.me.friend.adapter.item.friend;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.practice.ui.main.me.friend.adapter.MeFriendAdapter;

public class TitleViewItem extends BaseTitleViewItem<MeFriendAdapter.MeFriendModel> {

    public TitleViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public String getTitle() {
        return getModel().getTitle();
    }

}
