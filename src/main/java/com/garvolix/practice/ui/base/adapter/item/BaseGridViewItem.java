/*
 * Row that embeds a GridViewForScrollView. onInitLayout finds the grid in layout_item_base_grid,
 * and each refresh with non-null data asks the subclass for an adapter and sets it on the grid.
 */
package com.garvolix.practice.ui.base.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.views.GridViewForScrollView;

public abstract class BaseGridViewItem<T> extends DefaultViewItem<T> {

    private GridViewForScrollView gridGV;

    /**
     * Holds the adapter last returned by getAdapter; it is replaced on every refresh whose data is
     * non-null.
     */
    private BaseAdapter adapter;

    public BaseGridViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    /**
     * May return null, in which case the grid keeps whatever adapter it already had.
     */
    public abstract BaseAdapter getAdapter();

    public GridViewForScrollView getGridGV() {
        return gridGV;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_base_grid;
    }

    @Override
    public void onInitLayout(View convertView) {
        gridGV = (GridViewForScrollView) convertView.findViewById(R.id.gv_grid);
    }

    @Override
    public void onRefreshView(int position, T data) {
        super.onRefreshView(position, data);
        if (data != null) {
            adapter = getAdapter();
            if (adapter != null) {
                gridGV.setAdapter(adapter);
            }

        }
    }
}
