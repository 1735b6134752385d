/*
 * Holds a parsed reply: the header fields come from BaseHttpHeaderResult, and the result field
 * carries three lists of users grouped as today, yestday and other. UserVisitsBinding reads these
 * lists in the order today, yestday, other to build a sectioned display list.
 */
package com.garvolix.practice.network.http.user.visited;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.HttpUserModel;

import java.util.List;

public class UserVisitsdResult extends BaseHttpHeaderResult {

    private UserVisitsResultData result;

    public UserVisitsResultData getResult() {
        return result;
    }

    public void setResult(UserVisitsResultData result) {
        this.result = result;
    }

    /**
     * Any of the three lists may be null or empty, so readers such as UserVisitsBinding check both
     * before iterating.
     */
    public static class UserVisitsResultData {
        private List<HttpUserModel> other;
        private List<HttpUserModel> today;
        private List<HttpUserModel> yestday;

        public List<HttpUserModel> getToday() {
            return today;
        }

        public void setToday(List<HttpUserModel> today) {
            this.today = today;
        }

        public List<HttpUserModel> getYestday() {
            return yestday;
        }

        public void setYestday(List<HttpUserModel> yestday) {
            this.yestday = yestday;
        }

        public List<HttpUserModel> getOther() {
            return other;
        }

        public void setOther(List<HttpUserModel> other) {
            this.other = other;
        }
    }
}
