/*
 * Response carrying one page of jobs: paging counters from BaseHttpResultData plus the page's
 * HttpJobModel list.
 */
package com.garvolix.practice.network.http.job.find;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.HttpJobModel;

import java.util.List;

/**
 * 职位列表（分页）
 */
public class JobFindResult extends BaseHttpHeaderResult {

    private JobFindResultData result;

    public JobFindResultData getResult() {
        return result;
    }

    public class JobFindResultData extends BaseHttpResultData {

        /**
         * JobFindResultData is a non-static inner class, so each instance is tied to an enclosing
         * JobFindResult.
         */
        private List<HttpJobModel> content;

        public List<HttpJobModel> getContent() {
            return content;
        }
    }
}
