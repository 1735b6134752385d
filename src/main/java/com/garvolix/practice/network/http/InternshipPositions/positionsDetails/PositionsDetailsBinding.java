/*
 * Pulls the PostModel out of a positions-details result so the UI can read it through
 * getDisplayData.
 */
package com.garvolix.practice.network.http.InternshipPositions.positionsDetails;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PostModel;

public class PositionsDetailsBinding implements IModelBinding<PostModel, PositionsDetailsResult> {
    /**
     * Stays null when the constructor gets a null result or when that result carries no PostModel.
     */
    private PostModel postModel;

    public PositionsDetailsBinding(Context context, PositionsDetailsResult result) {
        postModel = null;
        if(result != null) {
            postModel = result.getResult();
        }
    }

    @Override
    public PostModel getDisplayData() {
        return postModel;
    }
}
