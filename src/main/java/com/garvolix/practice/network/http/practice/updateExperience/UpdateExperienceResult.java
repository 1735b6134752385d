/*
 * Holds an experience update reply: BaseHttpHeaderResult supplies the header fields, and result
 * holds one PracticeExperienceModel. DeleteExperienceCmd also parses its replies with this type.
 */
package com.garvolix.practice.network.http.practice.updateExperience;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PracticeExperienceModel;

/**
 * 操作实践经历表
 **/
public class UpdateExperienceResult extends BaseHttpHeaderResult{

    private PracticeExperienceModel result;
    public PracticeExperienceModel getResult() {
        return result;
    }

    public void setResult(PracticeExperienceModel result) {
        this.result = result;
    }

}
