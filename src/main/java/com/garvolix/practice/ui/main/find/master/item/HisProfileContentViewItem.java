/*
 * Shows a Text row. The title and hint come from string resources in the model, the content is its
 * text, and an arrow appears only when isArrow is TRUE.
 */
package com.garvolix.practice.ui.main.find.master.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTextContentViewItem;
import com.garvolix.practice.ui.main.find.master.adapter.HisProfileAdapter.HisProfileModel;

public class HisProfileContentViewItem
        extends BaseTextContentViewItem<HisProfileModel> {


    public HisProfileContentViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void onInitLayout(View view) {
        super.onInitLayout(view);
    }

    @Override
    public String getTitle() {
        // titleRes goes straight to getString, so Text rows are expected to carry a valid string
        // resource here; the same holds for contentRes in the hint.
        return getString(getModel().getTitleRes());
    }

    @Override
    public String getContent() {
        return getModel().getText();
    }

    @Override
    public String getContentHint() {
        return getString(getModel().getContentRes());
    }

    @Override
    public void onRefreshView(int position, HisProfileModel model) {
        super.onRefreshView(position, model);
        // Every path sets visibility, which matters because the item is reused for other rows.
        // Both null and FALSE hide the arrow.
        if (model.getIsArrow() != null) {
            if (model.getIsArrow()){
                getArrowIV().setVisibility(View.VISIBLE);
            } else{
                getArrowIV().setVisibility(View.GONE);
            }
        } else{
            getArrowIV().setVisibility(View.GONE);
        }
    }



}
