/*
 * Holds a notice's read count as a primitive long, which defaults to 0 and is never null.
 */
package com.garvolix.practice.network.http.team.noticeReadNum;

import com.garvolix.practice.network.base.BaseHttpHeaderResult;

/**
 * 通知的已读人数
 */
public class NoticeCalReadedNumResult extends BaseHttpHeaderResult {

    private long result;

    public long getResult() {
        return result;
    }
}
