/*
 * Starts a LoadAsyncTask from the background thread and, once it reports loaded, requests the
 * position tag list from the server. The request carries the tag version stored in preferences,
 * and the response is ignored here. doInBackground returns null straight after launching, without
 * waiting.
 */
package com.garvolix.practice.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.position.PositionApiClient;

/**
 * @category 刷新岗位标签列表
 */
public class TagListAsyncTask extends AsyncTask<Void, Integer, Integer> {
    private Context context;

    public TagListAsyncTask(Context context) {
        this.context = context;
    }


    @Override
    protected Integer doInBackground(Void... value) {
        // The refresh runs only when this task calls onLoaded. onLoading does nothing.
        new LoadAsyncTask<>(new LoadAsyncTask.OnLoadListener() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onLoaded() {
                tagList();
            }
        }).execute("");
        return null;
    }

    /**
     * 刷新岗位标签列表
     */
    private void tagList() {
        // The version is read when the request is made, so it reflects whatever preferences hold
        // at that moment.
        final long positionTagVersion = PreferenceConfig.getInstance(context).getPositionTagVersion();
        PositionApiClient.getInstance().tagList(context, positionTagVersion, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {

            }
        });
    }
}
