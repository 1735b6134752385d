/*
 * A plain title row for team member lists. BaseTitleViewItem draws it, and this class only
 * resolves the title from the MeTeamMemberModel's string resource id.
 */
package com.garvolix.practice.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamMemberAdapter;

public class MeTeamTextViewItem extends BaseTitleViewItem<TeamMemberAdapter.MeTeamMemberModel> {

    public MeTeamTextViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public String getTitle() {
        return getString(getModel().getTitleRes());
    }

}
