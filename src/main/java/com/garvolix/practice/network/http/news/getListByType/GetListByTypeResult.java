/*
 * Shape of the news-page response. Header fields come from BaseHttpHeaderResult, and the result
 * object holds the page data with its article list in content.
 */
package com.garvolix.practice.network.http.news.getListByType;

import com.garvolix.practice.db.news.NewsModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.ArrayList;

public class GetListByTypeResult extends BaseHttpHeaderResult {
    private GetListByTypeResultData result;

    public GetListByTypeResultData getResult() {
        return result;
    }

    public void setResult(GetListByTypeResultData result) {
        this.result = result;
    }

    /**
     * getTotalPages and isLast, which GetListByTypeBinding reads, are inherited from
     * BaseHttpResultData rather than declared here.
     */
    public class GetListByTypeResultData extends BaseHttpResultData {
        private ArrayList<NewsModel> content;

        public ArrayList<NewsModel> getContent() {
            return content;
        }

        public void setContent(ArrayList<NewsModel> content) {
            this.content = content;
        }
    }
}
