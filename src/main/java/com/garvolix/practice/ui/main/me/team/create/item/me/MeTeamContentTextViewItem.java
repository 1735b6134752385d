/*
 * Feeds a BaseTextContentViewItem from a MeTeamCreateModel: the title is looked up from the
 * model's string resource id, and the content text and red point flag are passed through unchanged
 * for the base class to display.
 */
package com.garvolix.practice.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTextContentViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.MeTeamCreateAdapter;

public class MeTeamContentTextViewItem extends BaseTextContentViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

    public MeTeamContentTextViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public String getTitle() {
        return getString(getModel().getTitleRes());
    }

    @Override
    public String getContent() {
        return getModel().getContent();
    }

    @Override
    public boolean displayRedPoint() {
        return getModel().isDisplayRedPoint();
    }

}
