/*
 * Supplies a BaseSwitchViewItem for the share location row. The title comes from the model's
 * string resource and the content is empty text. getCheckBoxChecked returns false, and onChecked
 * ignores toggles.
 */
package com.garvolix.practice.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseSwitchViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.MeTeamCreateAdapter;

public class MeTeamShareLocationViewItem extends BaseSwitchViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

    public MeTeamShareLocationViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }
    @Override
    public String getTitle() {
        return getString(getModel().getTitleRes());
    }
    @Override
    public String getContent() {
        return "";
    }

    @Override
    public void onChecked(boolean checked) {
    }

    @Override
    public boolean getCheckBoxChecked() {
        return false;
    }

}
