/*
 * Holds the team-details reply: header fields come from BaseHttpHeaderResult and the team itself
 * sits in result, which TeamGetDetailsBinding reads.
 */
package com.garvolix.practice.network.http.team.getDetails;

import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

/**
 * 获取团队详情返回结果
 */
public class TeamGetDetailsResult extends BaseHttpHeaderResult {

    //result
    private TeamChatModel result;

    public TeamChatModel getResult() {
        return result;
    }

    public void setResult(TeamChatModel result) {
        this.result = result;
    }
}
