/*
 * A row on the team-create form that shows an icon and a label, both given as resource IDs by the
 * image model. onInitLayout looks up the two views, and onRefreshView fills them when the row is
 * bound.
 */
package com.garvolix.practice.ui.main.me.team.create.item.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamCreateImageAdapter;

public class TeamImageCamaraViewItem extends DefaultViewItem<TeamCreateImageAdapter.TeamCreateImageModel> {

    private ImageView logoIV;

    private TextView titleTV;

    public TeamImageCamaraViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_team_image_camara;
    }

    @Override
    public void onInitLayout(View parentView) {
        logoIV = (ImageView) parentView.findViewById(R.id.iv_logo);

        titleTV = (TextView) parentView.findViewById(R.id.tv_title);
    }

    @Override
    public void onRefreshView(int position, TeamCreateImageAdapter.TeamCreateImageModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            // A resource ID of zero counts as unset and leaves that icon or label as it was.
            // Non-zero IDs go straight to setImageResource and setText.
            if (model.getCamaraICON() != 0)
                logoIV.setImageResource(model.getCamaraICON());

            if (model.getCamaraRes() != 0)
                titleTV.setText(model.getCamaraRes());
        }
    }
}
