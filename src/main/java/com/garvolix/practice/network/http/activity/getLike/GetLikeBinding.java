/*
 * Turns a like-list reply into LikeModel items for display, one per user in the reply and in the
 * same order. A null reply leaves the list empty.
 */
package com.garvolix.practice.network.http.activity.getLike;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.ui.main.jobshow.model.LikeModel;

import java.util.ArrayList;
import java.util.List;

public class GetLikeBinding implements IModelBinding<List<LikeModel>, GetLikeResult> {

    private List<LikeModel> likeModels = new ArrayList<>();

    public GetLikeBinding(Context context, GetLikeResult data) {
        if (data == null) {
            return;
        }

        ArrayList<HttpUserModel> httpUserModels = data.getResult();
        for (int i = 0; i < httpUserModels.size(); i++) {
            LikeModel likeModel = new LikeModel();
            // Only the user's background image URL is carried over; no other user field reaches
            // the LikeModel.
            likeModel.setImageUrl(httpUserModels.get(i).getUserBgImgUrl());
            likeModels.add(likeModel);
        }
    }

    @Override
    public List<LikeModel> getDisplayData() {
        return likeModels;
    }
}
