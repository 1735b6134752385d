/*
 * Stateless helpers reached through a lazily created shared instance: the device brand, opening a
 * market details page, and checking whether a package is installed.
 */
package com.garvolix.practice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/**
 * 应用市场工具：手机品牌、打开应用市场的详情页、检测市场应用是否安装
 */
public class MarketUtils {

    private static MarketUtils tools;

    public static MarketUtils getTools() {
        if (tools == null) {
            tools = new MarketUtils();
        }
        return tools;
    }

    /**
     * 手机品牌（大写），服务器按它给出各市场的版本
     */
    public String getDeviceBrand() {
        // For example, brand "acme" returns "ACME".
        return Build.BRAND.toUpperCase();
    }

    /**
     * 用手机默认的应用市场打开本应用
     */
    public void startMarket(Context context) {
        // Opens this app's own page with any market that handles the link.
        startMarket(context, context.getPackageName(), null);
    }

    /**
     * 用指定的应用市场打开应用详情页
     */
    public void startMarket(Context context, String appPackageName, String marketPackageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        // Needed when context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Null lets the system pick a handler; otherwise only that market may open the link.
        if (marketPackageName != null) {
            intent.setPackage(marketPackageName);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // With no market, or with the named market not installed, startActivity throws
            // ActivityNotFoundException. It is logged here and nothing opens.
            e.printStackTrace();
        }
    }

    /**
     * 市场应用（百度、应用宝）是否已安装
     */
    public boolean isCheckBaiduOrYYB(Context context, String packageName) {
        try {
            // Works for any package name; a missing package throws NameNotFoundException and
            // returns false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
