/*
 * Inflates a fixed line layout for the job-show list without binding any data. onInitLayout is
 * empty because that layout has no views that depend on a model or need click handlers.
 */
package com.garvolix.practice.ui.main.jobshow.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;

public class Line15ViewItem extends DefaultViewItem<DynamicModel> {

    public Line15ViewItem(Context context, ViewGroup root) {
        super(context, root);
    }

    public int onCreateLayout() {
        return R.layout.layout_item_dynamic_line;
    }

    public void onInitLayout(View convertView) {

    }

}
