/*
 * Row item whose view is the layout_item_base_line15 layout, inflated once and then returned as
 * is.
 */
package com.garvolix.practice.ui.base.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;

public class BaseAdapterLine15Item extends BaseAdapterItem {

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        // A recycled view is returned untouched. Only a null convertView inflates, and
        // attachToRoot is false so the new view is not added to parent here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_base_line15, parent,
                    false);
        }
        return convertView;
    }
}
