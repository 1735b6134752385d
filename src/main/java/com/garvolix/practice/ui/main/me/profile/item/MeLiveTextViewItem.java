/*
 * Binds one MeLiveAdapter.MeLiveModel to a row holding a title, a check icon and an arrow icon.
 * onInitLayout looks up the three views once, and onRefreshView reuses them on each bind to set
 * the title and pick which icon shows from the model's edit and checked flags.
 */
package com.garvolix.practice.ui.main.me.profile.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.profile.adapter.MeLiveAdapter;

public class MeLiveTextViewItem extends DefaultViewItem<MeLiveAdapter.MeLiveModel> {

    private TextView titleTV;
    private ImageView checkedIV;
    private ImageView arrowIV;

    public MeLiveTextViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_profile_live;
    }

    @Override
    public void onInitLayout(View layout) {
        titleTV = (TextView) findViewById(R.id.tv_title);
        checkedIV = (ImageView) findViewById(R.id.iv_checked);
        arrowIV = (ImageView) findViewById(R.id.iv_arrow);
    }

    @Override
    public void onRefreshView(int position, MeLiveAdapter.MeLiveModel model) {
        super.onRefreshView(position, model);

        titleTV.setText(model.getTitle());

        // In edit mode the check icon replaces the arrow, and its image follows the checked flag;
        // otherwise only the arrow shows. Each branch sets both icons' visibility, so what shows
        // depends only on the current model, never on an earlier bind.
        if (model.isEdit()) {
            checkedIV.setVisibility(View.VISIBLE);
            if (model.isChecked()) {
                checkedIV.setImageResource(R.drawable.icon_edit_checked);
            } else {
                checkedIV.setImageResource(R.drawable.icon_edit_normal);
            }
            arrowIV.setVisibility(View.GONE);
        } else {
            checkedIV.setVisibility(View.GONE);
            arrowIV.setVisibility(View.VISIBLE);
        }
    }
}
