/*
 * Exposes the content list and the total page count from a successful paged experience query, for
 * display through IModelBinding.
 */
package com.garvolix.practice.network.http.practice.findExperience;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticeExperienceModel;

import java.util.List;

/**
 * 查询实践经历表信息(分页)
 **/
public class FindExperienceBinding implements IModelBinding<List<PracticeExperienceModel>, FindExperienceResult> {

    private List<PracticeExperienceModel> experienceModels;
    private int totalPages;
    public int getTotalPages(){
        return totalPages;
    }
    /**
     * Null data leaves a null list and zero pages; non-null data must carry a non-null result. The
     * list comes from getContent(), not from getList() as in the application list.
     */
    public FindExperienceBinding(Context context, FindExperienceResult data) {
        if (data != null) {
            experienceModels = data.getResult().getContent();
            this.totalPages = data.getResult().getTotalPages();
        }
    }

    @Override
    public List<PracticeExperienceModel> getDisplayData() {
        return experienceModels;
    }
}
