/*
 * Holds the parsed follow-list response. The header fields come from BaseHttpHeaderResult, and
 * result wraps the HttpUserModel list that UserGetFollowBinding reads through
 * getResult().getContent().
 */
package com.garvolix.practice.network.http.user.getFollow;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.HttpUserModel;

import java.util.List;

public class UserGetFollowResult extends BaseHttpHeaderResult {
    private UserFindResultData result;

    /**
     * A non-static inner class, so each instance belongs to an enclosing UserGetFollowResult.
     */
    public class UserFindResultData extends BaseHttpResultData{
        private List<HttpUserModel> content;

        public List<HttpUserModel> getContent() {
            return content;
        }

        public void setContent(List<HttpUserModel> content) {
            this.content = content;
        }
    }

    public UserFindResultData getResult() {
        return result;
    }

    public void setResult(UserFindResultData result) {
        this.result = result;
    }
}
