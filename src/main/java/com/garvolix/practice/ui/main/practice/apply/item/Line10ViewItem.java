/*
 * Supplies a fixed 10dip separator row for the apply list, built entirely from its layout
 * resource.
 */
package com.garvolix.practice.ui.main.practice.apply.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.practice.apply.adapter.ApplyStudentUpdateAdapter;

/**
 * 10dip间隔线
 */
public class Line10ViewItem extends DefaultViewItem<ApplyStudentUpdateAdapter.MeApplyModel> {

    /**
     * ItemView的构造方法
     *
     * @param context
     * @param viewGroup 此ItemView所在的ViewGroup
     */
    public Line10ViewItem(final Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_line_10dip;
    }

    /**
     * The separator has no child views or model data to bind, so nothing is cached and
     * onRefreshView is not overridden.
     */
    @Override
    public void onInitLayout(View baseView) {
    }
}
