/*
 * Row item for Text rows that hides the arrow and shows the district name or the plain title. On
 * every refresh it sets the row background from the model's color, or the list selector when no
 * color is given.
 */
package com.garvolix.practice.ui.main.edit.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.db.district.District;
import com.garvolix.practice.ui.base.adapter.item.BaseTextViewItem;
import com.garvolix.practice.ui.main.edit.adapter.AreaAdapter;

public class AreaTextViewItem extends BaseTextViewItem<AreaAdapter.AreaModel>
{
    
    public AreaTextViewItem(Context context, ViewGroup parent)
    {
        super(context, parent);
    }
    
    @Override
    public void onInitLayout(View v)
    {
        super.onInitLayout(v);
        getArrowIV().setVisibility(View.GONE);
    }
    
    @Override
    public String getTitle()
    {
        District district = getModel().getDistrict();
        // Same rule as the selected item: district_name if a district is set, otherwise the
        // model's title, which may be null.
        return null == district ? getModel().getTitle() : district.district_name;
    }
    
    @Override
    public void onRefreshView(int position, AreaAdapter.AreaModel model)
    {
        super.onRefreshView(position, model);
        if (null != model)
        {
            // Both branches set a background because list rows are reused. Without the else
            // branch, a row that once showed a colored model would keep that color when it is
            // rebound to a model whose color is 0.
            if (0 != model.getViewItemBgColor())
            {
                getView().setBackgroundColor(model.getViewItemBgColor());
            }
            else
            {
                getView().setBackgroundResource(R.drawable.listview_item_selector);
            }
        }
    }
}
