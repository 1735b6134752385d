// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (an analytics service): records nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * All methods here are empty, whereas Umeng's agent records sessions and pages.
 */
public class MobclickAgent {

    public static void setDebugMode(boolean debugMode) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
