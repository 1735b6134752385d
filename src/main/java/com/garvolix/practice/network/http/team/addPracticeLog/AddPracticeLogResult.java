/*
 * Reply body for both the add-practice-log and the comment-practice-log commands: the fields of
 * BaseHttpHeaderResult, which include the isOk check, plus the TeamLogModel in result.
 */
package com.garvolix.practice.network.http.team.addPracticeLog;

import com.garvolix.practice.db.team.TeamLogModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

public class AddPracticeLogResult extends BaseHttpHeaderResult {
    private TeamLogModel result;

    public TeamLogModel getResult() {
        return result;
    }

    public void setResult(TeamLogModel result) {
        this.result = result;
    }
}
