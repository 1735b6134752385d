/*
 * Backs a list of area rows in which each row's AreaModel carries its own ViewType. That enum
 * constant supplies both the view type number reported to the list and the factory that builds the
 * matching view item, so the two always agree. getItemViewType and getViewItemAdapter both read
 * the type from the model at the given position, and getViewTypeCount reports how many constants
 * exist. AreaModel is a mutable holder whose constructors fill different subsets of fields for the
 * different row kinds.
 */
package com.garvolix.practice.ui.main.edit.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.db.district.District;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.edit.item.AreaLetterViewItem;
import com.garvolix.practice.ui.main.edit.item.AreaLineViewItem;
import com.garvolix.practice.ui.main.edit.item.AreaSelectedViewItem;
import com.garvolix.practice.ui.main.edit.item.AreaTextViewItem;

public class AreaAdapter extends DefaultAdapter<AreaAdapter.AreaModel>
{
    public AreaAdapter(Context context)
    {
        super(context);
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // The number comes from the ViewType constant, not from the model's position. Android list
        // adapters expect it to lie between 0 and getViewTypeCount() - 1. For example, a Line row
        // gives 3, and the count is 4.
        return getItem(position).getViewType().getType();
    }
    
    @Override
    public int getViewTypeCount()
    {
        // Equals the number of constants, currently 4. A new constant raises this automatically,
        // but its type number must also stay unique and below the new count.
        return ViewType.values().length;
    }
    
    @Override
    public IViewItemAdapter<AreaModel> getViewItemAdapter(int position)
    {
        // The enum constant itself is returned as the factory, so the item class used for a row
        // always follows the same ViewType that produced its type number.
        return getItem(position).getViewType();
    }
    
    /**
     * Each constant overrides getViewItem to build one item class: Letter, Text, TextContent and
     * Line map to AreaLetterViewItem, AreaTextViewItem, AreaSelectedViewItem and AreaLineViewItem.
     */
    public static enum ViewType implements IViewItemAdapter<AreaModel>
    {
        Letter(0)
        {
            @Override
            public IViewItem<AreaModel> getViewItem(Context context, ViewGroup parent)
            {
                return new AreaLetterViewItem(context, parent);
            }
        },
        Text(1)
        {
            @Override
            public IViewItem<AreaModel> getViewItem(Context context, ViewGroup parent)
            {
                return new AreaTextViewItem(context, parent);
            }
        },
        TextContent(2)
        {
            @Override
            public IViewItem<AreaModel> getViewItem(Context context, ViewGroup parent)
            {
                return new AreaSelectedViewItem(context, parent);
            }
        },
        Line(3)
        {
            @Override
            public IViewItem<AreaModel> getViewItem(Context context, ViewGroup parent)
            {
                return new AreaLineViewItem(context, parent);
            }
        };
        /**
         * An explicit view type number kept apart from ordinal(), although the two currently match
         * (0 to 3).
         */
        private int type;
        
        private ViewType(int type)
        {
            this.type = type;
        }
        
        public int getType()
        {
            return type;
        }
    }
    
    /**
     * Fields a constructor does not set keep Java defaults: null for title, district and content,
     * and 0 for titleRes and viewItemBgColor. The item classes read these defaults as "not
     * provided".
     */
    public static class AreaModel
    {
        private ViewType viewType;
        private int titleRes;
        private String title;
        private District district;
        private String content;
        /**
         * A color int. AreaTextViewItem treats 0 as "no color" and falls back to its selector
         * drawable, so the int value 0 cannot be used as an actual background color.
         */
        private int viewItemBgColor;
        
        public AreaModel(ViewType viewType)
        {
            super();
            this.viewType = viewType;
        }
        
        public AreaModel(ViewType viewType, int titleRes)
        {
            super();
            this.viewType = viewType;
            this.titleRes = titleRes;
        }
        
        public AreaModel(ViewType viewType, String title, int viewItemBgColor)
        {
            super();
            this.viewType = viewType;
            this.title = title;
            this.viewItemBgColor = viewItemBgColor;
        }
        
        public AreaModel(ViewType viewType, String title)
        {
            super();
            this.viewType = viewType;
            this.title = title;
        }
        
        public AreaModel(ViewType viewType, String title, String content)
        {
            super();
            this.viewType = viewType;
            this.title = title;
            this.content = content;
        }
        
        /**
         * When a district is set, AreaTextViewItem and AreaSelectedViewItem show its district_name
         * in place of title.
         */
        public AreaModel(ViewType viewType, District district)
        {
            super();
            this.viewType = viewType;
            this.district = district;
        }
        
        public int getTitleRes()
        {
            return titleRes;
        }
        
        public void setTitleRes(int titleRes)
        {
            this.titleRes = titleRes;
        }
        
        public String getTitle()
        {
            return title;
        }
        
        public void setTitle(String title)
        {
            this.title = title;
        }
        
        public ViewType getViewType()
        {
            return viewType;
        }
        
        public void setViewType(ViewType viewType)
        {
            this.viewType = viewType;
        }
        
        public District getDistrict()
        {
            return district;
        }
        
        public void setDistrict(District district)
        {
            this.district = district;
        }
        
        public String getContent()
        {
            return content;
        }
        
        public void setContent(String content)
        {
            this.content = content;
        }
        
        public int getViewItemBgColor()
        {
            return viewItemBgColor;
        }
        
        public void setViewItemBgColor(int viewItemBgColor)
        {
            this.viewItemBgColor = viewItemBgColor;
        }
        
    }
}
