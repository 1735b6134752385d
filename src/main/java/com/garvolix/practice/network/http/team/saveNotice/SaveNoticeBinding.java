/*
 * Exposes the saved notice from a SaveNoticeResult as display data. getDisplayData returns null
 * for a null result or one without a model. Unlike TeamNotifyBinding, nothing is written to the
 * local table.
 */
package com.garvolix.practice.network.http.team.saveNotice;

import android.content.Context;

import com.garvolix.practice.db.team.TeamNotifyModel;
import com.garvolix.practice.network.getModel.IModelBinding;

public class SaveNoticeBinding implements IModelBinding<TeamNotifyModel, SaveNoticeResult> {
    private TeamNotifyModel notifyModel;

    public SaveNoticeBinding(Context context, SaveNoticeResult result) {
        if (result != null) {
            notifyModel = result.getResult();
        }
    }

    @Override
    public TeamNotifyModel getDisplayData() {
        return this.notifyModel;
    }
}
