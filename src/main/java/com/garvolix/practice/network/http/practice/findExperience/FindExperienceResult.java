/*
 * Holds the paged experience-query reply. BaseHttpHeaderResult supplies the header fields, and
 * result holds the page. The page's content list is declared here, while getTotalPages, which
 * FindExperienceBinding calls, is inherited from BaseHttpResultData.
 */
package com.garvolix.practice.network.http.practice.findExperience;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PracticeExperienceModel;

import java.util.ArrayList;

/**
 * 查询实践经历表信息(分页)
 **/
public class FindExperienceResult extends BaseHttpHeaderResult{
    private FindExperienceResultData result;

    public FindExperienceResultData getResult() {
        return result;
    }

    public void setResult(FindExperienceResultData result) {
        this.result = result;
    }
    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing
     * FindExperienceResult.
     */
    public class FindExperienceResultData extends BaseHttpResultData{
        private ArrayList<PracticeExperienceModel> content;

        public ArrayList<PracticeExperienceModel> getContent() {
            return content;
        }

        public void setContent(ArrayList<PracticeExperienceModel> content) {
            this.content = content;
        }
    }
}
