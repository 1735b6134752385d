/*
 * Shows a section heading row in the city-letter layout, taking its text from the model's string
 * resource ID.
 */
package com.garvolix.practice.ui.main.me.team.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.MeTeamAdapter;

public class TeamTextViewItem extends DefaultViewItem<MeTeamAdapter.MeTeamModel> {

    private TextView titleTV;

    public TeamTextViewItem(Context context, ViewGroup viewParent) {
        super(context, viewParent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_city_letter;
    }

    @Override
    public void onInitLayout(View rootView) {
        titleTV = (TextView) rootView.findViewById(R.id.tv_city_letter);
    }

    @Override
    public void onRefreshView(int position, MeTeamAdapter.MeTeamModel model) {
        super.onRefreshView(position, model);
        // A title resource of 0 means there is none, and the text is then left untouched. On a
        // reused row, that leaves the earlier heading in place.
        if (model.getTitleRes() != 0) {
            titleTV.setText(model.getTitleRes());
        }
    }
}
