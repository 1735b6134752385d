/*
 * Maps a paged response whose result object carries the practice applications in a field named
 * list.
 */
package com.garvolix.practice.network.http.practice.applicationList;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PracticeApplyModel;

import java.util.List;

/**
 * 实习申请列表（分页）
 */
public class PracticeApplicationListResult extends BaseHttpHeaderResult {

    private PracticeApplicationListResultData result;

    public PracticeApplicationListResultData getResult() {
        return result;
    }

    /**
     * Non-static inner class tied to its enclosing result; on top of BaseHttpResultData it adds
     * only the list of PracticeApplyModel.
     */
    public class PracticeApplicationListResultData extends BaseHttpResultData {

        private List<PracticeApplyModel> list;

        public List<PracticeApplyModel> getList() {
            return list;
        }
    }
}
