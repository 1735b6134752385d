/*
 * Runs the listener's onLoading on the AsyncTask worker thread and hands its boolean, boxed, to
 * onLoaded on the main thread. The URL parameters passed to execute are not read.
 */
package com.garvolix.practice.utils;

import android.os.AsyncTask;

public class LoadTableAsyncTask extends AsyncTask<String, Integer, Boolean> {

    private OnLoadTableListener onLoadTableTListener;

    public LoadTableAsyncTask(OnLoadTableListener onLoadTableTListener) {
        this.onLoadTableTListener = onLoadTableTListener;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        return onLoadTableTListener.onLoading();
    }

    @Override
    protected void onPostExecute(Boolean loadingResult) {
        super.onPostExecute(loadingResult);
        onLoadTableTListener.onLoaded(loadingResult);
    }

    public interface OnLoadTableListener {
        public boolean onLoading();

        public void onLoaded(Boolean loadingResult);
    }
}
