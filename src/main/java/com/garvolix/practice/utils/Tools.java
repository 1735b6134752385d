/*
 * Static helpers for screen size and unit conversion, connection type, keyboard hiding, app
 * version, device ID, dialing, MIME lookup and size formatting. Helpers that need system state
 * read it from the passed context at call time, while SD_PATH alone is computed once when the
 * class loads.
 */
package com.garvolix.practice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 常用工具：屏幕尺寸、单位换算、网络、键盘、版本、电话
 */
public class Tools {
    /** SD卡根目录，以"/"结尾 */
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getPath() + "/";

    /** 网络类型：无网络 */
    public static final int NETWORK_NONE = 0;
    /** 网络类型：WIFI */
    public static final int NETWORK_WIFI = 1;
    /** 网络类型：手机网络 */
    public static final int NETWORK_MOBILE = 2;

    public static DisplayMetrics getWindowSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm with the default display's size and density.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getDisplayWidth(Activity activity) {
        return getWindowSize(activity).widthPixels;
    }

    /** 屏幕宽度平分成count份的宽度 */
    public static int getMetricViewWidth(Activity activity, int count) {
        // Integer division drops the remainder, so 1080 / 7 gives 154. A count of 0 throws
        // ArithmeticException.
        return getDisplayWidth(activity) / count;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so sp sizes follow it.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /** 0无网络，1 WIFI，2手机网络 */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than WIFI, ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != NETWORK_NONE;
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == NETWORK_WIFI;
    }

    /** 关闭软键盘 */
    public static void closeKeyBoard(Context context) {
        // Only an activity has a focused view to ask, so other contexts return without doing
        // anything.
        if (!(context instanceof Activity)) {
            return;
        }
        View view = ((Activity) context).getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty string stands in for the version name when the package lookup fails.
            return "";
        }
    }

    /** 手机IMEI；系统不给时用ANDROID_ID */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without phone permission, getDeviceId throws SecurityException, and it can also
            // return null. Both cases fall back to ANDROID_ID.
            String imei = tm.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 打电话（拨号界面） */
    public static void clickPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 按扩展名取MIME类型，不认识的为任意类型 */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        }
        return type == null ? "*/*" : type;
    }

    /** 字节数转成"x.xxMB" */
    public static String toMB(long size) {
        // Divides by 1024 twice and keeps two decimals with a US decimal point. For example,
        // 1572864 bytes gives "1.50MB".
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }
}
