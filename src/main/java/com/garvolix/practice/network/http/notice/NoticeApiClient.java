/*
 * Sends the notice read-receipt request and reports its outcome to a UIListener. read builds the
 * command with an empty parameter set, attaches a NoticeReadComplete holding a success runnable
 * and a failure runnable, and executes it. Each runnable forwards its binding with true or false.
 * The instance is created lazily and holds no other state.
 */
package com.garvolix.practice.network.http.notice;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.notice.read.NoticeReadCmd;
import com.garvolix.practice.network.http.notice.read.NoticeReadComplete;

public class NoticeApiClient {
    private static NoticeApiClient noticeApiClient;
    private NoticeApiClient() {}
    public static NoticeApiClient getInstance() {
        if(null == noticeApiClient) {
            noticeApiClient = new NoticeApiClient();
        }
        return noticeApiClient;
    }

    /**
     * 回执已读
     * @param context 上下文
     * @param uiListener 监听接口，数据请求结束后通知UI层数据类型，数据对象等
     */
    public void read(Context context, final UIListener uiListener) {
        // No parameters are added; read takes no request arguments beyond the context.
        RequestParameters parameters = new RequestParameters();
        HttpCommand httpCmd = NoticeReadCmd.create(context, parameters);
        // new Handler() binds to the calling thread's Looper and throws if that thread has none,
        // so read must be called from a thread with a Looper.
        ICompleteListener completeListener = new NoticeReadComplete(context,
                new Handler(),
                new BaseRefreshUIRunnable<IModelBinding<String,?>>(){
                    @Override
                    public void run() {
                        //获取成功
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
}
