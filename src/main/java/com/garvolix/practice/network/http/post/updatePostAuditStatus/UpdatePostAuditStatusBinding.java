/*
 * Holds the PracticePostApprove returned after an audit status update, so the success runnable can
 * read it through getDisplayData.
 */
package com.garvolix.practice.network.http.post.updatePostAuditStatus;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PracticePostApprove;

public class UpdatePostAuditStatusBinding implements IModelBinding<PracticePostApprove, UpdatePostAuditStatusResult> {

    private PracticePostApprove postApprove;

    public UpdatePostAuditStatusBinding(Context context, UpdatePostAuditStatusResult result) {
        // A null result leaves postApprove null.
        if (result != null) {
            postApprove = result.getResult();
        }
    }

    @Override
    public PracticePostApprove getDisplayData() {
        return postApprove;
    }

}
