/*
 * A switch row in a team settings list. Its title comes from the model's title resource, it shows
 * no content text, and its switch state mirrors the model's block flag. Toggling it sends the
 * group ID and the new state to the registered action listener.
 */
package com.garvolix.practice.ui.main.me.team.create.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseSwitchViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.MeTeamCreateAdapter;

public class TeamMessageBlockViewItem extends BaseSwitchViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

    private MeTeamCreateAdapter.OnActionListener onActionListener;

    public void setOnActionListener(MeTeamCreateAdapter.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public TeamMessageBlockViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public String getTitle() {
        return getString(getModel().getTitleRes());
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public boolean getCheckBoxChecked() {
        return getModel().isBlock();
    }

    @Override
    public void onChecked(boolean isChecked) {
        // With no listener set, the toggle is reported nowhere and the model's block flag is not
        // changed here.
        if (onActionListener != null)
            onActionListener.blockTeamMessage(getModel().getGroupID(), isChecked);
    }
}
