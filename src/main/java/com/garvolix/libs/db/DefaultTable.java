/*
 * Subclasses override only the storage primitives. insertOrUpdate, the two list methods and all
 * four async wrappers are built on those primitives, so each composite picks up an override
 * automatically. The Context is held for the table's lifetime and exposed through getContext.
 */
package com.garvolix.libs.db;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Base of every table. A table overrides the operations it supports; the others report failure
 * (false or null). The async methods run the matching sync method off the main thread and hand
 * its result to the listener on the main thread.
 */
public abstract class DefaultTable<T> implements ITable<T> {

	private Context context;

	public DefaultTable(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * A positive affected-row count counts as success: 1 gives true, while 0 or -1 gives false.
	 */
	protected boolean isSuccess(int row) {
		return row > 0;
	}

	@Override
	public boolean insert(T object) {
		return false;
	}

	@Override
	public boolean update(T object) {
		return false;
	}

	@Override
	public boolean insertOrUpdate(T object) {
		// Tries update first. Because || short-circuits, insert runs only when update returns
		// false. With neither method overridden the result is false.
		return update(object) || insert(object);
	}

	@Override
	public boolean delete(T object) {
		return false;
	}

	@Override
	public boolean deleteAll() {
		return false;
	}

	@Override
	public boolean deleteAll(List<T> objects) {
		boolean result = false;
		if (objects != null) {
			for (T object : objects) {
				// |= does not short-circuit, so delete runs for every object. The result is true
				// if at least one delete succeeded; a null or empty list gives false.
				result |= delete(object);
			}
		}
		return result;
	}

	@Override
	public void insertAll(List<T> objects) {
		// objects must be non-null; the result of each insert is ignored.
		for (T object : objects) {
			insert(object);
		}
	}

	@Override
	public T queryById(String id) {
		return null;
	}

	@Override
	public T queryById(Integer id) {
		return null;
	}

	@Override
	public T query(String value) {
		return null;
	}

	@Override
	public List<T> query(Map<String, Object> fields) {
		return null;
	}

	@Override
	public List<T> queryByAll() {
		return null;
	}

	@Override
	public List<T> queryByAll(Integer id) {
		return null;
	}

	@Override
	public void asyncInsert(final T object, final UIListener<Boolean> listener) {
		// Each call creates and executes a new LoadingAsyncTask. The empty string argument is
		// ignored by its doInBackground.
		new LoadingAsyncTask<Boolean>(new LoadingAsyncTask.OnLoadingListener<Boolean>() {
			@Override
			public Boolean doInBackground() {
				return insert(object);
			}

			@Override
			public void onPostExecute(Boolean result) {
				// listener must be non-null. It receives the sync result unchanged, so false also
				// arrives through onSuccess.
				listener.onSuccess(result);
			}
		}).execute("");
	}

	@Override
	public void asyncUpdate(final T object, final UIListener<Boolean> listener) {
		new LoadingAsyncTask<Boolean>(new LoadingAsyncTask.OnLoadingListener<Boolean>() {
			@Override
			public Boolean doInBackground() {
				return update(object);
			}

			@Override
			public void onPostExecute(Boolean result) {
				listener.onSuccess(result);
			}
		}).execute("");
	}

	@Override
	public void asyncQueryByAll(final UIListener<List<T>> listener) {
		new LoadingAsyncTask<List<T>>(new LoadingAsyncTask.OnLoadingListener<List<T>>() {
			@Override
			public List<T> doInBackground() {
				return queryByAll();
			}

			@Override
			public void onPostExecute(List<T> result) {
				listener.onSuccess(result);
			}
		}).execute("");
	}

	@Override
	public void asyncQueryByAll(final Integer id, final UIListener<List<T>> listener) {
		// id is captured by the anonymous listener and read on the background thread.
		new LoadingAsyncTask<List<T>>(new LoadingAsyncTask.OnLoadingListener<List<T>>() {
			@Override
			public List<T> doInBackground() {
				return queryByAll(id);
			}

			@Override
			public void onPostExecute(List<T> result) {
				listener.onSuccess(result);
			}
		}).execute("");
	}
}
