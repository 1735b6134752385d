/*
 * Holds the parsed save-notice reply: the header fields from BaseHttpHeaderResult, plus the saved
 * notice as a single TeamNotifyModel in result.
 */
package com.garvolix.practice.network.http.team.saveNotice;

import com.garvolix.practice.db.team.TeamNotifyModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

public class SaveNoticeResult extends BaseHttpHeaderResult {
    private TeamNotifyModel result;

    public TeamNotifyModel getResult() {
        return result;
    }

    public void setResult(TeamNotifyModel result) {
        this.result = result;
    }
}
