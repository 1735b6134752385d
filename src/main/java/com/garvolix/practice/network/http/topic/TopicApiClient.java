/*
 * Exposes the topic endpoints through one shared client. Each method builds request parameters,
 * creates the matching command, attaches a completion listener and starts the request. Results
 * reach the caller's UIListener, which gets the binding with true from the success runnable or
 * false from the failure runnable.
 */
package com.garvolix.practice.network.http.topic;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.TopicModel;
import com.garvolix.practice.network.http.topic.getAll.GetAllCmd;
import com.garvolix.practice.network.http.topic.getAll.GetAllComplete;
import com.garvolix.practice.network.http.topic.setFavorites.SetFavoritesCmd;
import com.garvolix.practice.network.http.topic.setFavorites.SetFavoritesComplete;

import java.util.List;

public class TopicApiClient {

    /**
     * Created on the first getInstance call; the client holds no per-request state, since each
     * call keeps its data in locals.
     */
    private static TopicApiClient topicApiClient;

    private TopicApiClient() {

    }

    public static TopicApiClient getInstance() {
        if (topicApiClient == null) {
            topicApiClient = new TopicApiClient();
        }
        return topicApiClient;
    }

    /**
     * 获取全部话题接口
     */
    public void getAll(Context context, final UIListener uiListener) {
        RequestParameters param = new RequestParameters();
        HttpCommand httpCmd = GetAllCmd.create(context, param);
        // new Handler() binds to the calling thread's Looper, so getAll must run on a thread that
        // has one, such as the main thread, or the Handler constructor throws.
        ICompleteListener completeListener = new GetAllComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    @Override
                    public void run() {
                        // getBinding is inherited from BaseRefreshUIRunnable; the boolean tells
                        // the listener which of the two runnables fired.
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                }
        );
        // The listener is attached before execute so that it is in place when the command
        // completes.
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    /**
     * 设置收藏接口
     */
    public void setFavorites(Context context, List<TopicModel> topicModelList, final UIListener uiListener) {
        RequestParameters param = new RequestParameters();
        // The whole list goes in as one value under the "topicList" key rather than one entry per
        // topic.
        param.put("topicList",topicModelList);
        HttpCommand httpCmd = SetFavoritesCmd.create(context, param);
        // Wired the same way as getAll, so the same Looper requirement applies to the calling
        // thread.
        ICompleteListener completeListener = new SetFavoritesComplete(context, new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                }
        );
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }
}
