/*
 * Response type for a position search, holding header fields plus a payload with one page of
 * PositionModel entries and a hasNextPage flag.
 */
package com.garvolix.practice.network.http.position.search;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PositionModel;

import java.util.ArrayList;

public class PositionSearchResult extends BaseHttpHeaderResult {
    private PositionSearchResultData result;

    public PositionSearchResultData getResult() {
        return result;
    }

    public void setResult(PositionSearchResultData result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so Java needs an enclosing PositionSearchResult instance to create
     * one; hasNextPage defaults to false when never set.
     */
    public class PositionSearchResultData {
        private ArrayList<PositionModel> content;
        private boolean hasNextPage;

        public ArrayList<PositionModel> getContent() {
            return content;
        }

        public void setContent(ArrayList<PositionModel> content) {
            this.content = content;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }
    }

}
