/*
 * Turns a parsed news-page result into display data: the article list from the result's content,
 * the total page count and whether this page is the last. With a null result it keeps an empty
 * list, zero pages and last set to false.
 */
package com.garvolix.practice.network.http.news.getListByType;

import android.content.Context;

import com.garvolix.practice.db.news.NewsModel;
import com.garvolix.practice.network.getModel.IModelBinding;

import java.util.ArrayList;

public class GetListByTypeBinding implements IModelBinding<ArrayList<NewsModel>, GetListByTypeResult> {
    private ArrayList<NewsModel> newsModels;
    private int totalPages;
    private boolean last;

    public GetListByTypeBinding(Context context, GetListByTypeResult getListByTypeResult) {
        newsModels = new ArrayList<>();
        if(null != getListByTypeResult) {
            newsModels = getListByTypeResult.getResult().getContent();
            totalPages = getListByTypeResult.getResult().getTotalPages();
            last = getListByTypeResult.getResult().isLast();
        }
    }

    @Override
    public ArrayList<NewsModel> getDisplayData() {
        return newsModels;
    }

    public boolean isLast() {
        return last;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
