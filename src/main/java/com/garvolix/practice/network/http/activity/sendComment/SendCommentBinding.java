/*
 * Adapts a SendCommentResult into the CommentModel that the UI displays. A null result leaves the
 * field null, so getDisplayData() then returns null and callers must check for it.
 */
package com.garvolix.practice.network.http.activity.sendComment;

import android.content.Context;

import com.garvolix.practice.db.jobshow.CommentModel;
import com.garvolix.practice.network.getModel.IModelBinding;

public class SendCommentBinding implements IModelBinding<CommentModel, SendCommentResult> {

    private CommentModel commentModel;

    public SendCommentBinding(Context context, SendCommentResult httpResult) {
        if (httpResult != null) {
            CommentModel commentModel = httpResult.getResult();
            this.commentModel = commentModel;
        }
    }

    @Override
    public CommentModel getDisplayData() {
        return this.commentModel;
    }

}
