/*
 * Reply to a send-comment request: the inherited header fields plus one CommentModel, which
 * SendCommentBinding reads. The CommentModel stays null until setResult is called.
 */
package com.garvolix.practice.network.http.activity.sendComment;

import com.garvolix.practice.db.jobshow.CommentModel;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;

public class SendCommentResult extends BaseHttpHeaderResult {

    private CommentModel result;

    /**
     * @return the result
     */
    public CommentModel getResult() {
        return result;
    }

    /**
     * @param result the result to set
     */
    public void setResult(CommentModel result) {
        this.result = result;
    }

}
