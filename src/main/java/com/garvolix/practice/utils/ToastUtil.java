/*
 * Shows toasts from text or string resources, making a new toast on every call. It also keeps one
 * cached, centered toast for index letters.
 */
package com.garvolix.practice.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class ToastUtil {
    /** 字母提示，滑动字母栏时复用同一个，不排队 */
    private static Toast letterToast;

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        // The resource ID is resolved through the given context before the toast is shown.
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * 字母栏选中的字母，显示在屏幕中间
     */
    public static void showLetter(Context context, String letter) {
        if (letterToast == null) {
            // The cached toast is created from the application context, so the static field does
            // not hold on to an activity. After that, later callers' contexts are not used.
            letterToast = Toast.makeText(context.getApplicationContext(), letter, Toast.LENGTH_SHORT);
            letterToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            letterToast.setText(letter);
        }
        letterToast.show();
    }
}
