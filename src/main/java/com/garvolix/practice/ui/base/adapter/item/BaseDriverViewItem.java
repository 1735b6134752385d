/*
 * Generic row base that supplies the layout_item_base_driver layout and keeps no view references
 * of its own.
 */
package com.garvolix.practice.ui.base.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;

public abstract class BaseDriverViewItem<T> extends DefaultViewItem<T> {

    public BaseDriverViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_base_driver;
    }

    /**
     * Empty because no child views are looked up or cached for this row.
     */
    @Override
    public void onInitLayout(View convertView) {

    }
}
