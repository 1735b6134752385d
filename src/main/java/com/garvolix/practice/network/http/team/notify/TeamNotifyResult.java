/*
 * Holds the parsed reply of the notice-list action. The header fields come from
 * BaseHttpHeaderResult, and the result field holds a page whose content is the list of notices.
 */
package com.garvolix.practice.network.http.team.notify;

import com.garvolix.practice.db.team.TeamNotifyModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.List;

public class TeamNotifyResult extends BaseHttpHeaderResult {
    private TeamNotifyResultData result;

    public TeamNotifyResultData getResult() {
        return result;
    }

    public void setResult(TeamNotifyResultData result) {
        this.result = result;
    }


    /**
     * The total element count that TeamNotifyBinding reads is inherited from BaseHttpResultData.
     */
    public class TeamNotifyResultData extends BaseHttpResultData{
        private List<TeamNotifyModel> content;

        public List<TeamNotifyModel> getContent() {
            return content;
        }

        public void setContent(List<TeamNotifyModel> content) {
            this.content = content;
        }
    }



}
