// Stand-in for the Baidu map Flutter plugin's com.baidu.mapapi.base.BmfMapApplication (map SDK
// set-up): there is no map engine here, so it does nothing.
package com.baidu.mapapi.base;

import android.content.Context;

public class BmfMapApplication {

    public static void initBaiduMap(Context context) {
    }
}
