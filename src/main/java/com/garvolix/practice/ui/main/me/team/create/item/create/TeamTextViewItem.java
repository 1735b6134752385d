/*
 * A text row on the team-create form whose content area acts as a button. Refresh fills the title,
 * content and hint from the model. A tap on the content is routed to the select listener according
 * to the model's location, apply-type and intro flags. The listener comes in through the setter,
 * and while it is unset, taps do nothing.
 */
package com.garvolix.practice.ui.main.me.team.create.item.create;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamCreateTextAdapter;

public class TeamTextViewItem extends DefaultViewItem<TeamCreateTextAdapter.TeamCreateTextModel> {

    private TextView titleTV;

    private TextView contentTV;

    private TeamCreateTextAdapter.OnSelectLocationClick onSelectLocationClick;

    public void setOnSelectLocationClick(TeamCreateTextAdapter.OnSelectLocationClick onSelectLocationClick) {
        this.onSelectLocationClick = onSelectLocationClick;
    }

    public TeamTextViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_team_text;
    }

    @Override
    public void onInitLayout(View parentView) {
        titleTV = (TextView) parentView.findViewById(R.id.tv_title);
        contentTV = (TextView) parentView.findViewById(R.id.tv_content);

        contentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three flags are checked independently. A model with more than one flag set
                // fires each matching callback in order: location, apply type, then intro. With no
                // flag set, the tap is ignored.
                if (onSelectLocationClick != null) {
                    if (getModel().isLocation()) {
                        onSelectLocationClick.onLocationClick();
                    }
                    if (getModel().isApplyType()) {
                        onSelectLocationClick.onApplyTypeClick();
                    }
                    if (getModel().isIntro()) {
                        onSelectLocationClick.onIntroClick();
                    }
                }

            }
        });
    }

    @Override
    public void onRefreshView(int position, TeamCreateTextAdapter.TeamCreateTextModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            if (model.getTitleRes() != 0)
                titleTV.setText(model.getTitleRes());

            // Empty content leaves the current text in place, so the hint appears only while the
            // view has no text.
            if (!TextUtils.isEmpty(model.getContent())) {
                contentTV.setText(model.getContent());
            }

            if (model.getHintRes() != 0) {
                contentTV.setHint(model.getHintRes());
            }
        }
    }
}
