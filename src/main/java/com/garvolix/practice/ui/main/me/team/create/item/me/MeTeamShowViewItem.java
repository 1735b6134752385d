/*
 * Lists a team's show posts inside the team create page by handing the model's MeTeamShowModels to
 * a DynamicAdapter on a ListViewForScrollView.
 */
package com.garvolix.practice.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.practice.ui.main.me.team.create.adapter.MeTeamCreateAdapter;
import com.garvolix.practice.views.listview.ListViewForScrollView;

public class MeTeamShowViewItem extends DefaultViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

    private ListViewForScrollView showLV;
    private DynamicAdapter dynamicAdapter;
    public MeTeamShowViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_team_show;
    }

    @Override
    public void onInitLayout(View view) {
        // The layout's root view itself is cast, so layout_item_me_team_show must have a
        // ListViewForScrollView as its root or this throws ClassCastException.
        showLV = (ListViewForScrollView) view;
    }

    @Override
    public void onRefreshView(int position, MeTeamCreateAdapter.MeTeamCreateModel model) {
        super.onRefreshView(position, model);
        if (model != null && model.getMeTeamShowModels() != null) {
            // A new adapter is built on every refresh that has a non-null list, so the list shows
            // only the current models. A null list keeps the previous adapter.
            dynamicAdapter = new DynamicAdapter(getContext());
            dynamicAdapter.addModels(model.getMeTeamShowModels());
            showLV.setAdapter(dynamicAdapter);
        }
    }
}
