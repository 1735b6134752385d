// Stand-in for Mob ShareSDK (cn.sharesdk.framework.ShareSDK), a sharing and third-party sign-in
// service: no network; sharing reports completion to the platform's listener, and no platform is
// ever authorised for sign-in.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
