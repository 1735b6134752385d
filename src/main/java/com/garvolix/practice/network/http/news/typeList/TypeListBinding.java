/*
 * Builds the category list for display and mirrors it into the local news-type table.
 */
package com.garvolix.practice.network.http.news.typeList;

import android.content.Context;

import com.garvolix.libs.db.ITable;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.news.NewsType;
import com.garvolix.practice.network.getModel.IModelBinding;

import java.util.ArrayList;

public class TypeListBinding implements IModelBinding<ArrayList<NewsType>, TypeListResult> {
    private ArrayList<NewsType> newsTypes;

    public TypeListBinding(Context context, TypeListResult typeListResult) {
        ITable<NewsType> newsTypeDb = TableFactory.getInstance().getNewsTypeTable(context);
        newsTypes = new ArrayList<>();
        if(null != typeListResult) {
            // The table is cleared before the insert, so rows from an earlier response do not
            // remain beside the new ones. A null result leaves the table untouched and the display
            // list empty.
            newsTypeDb.deleteAll();
            newsTypes = typeListResult.getResult();
            newsTypeDb.insertAll(newsTypes);
        }
    }

    @Override
    public ArrayList<NewsType> getDisplayData() {
        return newsTypes;
    }
}
