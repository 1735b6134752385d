/*
 * Shows a friend's avatar and name in each row, reusing the recycled row view when one is given
 * and binding both fields again on every call.
 */
package com.garvolix.practice.ui.main.me.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;

/**
 * 共同好友列表：头像和昵称
 */
public class MutualFriendAdapter extends DefaultAdapter<FriendModel> {

    public MutualFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater(R.layout.layout_item_friend_mutual, parent, false);
        }
        ImageView headerIV = (ImageView) convertView.findViewById(R.id.iv_header);
        TextView nameTV = (TextView) convertView.findViewById(R.id.tv_friend_name);
        FriendModel friendModel = getItem(position);
        nameTV.setText(friendModel.getUserName());
        // An empty or null avatar URL falls back to the default contact photo, which also replaces
        // any image a recycled row still held.
        if (!TextUtils.isEmpty(friendModel.getUserHeaderUrl())) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), friendModel.getUserHeaderUrl(), headerIV);
        } else {
            headerIV.setImageResource(R.drawable.icon_me_contact_photo);
        }
        return convertView;
    }
}
