/*
 * Shows a splash screen for at least two seconds, then chooses the next screen. If the chat engine
 * reports a logged-in session, groups and conversations are loaded during the wait, and only the
 * time left over is spent sleeping. After loading, it opens the guide on first use, the main
 * screen when a saved user key exists, or the login screen otherwise. Lifecycle calls are passed
 * to UMengConfig to refresh online parameters and record visits.
 */
package com.garvolix.practice.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.UMengConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.utils.LoadAsyncTask;
import com.garvolix.practice.utils.StringUtils;

/**
 * 欢迎页
 *
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * 延迟时间
     */
    private static final int sleepTime = 2000;
    /**
     * Assigned in redirectToMain before the task starts; onLoading reads it to check login and
     * load chat data.
     */
    private IChatEngine chatEngine;

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_layout);
        redirectToMain();
    }

    /**
     * 自动登录后重定向具体页面
     */
    private void redirectToMain() {
        chatEngine = ChatFactory.getInstance().getDefaultChatEngine(this);
        LoadAsyncTask<Void> loadAsyncTask = new LoadAsyncTask<Void>(
                new LoadAsyncTask.OnLoadListener() {

                    @Override
                    public void onLoading() {
                        // Loading runs only for an existing chat login; otherwise there is nothing
                        // to load and the screen simply waits.
                        if (chatEngine.getSDKHelper().isLogined()) {
                            long start = System.currentTimeMillis();
                            chatEngine.getGroupManager().loadAllGroups();
                            chatEngine.getChatManager()
                                    .loadAllConversations();
                            // 等待sleeptime时长
                            long costTime = System.currentTimeMillis()
                                    - start;
                            // 保证加载组件--时间在2000毫秒以上
                            if (sleepTime - costTime > 0) {
                                try {
                                    Thread.sleep(sleepTime - costTime);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                // With no login the full 2000 ms is spent sleeping; an interrupt
                                // only ends the wait early.
                                Thread.sleep(sleepTime);
                            } catch (InterruptedException e) {
                            }
                        }
                    }

                    @Override
                    public void onLoaded() {

                        // 判断是否第一次使用
                        boolean isFirst = PreferenceConfig.getInstance(
                                WelcomeActivity.this).isFirst();
                        // The first-use check wins over login state, so a first launch always
                        // shows the guide, even with a saved key.
                        if (isFirst) {
                            startActivity(new Intent(
                                    WelcomeActivity.this,
                                    GuideActivity.class));
                        } else {
                            // 判断是否已登录
                            String key = UserConfig.getInstance(
                                    WelcomeActivity.this).getKey();
                            // A non-empty stored key counts as logged in and goes straight to the
                            // main screen; an empty or missing key goes to login.
                            if (!StringUtils.isEmpty(key)) {
                                SLApplication.startMain(WelcomeActivity.this);
                            } else {
                                SLApplication.startLogin(WelcomeActivity.this);
                            }
                        }
                        // Finishing in every branch removes the splash from the back stack.
                        finish();
                    }
                });
        loadAsyncTask.execute("");
    }

    /**
     * 刷新在线参数
     */
    @Override
    protected void onStart() {
        super.onStart();
        UMengConfig.getInstance().updateOnlineConfig(this);
    }

    /*
     * 统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        UMengConfig.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengConfig.getInstance().onPause(this);
    }
}
