/*
 * Row view for the login school list that only inflates its fixed layout resource. It looks up no
 * child views and adds no data binding of its own, so the row looks the same whatever model it is
 * bound to.
 */
package com.garvolix.practice.ui.login.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.login.adapter.LoginSelectSchoolAdapter;

public class Line15ViewItem extends DefaultViewItem<LoginSelectSchoolAdapter.SelectSchoolAdapterModel> {

    public Line15ViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_line_15dip;
    }

    @Override
    public void onInitLayout(View convertView) {

    }
}
