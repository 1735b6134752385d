/*
 * Turns a successful notice-list reply into display data and syncs each notice into the local
 * notice table. The constructor does all the work. For each notice in the reply it looks up the
 * stored row by notice ID. If a row exists, the notice keeps that row's isRead value and the row
 * is updated; if not, the notice is inserted with isRead "0". The reply's list is then returned by
 * getDisplayData, and its total element count by getTotalCount.
 */
package com.garvolix.practice.network.http.team.notify;

import android.content.Context;

import com.garvolix.libs.db.ITable;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.team.TeamNotifyModel;
import com.garvolix.practice.network.getModel.IModelBinding;

import java.util.ArrayList;
import java.util.List;

public class TeamNotifyBinding implements IModelBinding<List<TeamNotifyModel>, TeamNotifyResult> {
    private List<TeamNotifyModel> notifyContentModels;
    private int totalCount;


    public int getTotalCount() {
        return totalCount;
    }

    public TeamNotifyBinding(Context context, TeamNotifyResult result) {
        // A null result leaves the display list null and the total at 0. A result whose content
        // list is null gives an empty list instead.
        if (result != null) {
            notifyContentModels = new ArrayList<TeamNotifyModel>();
            List<TeamNotifyModel> resultContents = result.getResult().getContent();
            totalCount = result.getResult().getTotalElements();
            if (resultContents != null) {
                ITable<TeamNotifyModel> notifyTable = TableFactory.getInstance().getTeamNotifyTable(context);
                for (int i = 0; i < resultContents.size(); ++i) {
                    TeamNotifyModel resultModel = resultContents.get(i);
                    TeamNotifyModel tmpNotifyModel = notifyTable.queryById(resultModel.getNoticeID());
                    if (tmpNotifyModel != null) {
                        /** 若数据库中存在，沿用已保存的isRead状态*/
                        resultModel.setIsRead(tmpNotifyModel.getIsRead());
                        // The continue keeps a stored notice from also reaching the insert below,
                        // which would store it twice.
                        notifyTable.update(resultModel);
                        continue;
                    }
                    resultModel.setIsRead("0");
                    notifyTable.insert(resultModel);
                }
                notifyContentModels.addAll(resultContents);
            }
        }

    }

    @Override
    public List<TeamNotifyModel> getDisplayData() {
        return this.notifyContentModels;
    }

}
