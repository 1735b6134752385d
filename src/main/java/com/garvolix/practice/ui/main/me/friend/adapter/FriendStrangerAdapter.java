/*
 * Shows people the user may know, each with an avatar, a name and an invite control. Whether a
 * person was invited is looked up by user ID in the static isSelected map, which every instance of
 * this adapter shares. An invited row shows a plain label that cannot be clicked; any other row
 * shows a colored button that reports the tap. Taps on the avatar and on the invite button go to
 * one optional listener.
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

import java.util.HashMap;
import java.util.Map;

/**
 * 可能认识的人列表：头像、昵称和邀请按钮
 */
public class FriendStrangerAdapter extends DefaultAdapter<FriendModel> {

    /**
     * 按用户ID记录是否已邀请
     */
    public static Map<String, Boolean> isSelected = new HashMap<String, Boolean>();

    private OnFriendItemClickListener onFriendItemClickListener;

    public FriendStrangerAdapter(Context context) {
        super(context);
    }

    public void setOnFriendItemClickListener(OnFriendItemClickListener onFriendItemClickListener) {
        this.onFriendItemClickListener = onFriendItemClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater(R.layout.layout_item_friend_mayknow, parent, false);
        }
        ImageView headerIV = (ImageView) convertView.findViewById(R.id.iv_header);
        TextView nameTV = (TextView) convertView.findViewById(R.id.tv_friend_name);
        TextView inviteTV = (TextView) convertView.findViewById(R.id.tv_friend_invite);
        final FriendModel friendModel = getItem(position);

        nameTV.setText(friendModel.getUserName());
        if (!TextUtils.isEmpty(friendModel.getUserHeaderUrl())) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), friendModel.getUserHeaderUrl(), headerIV);
        } else {
            headerIV.setImageResource(R.drawable.icon_me_contact_photo);
        }
        headerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFriendItemClickListener != null) {
                    onFriendItemClickListener.onHeadClick(friendModel);
                }
            }
        });

        // getView only reads the static map, so an invited mark appears only after outside code
        // stores true for that ID and the list is refreshed. A missing ID and a false value both
        // count as not invited; checking for null first stops unboxing from throwing.
        Boolean invited = isSelected.get(friendModel.getUserID());
        if (invited != null && invited) {
            inviteTV.setBackgroundColor(getColor(android.R.color.transparent));
            inviteTV.setText(R.string.me_friend_invited_text);
            inviteTV.setTextColor(getColor(R.color.app_content_text_color));
            // The row may be recycled from one that had an invite listener, so clearing the
            // listener stops a tap on an invited row from sending another invite.
            inviteTV.setOnClickListener(null);
            inviteTV.setClickable(false);
        } else {
            // Every style property set in the invited branch is set again here, so a recycled
            // invited row goes back to the button look.
            inviteTV.setBackgroundColor(getColor(R.color.title_bar_bg_color));
            inviteTV.setText(R.string.me_friend_invite_text);
            inviteTV.setTextColor(getColor(R.color.white));
            inviteTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFriendItemClickListener != null) {
                        onFriendItemClickListener.onInviteClick(friendModel);
                    }
                }
            });
        }
        return convertView;
    }

    public interface OnFriendItemClickListener {
        void onInviteClick(FriendModel friendModel);

        void onHeadClick(FriendModel friendModel);
    }
}
