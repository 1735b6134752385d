/*
 * Row item for TextContent rows, built on the base text-and-content item. It hides the arrow image
 * after the base layout setup and fills the title and content from the row's AreaModel.
 */
package com.garvolix.practice.ui.main.edit.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.db.district.District;
import com.garvolix.practice.ui.base.adapter.item.BaseTextContentViewItem;
import com.garvolix.practice.ui.main.edit.adapter.AreaAdapter;

public class AreaSelectedViewItem extends BaseTextContentViewItem<AreaAdapter.AreaModel>
{
    
    public AreaSelectedViewItem(Context context, ViewGroup parent)
    {
        super(context, parent);
    }
    
    @Override
    public void onInitLayout(View v)
    {
        super.onInitLayout(v);
        // Done after super.onInitLayout so that the base setup has run before the arrow is hidden.
        getArrowIV().setVisibility(View.GONE);
    }
    
    @Override
    public String getTitle()
    {
        District district = getModel().getDistrict();
        // A set district wins over the plain title. A model built with only a ViewType has
        // neither, so it yields null.
        return null == district ? getModel().getTitle() : district.district_name;
    }
    
    @Override
    public String getContent()
    {
        return getModel().getContent();
    }
}
