/*
 * Adds nothing to DefaultHttpComplete: the constructor passes the context, handler and the success
 * and failure UI runnables straight through, giving task lookups their own completion type.
 */
package com.garvolix.practice.network.http.task.find;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 查找任务完成
 */
public class TaskFindComplete extends DefaultHttpComplete {

    public TaskFindComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
            IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }
}
