/*
 * Supplies a fixed spacer row for the SchoolShixiAdapter list; the row's whole appearance comes
 * from the inflated layout resource.
 */
package com.garvolix.practice.ui.main.schoolshixi.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.schoolshixi.adapter.SchoolShixiAdapter;

public class ShixiLine10ViewItem extends DefaultViewItem<SchoolShixiAdapter.MeSchoolShixiModel> {

    public ShixiLine10ViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_line_10dip;
    }

    /**
     * Left empty because the spacer layout has no child views to look up and no listeners to
     * attach.
     */
    @Override
    public void onInitLayout(View convertView) {

    }

}
