// Stand-in for the chat library's com.sm.lib.chat.listener.ICallBack.
package com.sm.lib.chat.listener;

public interface ICallBack {

    void onSuccess();

    void onProgress(int progress, String status);

    void onError(int code, String message);
}
