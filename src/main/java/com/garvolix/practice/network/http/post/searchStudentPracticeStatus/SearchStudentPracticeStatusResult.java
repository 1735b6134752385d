/*
 * Maps a paged response whose result object carries the approval records in its content list.
 */
package com.garvolix.practice.network.http.post.searchStudentPracticeStatus;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PracticePostApprove;

import java.util.ArrayList;

/**
 * 学生实习状态（分页）
 */
public class SearchStudentPracticeStatusResult extends BaseHttpHeaderResult {

    private SearchStudentPracticeStatusResultData result;

    public SearchStudentPracticeStatusResultData getResult() {
        return result;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing result; it adds only the
     * content list to BaseHttpResultData.
     */
    public class SearchStudentPracticeStatusResultData extends BaseHttpResultData {

        private ArrayList<PracticePostApprove> content;

        public ArrayList<PracticePostApprove> getContent() {
            return content;
        }
    }
}
