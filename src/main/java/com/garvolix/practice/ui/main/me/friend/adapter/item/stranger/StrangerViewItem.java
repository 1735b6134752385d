/*
 * Draws one cell of the stranger grid with the user's name above or beside their image. It loads
 * the header image from its URL when there is one, and shows icon_me_contact_photo otherwise.
 */
package com.garvolix.practice.ui.main.me.friend.adapter.item.stranger;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.ui.base.adapter.item.BaseImageTitleVerticalViewItem;
import com.garvolix.practice.utils.ImageLoaderUtil;

public class StrangerViewItem extends BaseImageTitleVerticalViewItem<FriendModel> {

    public StrangerViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public void onRefreshView(int position, FriendModel model) {
        super.onRefreshView(position, model);
        if (null != model) {
            // An empty name leaves the title view as it was. The image, in contrast, is reset in
            // both branches below.
            if (!TextUtils.isEmpty(getModel().getUserName())) {
                getTitleTV().setText(getModel().getUserName());
            }

            if (!TextUtils.isEmpty(getModel().getUserHeaderUrl())) {
                ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), getModel().getUserHeaderUrl(),
                        getImageIV());
            } else {
                getImageIV().setImageResource(R.drawable.icon_me_contact_photo);
            }
        }
    }

}
