/*
 * Starts user-data initialisation in the background: it launches a LoadAsyncTask, and when that
 * task's listener reports onLoaded, it requests user info from ImApiClient. A failed request shows
 * a toast; a successful one does nothing here.
 */
package com.garvolix.practice.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.im.ImApiClient;

public class InitDataAsyncTask extends AsyncTask<Void, Integer, Integer> {
	private Context context;

	public InitDataAsyncTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// 异步加载完成后获取用户信息
		new LoadAsyncTask<String>(new LoadAsyncTask.OnLoadListener() {

			@Override
			public void onLoading() {
			}

			@Override
			public void onLoaded() {
				getInfo();
			}
		}).execute("");
		// Returns null as soon as the inner task starts. The info request happens later in
		// onLoaded, so this task's Integer result carries no status.
		return null;
	}

	/**
	 * 获取单个用户信息
	 */
	private void getInfo() {
		ImApiClient.getInstance().getInfo(context, new UIListener() {

			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (!isSuccess) {
                    ToastUtil.show(context, R.string.init_data_fail_text);
                }
            }
		});
	}
}
