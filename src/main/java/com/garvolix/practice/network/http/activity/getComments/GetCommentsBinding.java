/*
 * Turns a comments reply into the list of CommentModel items that getDisplayData hands out. A null
 * result leaves the list empty; otherwise every comment in the reply is copied in, keeping its
 * order.
 */
package com.garvolix.practice.network.http.activity.getComments;

import android.content.Context;

import com.garvolix.practice.db.jobshow.CommentModel;
import com.garvolix.practice.network.getModel.IModelBinding;

import java.util.ArrayList;
import java.util.List;

public class GetCommentsBinding implements IModelBinding<List<CommentModel>, GetCommentsResult> {
    private List<CommentModel> commentModels = new ArrayList<CommentModel>();

    public GetCommentsBinding(Context context, GetCommentsResult result) {
        if (result == null) {
            return;
        }
        ArrayList<CommentModel> httpCommentModels = result.getResult();
        commentModels.addAll(httpCommentModels);
    }

    @Override
    public List<CommentModel> getDisplayData() {
        return commentModels;
    }
}
