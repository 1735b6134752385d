/*
 * Extracts the new-and-recommended positions payload from a list response once at construction and
 * returns that same object from getDisplayData.
 */
package com.garvolix.practice.network.http.position.recommendAndInvitationList;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;

public class RecommendAndInvitationListBinding implements IModelBinding<RecommendAndInvitationListResult.RecommentAndInvitationResult,RecommendAndInvitationListResult>{
    /**
     * Starts as an empty payload, so a null result still yields a non-null object whose two
     * position groups are null.
     */
    private RecommendAndInvitationListResult.RecommentAndInvitationResult resultData = new RecommendAndInvitationListResult.RecommentAndInvitationResult();

    public RecommendAndInvitationListBinding(Context context,RecommendAndInvitationListResult result){
        if(result != null){
            resultData = result.getResult();
        }
    }
    @Override
    public RecommendAndInvitationListResult.RecommentAndInvitationResult getDisplayData() {
        return resultData;
    }
}
