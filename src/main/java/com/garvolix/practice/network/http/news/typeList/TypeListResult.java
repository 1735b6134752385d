/*
 * Response shape for the category request. Header fields are inherited, and result holds the
 * categories directly as a list rather than inside a page object.
 */
package com.garvolix.practice.network.http.news.typeList;

import com.garvolix.practice.db.news.NewsType;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.ArrayList;

/**
 * @description: 新闻动态类型的返回结果
 */
public class TypeListResult extends BaseHttpHeaderResult {
    private ArrayList<NewsType> result;

    public ArrayList<NewsType> getResult() {
        return result;
    }

    public void setResult(ArrayList<NewsType> result) {
        this.result = result;
    }
}
