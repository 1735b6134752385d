/*
 * Holds the parsed body of the activity list replies: header fields from BaseHttpHeaderResult plus
 * a result object carrying the ActivityModel content.
 */
package com.garvolix.practice.network.http.activity.getByUser;

import com.garvolix.practice.db.jobshow.ActivityModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.ArrayList;

public class GetByUserResult extends BaseHttpHeaderResult {

    private GetByUserResultData result;

    public GetByUserResultData getResult() {
        return result;
    }

    public void setResult(GetByUserResultData result) {
        this.result = result;
    }

    /**
     * GetByUserBinding reads isFirst, isLast and getNumberOfElements from this object; they are
     * not declared here.
     */
    public class GetByUserResultData extends BaseHttpResultData{

        private ArrayList<ActivityModel> content;

        public ArrayList<ActivityModel> getContent() {
            return content;
        }

        public void setContent(ArrayList<ActivityModel> content) {
            this.content = content;
        }
    }

}
