// Stand-in for Umeng analytics' com.umeng.analytics.AnalyticsConfig (an analytics service): records nothing.
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void setAppkey(String appkey) {
    }

    public static void setChannel(String channel) {
    }
}
