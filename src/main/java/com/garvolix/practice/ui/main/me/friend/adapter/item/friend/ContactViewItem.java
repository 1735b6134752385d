/*
 * Fills a friend-list row that has an image and a title. A row that carries a friend shows the
 * user's name and their header image, loaded from its URL. A row without a friend shows the
 * model's own title and drawable. Both kinds fall back to icon_me_contact_photo when no image can
 * be resolved.
 */
package com.garvolix.practice.ui.main.me.friend.adapter.item.friend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.ui.base.adapter.item.BaseImageTitleViewItem;
import com.garvolix.practice.ui.main.me.friend.adapter.MeFriendAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;

public class ContactViewItem extends BaseImageTitleViewItem<MeFriendAdapter.MeFriendModel> {

    public ContactViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public void onRefreshView(int position, MeFriendAdapter.MeFriendModel model) {
        super.onRefreshView(position, model);
        if (null != model) {
            FriendModel friendModel = model.getFriendModel();
            if (null != friendModel) {
                String userName = friendModel.getUserName();
                // The title is only set when there is a name, so an empty name keeps whatever text
                // the view already had.
                if (!TextUtils.isEmpty(userName)) {
                    getTitleTV().setText(userName);
                }
                // getModel() returns the model passed to super.onRefreshView, so this is the same
                // friend as friendModel.
                String userHeaderUrl = getModel().getFriendModel().getUserHeaderUrl();
                if (!TextUtils.isEmpty(userHeaderUrl)) {
                    ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), userHeaderUrl, getImageIV());
                } else {
                    // With no header URL, the row's drawable resource is tried first. The default
                    // contact icon is used only when getDrawable gives null.
                    Drawable drawable = getDrawable(getModel().getDrawableRes());
                    if (null != drawable) {
                        getImageIV().setImageDrawable(drawable);
                    } else {
                        getImageIV().setImageResource(R.drawable.icon_me_contact_photo);
                    }
                }
            } else {
                // Rows without a friend, such as fixed entries in the list, take their text from
                // the model's title instead.
                String title = getModel().getTitle();
                if (!TextUtils.isEmpty(title)) {
                    getTitleTV().setText(title);
                }
                Drawable drawable = getDrawable(getModel().getDrawableRes());
                if (null != drawable) {
                    getImageIV().setImageDrawable(drawable);
                } else {
                    getImageIV().setImageResource(R.drawable.icon_me_contact_photo);
                }
            }
        }
    }

}
