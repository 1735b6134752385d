/*
 * Shape of the notice/read reply: the base header result plus a result object. That object holds
 * two lists of HttpMessageModel, one for notices and one for messages. NoticeReadBinding reads
 * both lists and stores their items.
 */
package com.garvolix.practice.network.http.notice.read;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.http.base.HttpMessageModel;

import java.util.List;

public class NoticeReadResult extends BaseHttpHeaderResult {

    /**
     * A non-static inner class, so each instance belongs to an enclosing NoticeReadResult. Either
     * list can be null; NoticeReadBinding checks both before looping.
     */
    public class NoticeReadResultData extends BaseHttpResultData {
        private List<HttpMessageModel> notice;
        private List<HttpMessageModel> message;

        public List<HttpMessageModel> getNotice() {
            return notice;
        }

        public void setNotice(List<HttpMessageModel> notice) {
            this.notice = notice;
        }

        public List<HttpMessageModel> getMessage() {
            return message;
        }

        public void setMessage(List<HttpMessageModel> message) {
            this.message = message;
        }
    }

    private NoticeReadResultData result;

    public NoticeReadResultData getResult() {
        return result;
    }

    public void setResult(NoticeReadResultData result) {
        this.result = result;
    }
}
