/*
 * Row item for Letter rows that reuses the base title item but supplies no title string.
 */
package com.garvolix.practice.ui.main.edit.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.practice.ui.main.edit.adapter.AreaAdapter;

public class AreaLetterViewItem extends BaseTitleViewItem<AreaAdapter.AreaModel>
{
    
    public AreaLetterViewItem(Context context, ViewGroup parent)
    {
        super(context, parent);
    }
    
    @Override
    public String getTitle()
    {
        // Always null, so what appears depends on how the base title item handles a missing title.
        return null;
    }
}
