/*
 * Logs the current user into the chat server from a background thread, with the chat user name and
 * password from UserConfig. A Handler turns the login callbacks into toasts on the main thread:
 * progress and error each show a toast, and success shows nothing.
 */
package com.garvolix.practice.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.chat.listener.ICallBack;
import com.garvolix.practice.config.UserConfig;

public class LoginChatServerAsyncTask extends AsyncTask<Void, Integer, Void> {
    private Context context;

    public LoginChatServerAsyncTask(Context context) {
        this.context = context;
        // The Handler is bound to the main looper, so the toasts run on the UI thread whatever
        // thread the chat callbacks arrive on. Creating it in the constructor makes sure it exists
        // before doInBackground starts.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case ING:
                        ToastUtil.show(context, "环信登录中……");
                        break;
                    case ERROR:
                        ToastUtil.show(context, "环信登录失败");
                        break;
                    case SUCCESS:
                        break;

                    default:
                        break;
                }
            }
        };
    }

    private static final int ING = 1;
    private static final int ERROR = 2;
    private static final int SUCCESS = 3;
    private Handler handler;

    @Override
    protected Void doInBackground(Void... params) {
        loginChatServer();
        return null;
    }

    private void loginChatServer() {
        try {
            String chatUserPassword = UserConfig.getInstance(context).getChatPassword();
            ChatFactory.getInstance().getDefaultChatEngine(context).getChat().setAutoLogin(true);
            // An empty or null stored password is replaced by a fixed default before login, and
            // auto-login has already been switched on just above.
            ChatFactory.getInstance().getDefaultChatEngine(context)
                    .getChatManager().login(context, UserConfig.getInstance(context).getImUserName(),
                    TextUtils.isEmpty(chatUserPassword) ? "123456" : chatUserPassword, new ICallBack() {
                        @Override
                        public void onSuccess() {
                            handler.sendEmptyMessage(SUCCESS);
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                            // Every progress callback posts ING, so a login that reports progress
                            // several times shows the toast several times.
                            handler.sendEmptyMessage(ING);
                        }

                        @Override
                        public void onError(int code, String message) {
                            handler.sendEmptyMessage(ERROR);
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while starting the login are printed and dropped. No ERROR message
            // is sent for them, so no failure toast appears.
            e.printStackTrace();
        }
    }
}
