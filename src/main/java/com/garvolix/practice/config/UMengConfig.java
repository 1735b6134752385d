/*
 * Wraps MobclickAgent and AnalyticsConfig analytics calls behind a lazily created singleton and
 * adds helpers that pair page tracking with session tracking. initSDK switches on debug mode and
 * activity duration tracking. onStatisticsStart and onStatisticsEnd are meant to be called as a
 * pair from the same Context, so the page start and page end share one tag.
 */
package com.garvolix.practice.config;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class UMengConfig {

    public static final String KEY_LOGIN = "登录";
    public static final String KEY_JOB_SHOW = "秀一个";

    private static UMengConfig uMengConfig;

    private UMengConfig() {}

    public static UMengConfig getInstance() {
        if (uMengConfig == null) {
            uMengConfig = new UMengConfig();
        }
        return uMengConfig;
    }

    public void initSDK(Context context) {
        setDebugMode(true);
        openActivityDurationTrack(true);
    }

    public void setAppKey(String appKey) {
        AnalyticsConfig.setAppkey(appKey);
    }

    public void setChannel(String channel) {
        AnalyticsConfig.setChannel(channel);
    }

    public void setDebugMode(boolean isDebugMode) {
        MobclickAgent.setDebugMode(isDebugMode);
    }

    public void updateOnlineConfig(Context context) {
        MobclickAgent.updateOnlineConfig(context);
    }

    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public void openActivityDurationTrack(boolean isOpen) {
        MobclickAgent.openActivityDurationTrack(isOpen);
    }

    public void onPageStart(String tag) {
        MobclickAgent.onPageStart(tag);
    }

    public void onPageEnd(String tag) {
        MobclickAgent.onPageEnd(tag);
    }

    /**
     * Uses the Context's simple class name as the page tag, so an instance of LoginActivity is
     * tagged "LoginActivity". It then calls onResume to start the session.
     */
    public void onStatisticsStart(Context context) {
        onPageStart(context.getClass().getSimpleName());
        onResume(context);
    }

    /**
     * Ends the page under the same derived tag before calling onPause, reversing the order used in
     * onStatisticsStart.
     */
    public void onStatisticsEnd(Context context) {
        onPageEnd(context.getClass().getSimpleName());
        onPause(context);
    }
}
