/*
 * Runs the listener's onLoading on the AsyncTask worker thread and its onLoaded on the main thread
 * afterwards. The string parameters are ignored, and doInBackground always returns null, so
 * onPostExecute receives null.
 */
package com.garvolix.practice.utils;

import android.os.AsyncTask;

public class LoadAsyncTask<T> extends AsyncTask<String, Integer, T> {

    private OnLoadListener onLoadListener;

    public LoadAsyncTask(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    @Override
    protected T doInBackground(String... params) {
        onLoadListener.onLoading();

        return null;
    }

    @Override
    protected void onPostExecute(T taskResult) {
        super.onPostExecute(taskResult);
        onLoadListener.onLoaded();
    }

    public interface OnLoadListener {
        public void onLoading();

        public void onLoaded();
    }
}
