/*
 * Section header row in the team list whose title text is the row model's letter, displayed by the
 * base title item.
 */
package com.garvolix.practice.ui.main.me.message.group.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.practice.ui.main.me.message.group.MeTeamLetterAdapter;

/**
 * 群组列表字母ItemView
 */
public class LetterViewItem extends BaseTitleViewItem<MeTeamLetterAdapter.MeTeamLetterModel> {

	public LetterViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public String getTitle() {
		return getModel().getLetter();
	}
}
