/*
 * Exposes the entries and total page count of a sign-list result as display data.
 */
package com.garvolix.practice.network.http.team.getSignList;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.SignModel;

import java.util.List;

public class GetSignListBinding implements IModelBinding<List<SignModel>, GetSignListResult> {
    private int totalPages = 0;
    /**
     * Holds the result's own list, not a copy. It stays null when the constructor gets a null
     * result, so getDisplayData can return null.
     */
    private List<SignModel> teamLogModels;
    
    public int getTotalPages() {
        return totalPages;
    }

    public GetSignListBinding(Context context, GetSignListResult getSignListResult) {
        if (getSignListResult != null) {
        	teamLogModels = getSignListResult.getResult().getContent();
            this.totalPages = getSignListResult.getResult().getTotalPages();
        }
    }

	@Override
	public List<SignModel> getDisplayData() {
		return teamLogModels;
	}
}
