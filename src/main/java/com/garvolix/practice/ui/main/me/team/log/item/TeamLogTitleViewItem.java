/*
 * Binds section header rows, showing the string resource id carried by the MeTeamLogModel.
 */
package com.garvolix.practice.ui.main.me.team.log.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.log.TeamLogAdapter;

public class TeamLogTitleViewItem extends DefaultViewItem<TeamLogAdapter.MeTeamLogModel> {

    private TextView title_tv;

    public TeamLogTitleViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_base_mark_title;
    }

    @Override
    public void onInitLayout(View convertView) {
        title_tv = (TextView) convertView.findViewById(R.id.title_tv);
    }

    @Override
    public void onRefreshView(int position, TeamLogAdapter.MeTeamLogModel model) {
        super.onRefreshView(position, model);
        int titleRes = model.getTitleRes();
        // A title id of 0 means no heading, and the text is left untouched, so a reused view keeps
        // its previous heading.
        if (titleRes != 0) {
            title_tv.setText(titleRes);
        }
    }
}
