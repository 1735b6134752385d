/*
 * Wraps the single PracticeExperienceModel returned in an experience update reply, for display
 * through IModelBinding.
 */
package com.garvolix.practice.network.http.practice.updateExperience;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticeExperienceModel;

/**
 * 操作实践经历表
 **/
public class UpdateExperienceBinding implements IModelBinding<PracticeExperienceModel,UpdateExperienceResult> {

    private PracticeExperienceModel experienceModel ;
    /**
     * With null data the model stays null; otherwise it is whatever getResult() returns, which may
     * itself be null.
     */
    public UpdateExperienceBinding(Context context, UpdateExperienceResult data) {
        if (data != null) {
            experienceModel = data.getResult();
        }
    }


    @Override
    public PracticeExperienceModel getDisplayData() {
        return experienceModel;
    }
}
