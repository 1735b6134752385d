/*
 * A divider row for the team create list. It only passes construction to BaseLineViewItem, which
 * supplies the layout and binding, typed on MeTeamCreateModel.
 */
package com.garvolix.practice.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.MeTeamCreateAdapter;

public class MeTeamLineViewItem extends BaseLineViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

    public MeTeamLineViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

}
