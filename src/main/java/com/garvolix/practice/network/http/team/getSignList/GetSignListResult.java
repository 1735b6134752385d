/*
 * Models a sign-list reply: the BaseHttpHeaderResult header plus a nested data object whose
 * content list holds SignModel entries.
 */
package com.garvolix.practice.network.http.team.getSignList;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.SignModel;

import java.util.ArrayList;

public class GetSignListResult extends BaseHttpHeaderResult {

    private GetByUserResultData result;

    public GetByUserResultData getResult() {
        return result;
    }

    public void setResult(GetByUserResultData result) {
        this.result = result;
    }

	/**
	 * A separate type from the same-named class inside GetPracticeLogResult. As a non-static inner
	 * class, each instance needs an enclosing GetSignListResult, and its page count comes from
	 * BaseHttpResultData.
	 */
	public class GetByUserResultData extends BaseHttpResultData {

		private ArrayList<SignModel> content;

		public ArrayList<SignModel> getContent() {
			return content;
		}

		public void setContent(ArrayList<SignModel> content) {
			this.content = content;
		}

	}
}
