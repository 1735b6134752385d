/*
 * Models a practice-log reply: the header fields from BaseHttpHeaderResult plus a nested data
 * object that holds the log entries.
 */
package com.garvolix.practice.network.http.team.getPracticeLog;

import com.garvolix.practice.db.team.TeamLogModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

import java.util.ArrayList;

public class GetPracticeLogResult extends BaseHttpHeaderResult {

    private GetByUserResultData result;

    public GetByUserResultData getResult() {
        return result;
    }

    public void setResult(GetByUserResultData result) {
        this.result = result;
    }

	/**
	 * A non-static inner class, so each instance belongs to an enclosing GetPracticeLogResult. The
	 * getTotalPages method that the binding calls is inherited from BaseHttpResultData.
	 */
	public class GetByUserResultData extends BaseHttpResultData {

		private ArrayList<TeamLogModel> content;

		public ArrayList<TeamLogModel> getContent() {
			return content;
		}

		public void setContent(ArrayList<TeamLogModel> content) {
			this.content = content;
		}

	}

}
