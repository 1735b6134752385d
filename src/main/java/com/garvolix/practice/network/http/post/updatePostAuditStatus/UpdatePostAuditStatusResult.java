/*
 * Response model for the audit status update: the header fields come from BaseHttpHeaderResult,
 * and result holds the returned PracticePostApprove.
 */
package com.garvolix.practice.network.http.post.updatePostAuditStatus;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.PracticePostApprove;

public class UpdatePostAuditStatusResult extends BaseHttpHeaderResult {

    private PracticePostApprove result;

    public PracticePostApprove getResult() {
        return result;
    }

    public void setResult(PracticePostApprove result) {
        this.result = result;
    }

}
