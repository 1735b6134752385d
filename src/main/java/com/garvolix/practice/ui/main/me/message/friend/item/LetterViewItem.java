/*
 * Shows a section header row of the friend letter list, titled with whatever letter string the row
 * model holds.
 */
package com.garvolix.practice.ui.main.me.message.friend.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.practice.ui.main.me.message.friend.MeFriendLetterAdapter;

/**
 * 好友列表字母ItemView
 * 
 */
public class LetterViewItem extends BaseTitleViewItem<MeFriendLetterAdapter.MeFriendLetterModel> {

	public LetterViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public String getTitle() {
		return getModel().getLetter();
	}
}
