/*
 * Adds nothing to DefaultHttpComplete: the constructor forwards the context, handler and the
 * success and failure UI runnables, giving the task detail request its own completion type.
 */
package com.garvolix.practice.network.http.task.getDetails;

import android.content.Context;
import android.os.Handler;

import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IRefreshUIRunnable;

/**
 * 任务详情完成
 */
public class TaskGetDetailsComplete extends DefaultHttpComplete {

    public TaskGetDetailsComplete(Context context, Handler handler, IRefreshUIRunnable successRunnable,
            IRefreshUIRunnable failRunnable) {
        super(context, handler, successRunnable, failRunnable);
    }
}
