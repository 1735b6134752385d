/*
 * Converts a position search response into a page of positions for display, taking the payload's
 * own list reference and its hasNextPage flag at construction.
 */
package com.garvolix.practice.network.http.position.search;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PositionModel;

import java.util.ArrayList;

public class PositionSearchBinding implements IModelBinding<ArrayList<PositionModel>, PositionSearchResult> {
    private ArrayList<PositionModel> positionModels = new ArrayList<PositionModel>();
    private boolean hasNextPage;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public PositionSearchBinding(Context context, PositionSearchResult result) {
        // With a null result the empty list and a false hasNextPage remain.
        if (result != null) {
            hasNextPage = result.getResult().isHasNextPage();
            positionModels = result.getResult().getContent();
        }
    }

    @Override
    public ArrayList<PositionModel> getDisplayData() {
        return positionModels;
    }
}
