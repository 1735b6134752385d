/*
 * Binds one friend row of the friend letter list: after the base refresh it sets the title to the
 * friend's user name and loads the small head image from its URL. Nothing is set when the row
 * model or its friend model is null, and an empty name leaves the title text unchanged.
 */
package com.garvolix.practice.ui.main.me.message.friend.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.ui.base.adapter.item.BaseImageTitleViewItem;
import com.garvolix.practice.ui.main.me.message.friend.MeFriendLetterAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;

/**
 * 好友ItemView
 * 
 */
public class FriendViewItem extends
		BaseImageTitleViewItem<MeFriendLetterAdapter.MeFriendLetterModel> {

	public FriendViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public void onRefreshView(int position, MeFriendLetterAdapter.MeFriendLetterModel model) {
		super.onRefreshView(position, model);
		if (model != null) {
			FriendModel friendModel = model.getFriendModel();
			if (friendModel != null) {
				String userName = friendModel.getUserName();
				if (!TextUtils.isEmpty(userName)) {
					getTitleTV().setText(userName);
				}
				
				String userHeaderUrl = getModel().getFriendModel().getUserHeaderUrl();
				// With no URL the default contact photo is set, so the image view does not keep an
				// image shown earlier.
				if (!TextUtils.isEmpty(userHeaderUrl)) {
					ImageLoaderUtil.getInstance().displaySmallHeadImage(
							getContext(),
							userHeaderUrl, getImageIV());
				} else {
					getImageIV()
							.setImageResource(R.drawable.icon_me_contact_photo);
				}
			}
		}
	}
}
