/*
 * Draws a section header with a title from a string resource and a member count, both taken from a
 * MeTeamCreateModel in onRefreshView.
 */
package com.garvolix.practice.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.MeTeamCreateAdapter;

public class MeTeamTitleViewItem extends DefaultViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

    private TextView titleTV;
    private TextView countTV;

    public MeTeamTitleViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_team_title;
    }

    @Override
    public void onInitLayout(View view) {
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        countTV = (TextView) view.findViewById(R.id.tv_count);
    }

    @Override
    public void onRefreshView(int position, MeTeamCreateAdapter.MeTeamCreateModel model) {
        super.onRefreshView(position, model);
        // A title resource id of 0 leaves the title text as it was. The model is used directly
        // here, so it must not be null.
        if (model.getTitleRes() != 0) {
            titleTV.setText(model.getTitleRes());
        }

        // A count of 5 shows 共5人, while a count of 0 clears the text instead of showing a zero.
        if (model.getMemberCount() != 0) {
            countTV.setText("共"+model.getMemberCount()+"人");
        }else {
            countTV.setText("");
        }
    }
}
