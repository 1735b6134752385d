// Stand-in for Umeng's Flutter plugin com.umeng.umeng_common_sdk.UmengCommonSdkPlugin: records nothing.
package com.umeng.umeng_common_sdk;

import android.content.Context;

public class UmengCommonSdkPlugin {

    public static void setContext(Context context) {
    }
}
