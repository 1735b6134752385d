// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (analytics set-up): records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
