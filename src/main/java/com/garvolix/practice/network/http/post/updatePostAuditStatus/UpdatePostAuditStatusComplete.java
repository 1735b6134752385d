/*
 * Turns a finished audit status response into a model binding. An OK result becomes an
 * UpdatePostAuditStatusBinding holding the returned record, and any other result becomes a
 * DefaultFailModelBinding. The handler and both runnables go to DefaultHttpComplete.
 */
package com.garvolix.practice.network.http.post.updatePostAuditStatus;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

public class UpdatePostAuditStatusComplete extends DefaultHttpComplete {

    public UpdatePostAuditStatusComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable, IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }

    @Override
    protected IModelBinding<?, ?> newSuccessModelBinding(Object object) {
        // The object must be an UpdatePostAuditStatusResult, as declared by the command; any other
        // type throws ClassCastException, and a null fails at isOk.
        UpdatePostAuditStatusResult result = (UpdatePostAuditStatusResult) object;
        IModelBinding<?, ?> modelBinding = null;
        if (result.isOk()) {
            modelBinding = new UpdatePostAuditStatusBinding(getContext(), result);
        } else {
            modelBinding = new DefaultFailModelBinding(getContext(), result);
        }
        return modelBinding;
    }

}
