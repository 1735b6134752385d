/*
 * Shows the team announcement text from the MeTeamAnnouncementModel nested in a MeTeamCreateModel.
 * onInitLayout binds the description view and onRefreshView fills it.
 */
package com.garvolix.practice.ui.main.me.team.create.item.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.MeTeamCreateAdapter;

public class MeTeamAnnouncementViewItem extends DefaultViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

    private TextView teamDescriptionTV;

    public MeTeamAnnouncementViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_team_announcement;
    }

    @Override
    public void onInitLayout(View view) {
        teamDescriptionTV = (TextView) view.findViewById(R.id.tv_description);
    }

    @Override
    public void onRefreshView(int position, MeTeamCreateAdapter.MeTeamCreateModel model) {
        super.onRefreshView(position, model);
        // A null row model or a null announcement skips the refresh entirely.
        if (model != null && model.getMeTeamAnnouncementModel() != null) {
            MeTeamCreateAdapter.MeTeamAnnouncementModel teamAnnouncementModel = model.getMeTeamAnnouncementModel();
            // Unlike the team info row, empty or null content does not clear the view. The
            // description keeps whatever text it held before.
            if (!TextUtils.isEmpty(teamAnnouncementModel.getContent())) {
                teamDescriptionTV.setText(teamAnnouncementModel.getContent());
            }
        }
    }
}
