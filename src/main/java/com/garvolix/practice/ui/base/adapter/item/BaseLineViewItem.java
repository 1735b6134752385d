/*
 * Row base that only supplies the layout_item_base_line layout; it caches no views and binds
 * nothing beyond what DefaultViewItem does.
 */
package com.garvolix.practice.ui.base.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;

/**
 *
 * 分割线ViewItem基类
 *
 * @param <T>
 */
public abstract class BaseLineViewItem<T> extends DefaultViewItem<T> {

    public BaseLineViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_base_line;
    }

    /**
     * Empty: no child views are looked up.
     */
    @Override
    public void onInitLayout(View convertView) {

    }
}
