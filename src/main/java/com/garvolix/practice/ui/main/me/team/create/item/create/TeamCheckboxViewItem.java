/*
 * A checkbox row on the team-create form that maps the team type to a checked state: checked means
 * Public and unchecked means Private. onInitLayout sets a fixed title and installs a listener that
 * writes the type back into the model. onRefreshView pushes the model's type into the checkbox
 * when the row is bound.
 */
package com.garvolix.practice.ui.main.me.team.create.item.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.TeamType;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamCreateTextAdapter;

public class TeamCheckboxViewItem extends DefaultViewItem<TeamCreateTextAdapter.TeamCreateTextModel> {

    private TextView titleTV;

    private CheckBox team_type;

    public TeamCheckboxViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_team_checkbox;
    }

    @Override
    public void onInitLayout(View parentView) {
        titleTV = (TextView) parentView.findViewById(R.id.tv_title);
        titleTV.setText(R.string.team_type_text);

        team_type = (CheckBox) parentView.findViewById(R.id.type_checkbox);
        // The model is fetched through getModel() when the box changes rather than captured here,
        // so the write goes to whatever model the row holds at that moment.
        team_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    getModel().setType(TeamType.Public);
                } else {
                    getModel().setType(TeamType.Private);
                }

            }
        });
    }

    @Override
    public void onRefreshView(int position, TeamCreateTextAdapter.TeamCreateTextModel model) {
        super.onRefreshView(position, model);
        // Any type other than Public, including null, unchecks the box. When the checked state
        // actually changes, setChecked fires the listener above, so a model holding some other
        // type is rewritten to Private on refresh.
        if (model.getType() == TeamType.Public) {
            team_type.setChecked(true);
        } else {
            team_type.setChecked(false);
        }
    }
}
