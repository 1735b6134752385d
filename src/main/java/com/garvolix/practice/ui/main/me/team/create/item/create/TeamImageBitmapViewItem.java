/*
 * An image row on the team-create form that shows the model's bitmap. The image view is found once
 * in onInitLayout and filled in onRefreshView each time the row is bound.
 */
package com.garvolix.practice.ui.main.me.team.create.item.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamCreateImageAdapter;

public class TeamImageBitmapViewItem extends DefaultViewItem<TeamCreateImageAdapter.TeamCreateImageModel> {

    private ImageView imageIV;

    public TeamImageBitmapViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_team_image_bitmap;
    }

    @Override
    public void onInitLayout(View parentView) {
        imageIV = (ImageView) parentView.findViewById(R.id.iv_image);
    }

    @Override
    public void onRefreshView(int position, TeamCreateImageAdapter.TeamCreateImageModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            // A null model or null bitmap leaves the image view untouched, so the last image it
            // showed remains visible.
            if (model.getBitmap() != null)
                imageIV.setImageBitmap(model.getBitmap());
        }
    }
}
