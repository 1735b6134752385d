package com.garvolix.practice.network.http.base;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.List;

public class HttpTaskListResult extends BaseHttpHeaderResult {

    private HttpTaskListResultData result;

    /**
     * @return the result
     */
    public HttpTaskListResultData getResult() {
        return result;
    }

    /**
     * @param result the result to set
     */
    public void setResult(HttpTaskListResultData result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing HttpTaskListResult and cannot be
     * built on its own.
     */
    public class HttpTaskListResultData extends BaseHttpResultData {
        /**
         * Null until set; an empty list and a missing list are different states.
         */
        private List<HttpTaskModel> content;

        /**
         * @return the content
         */
        public List<HttpTaskModel> getContent() {
            return content;
        }

        /**
         * @param content the content to set
         */
        public void setContent(List<HttpTaskModel> content) {
            this.content = content;
        }

    }
}
