/*
 * Entry point for the two news requests. Each method packs its arguments into RequestParameters,
 * builds the matching command, attaches a completion listener and executes it. The listener is
 * given two runnables; whichever one runs forwards the binding it holds to the UIListener, with
 * true for success or false for failure. The single instance is created lazily on the first
 * getInstance call and keeps no state of its own, so requests do not share anything through it.
 */
package com.garvolix.practice.network.http.news;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.news.getListByType.GetListByTypeCmd;
import com.garvolix.practice.network.http.news.getListByType.GetListByTypeComplete;
import com.garvolix.practice.network.http.news.typeList.TypeListCmd;
import com.garvolix.practice.network.http.news.typeList.TypeListComplete;

public class NewsApiClient {
    private static NewsApiClient newsApiClient;
    private NewsApiClient() {}

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static NewsApiClient getInstance() {
        if(null == newsApiClient) {
            newsApiClient = new NewsApiClient();
        }
        return newsApiClient;
    }

    /**
     * 获取新闻类型列表
     * @param context 上下文
     * @param roleType 角色类型
     * @param uiListener 监听接口，数据请求结束后通知UI层数据类型，数据对象等
     */
    public void typeList(Context context, String roleType, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
        parameters.put(TypeListCmd.KEY_ROLETYPE, roleType);
        HttpCommand httpCmd = TypeListCmd.create(context, parameters);
        // new Handler() attaches to the Looper of the calling thread and throws if that thread has
        // none, so typeList must be called from a thread with a Looper, such as the main thread.
        ICompleteListener completeListener = new TypeListComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?,?>>(){
                    @Override
                    public void run() {
                        //数据类型是IModelBinding，获取成功
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String,?>>(){
                    @Override
                    public void run() {
                        //数据类型是String，获取失败
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }

    /**
     * 获取某分类下的新闻列表
     * @param context 上下文
     * @param page 当前页
     * @param size 每页数据量
     * @param newsTypeId 分类ID
     * @param uiListener 更新UI的监听
     */
    public void getListByType(Context context, int page, int size, String newsTypeId, final UIListener uiListener) {
        RequestParameters parameters = new RequestParameters();
        // page and size travel as decimal strings, so page 2 and size 20 are sent as "2" and "20".
        parameters.put(GetListByTypeCmd.KEY_PAGE, String.valueOf(page));
        parameters.put(GetListByTypeCmd.KEY_SIZE, String.valueOf(size));
        parameters.put(GetListByTypeCmd.KEY_NEWSTYPEID, newsTypeId);
        HttpCommand httpCmd = GetListByTypeCmd.create(context, parameters);
        // Same wiring as typeList: the first runnable reports its binding with true, the second
        // with false, and the Handler again binds to the calling thread's Looper.
        ICompleteListener completeListener = new GetListByTypeComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<?,?>>(){
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), true);
                    }
                },
                new BaseRefreshUIRunnable<IModelBinding<String,?>>(){
                    @Override
                    public void run() {
                        uiListener.callBack(getBinding(), false);
                    }
                });
        httpCmd.setCompleteListener(completeListener);
        httpCmd.execute();
    }
}
