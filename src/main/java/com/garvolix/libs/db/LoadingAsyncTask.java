package com.garvolix.libs.db;

import android.os.AsyncTask;

/**
 * doInBackground runs off the main thread; its result reaches onPostExecute on the main thread.
 */
public class LoadingAsyncTask<T> extends AsyncTask<String, Integer, T> {

	private OnLoadingListener<T> onLoadingListener;

	public LoadingAsyncTask(OnLoadingListener<T> onLoadingListener) {
		this.onLoadingListener = onLoadingListener;
	}

	@Override
	protected T doInBackground(String... params) {
		return onLoadingListener.doInBackground();
	}

	@Override
	protected void onPostExecute(T result) {
		super.onPostExecute(result);
		onLoadingListener.onPostExecute(result);
	}

	public interface OnLoadingListener<T> {
		public T doInBackground();

		public void onPostExecute(T result);
	}
}
