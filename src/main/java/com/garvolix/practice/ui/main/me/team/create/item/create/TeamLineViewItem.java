/*
 * A divider row on the team-create form that reuses the base line item. Its height is forced to
 * two pixels after the base layout setup has run.
 */
package com.garvolix.practice.ui.main.me.team.create.item.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamCreateTextAdapter;

public class TeamLineViewItem extends BaseLineViewItem<TeamCreateTextAdapter.TeamCreateTextModel> {

    public TeamLineViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void onInitLayout(View parentView) {
        super.onInitLayout(parentView);
        ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
        // Layout params can be null before the view has a parent, and in that case the base item's
        // height is kept.
        if (layoutParams != null) {
            layoutParams.height = 2;
        }
    }
}
