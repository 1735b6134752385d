/*
 * Turns a successful application-list reply into the page's list of PracticeApplyModel items and
 * the total page count, which are exposed through IModelBinding for display.
 */
package com.garvolix.practice.network.http.practice.applicationList;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticeApplyModel;

import java.util.List;

/**
 * 获取申请列表
 **/
public class PracticeApplicationListBinding implements IModelBinding<List<PracticeApplyModel>,PracticeApplicationListResult> {

    private List<PracticeApplyModel> practiceApplyModels;
    private int totalPages;
    public int getTotalPages(){
        return totalPages;
    }
    /**
     * With null data both fields keep their defaults: a null list and zero pages. With non-null
     * data, getResult() must not return null.
     */
    public PracticeApplicationListBinding(Context context, PracticeApplicationListResult data) {
        if (data != null) {
            practiceApplyModels = data.getResult().getList();
            this.totalPages = data.getResult().getTotalPages();
        }
    }


    @Override
    public List<PracticeApplyModel> getDisplayData() {
        return practiceApplyModels;
    }
}
