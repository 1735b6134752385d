/*
 * A radio-group row on the team-create form that chooses between a public and a private team type.
 * A listener installed in onInitLayout writes the chosen type into the model. onRefreshView checks
 * the matching radio button and sets the title from the model.
 */
package com.garvolix.practice.ui.main.me.team.create.item.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.TeamType;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamCreateTextAdapter;

public class TeamRadioViewItem extends DefaultViewItem<TeamCreateTextAdapter.TeamCreateTextModel> {

    private TextView titleTV;

    private RadioGroup type_radiogroup;

    public TeamRadioViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_team_radio;
    }

    @Override
    public void onInitLayout(View parentView) {
        titleTV = (TextView) parentView.findViewById(R.id.tv_title);

        type_radiogroup = (RadioGroup) parentView.findViewById(R.id.type_radiogroup);

        type_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any other checked ID, including -1 when the group is cleared, leaves the model's
                // type unchanged.
                switch (checkedId) {
                    case R.id.type_public_raido:
                        getModel().setType(TeamType.Public);
                        break;
                    case R.id.type_private_raido:
                        getModel().setType(TeamType.Private);
                        break;
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, TeamCreateTextAdapter.TeamCreateTextModel model) {
        super.onRefreshView(position, model);
        // When the selection actually changes, check() fires the listener above, which writes the
        // same type back into the model. A type that is neither Public nor Private, such as null,
        // leaves the previous selection checked.
        if (model.getType() == TeamType.Public) {
            type_radiogroup.check(R.id.type_public_raido);
        }
        if (model.getType() == TeamType.Private) {
            type_radiogroup.check(R.id.type_private_raido);
        }
        // Zero means no title, so the view keeps whatever text it already has.
        if (model.getTitleRes() != 0)
            titleTV.setText(getModel().getTitleRes());
    }
}
