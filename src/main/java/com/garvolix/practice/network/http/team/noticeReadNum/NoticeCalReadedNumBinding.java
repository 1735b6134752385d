/*
 * Exposes the read count from a notice read-count response as a Long.
 */
package com.garvolix.practice.network.http.team.noticeReadNum;

import android.content.Context;

import com.garvolix.practice.network.getModel.IModelBinding;

/**
 * @Title: NoticeCalReadedNumBinding.java
 * @Package com.garvolix.practice.network.http.team.noticeReadNum
 */
public class NoticeCalReadedNumBinding implements IModelBinding<Long, NoticeCalReadedNumResult> {

    /**
     * Defaults to 0, so a null response makes getDisplayData report 0; because of autoboxing the
     * returned Long is never null.
     */
    private long readNum;

    public NoticeCalReadedNumBinding(Context context, NoticeCalReadedNumResult result) {
        if (result != null) {
            readNum = result.getResult();
        }
    }

    @Override
    public Long getDisplayData() {
        return readNum;
    }
}
