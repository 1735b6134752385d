/*
 * Draws the Line row of the profile list, taking its layout and behaviour entirely from
 * BaseLineViewItem.
 */
package com.garvolix.practice.ui.main.find.master.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.practice.ui.main.find.master.adapter.HisProfileAdapter.HisProfileModel;

public class HisProfileLineViewItem
        extends BaseLineViewItem<HisProfileModel> {

    public HisProfileLineViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
