/*
 * Exposes the PostModel list of a PositionsResult as display data.
 */
package com.garvolix.practice.network.http.InternshipPositions.positions;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PostModel;

import java.util.ArrayList;

/**
 * 查找实习岗位
 */
public class PositionsBinding implements IModelBinding<ArrayList<PostModel>, PositionsResult> {
	/**
	 * Starts empty, so a null result yields an empty list. A non-null result replaces it with that
	 * result's own list, which may itself be null.
	 */
	private ArrayList<PostModel> postModels = new ArrayList<PostModel>();

	public PositionsBinding(Context context, PositionsResult resultEntity) {
		if (resultEntity != null) {
			postModels = resultEntity.getResult();
		}
	}

	@Override
	public ArrayList<PostModel> getDisplayData() {
		return postModels;
	}

}
