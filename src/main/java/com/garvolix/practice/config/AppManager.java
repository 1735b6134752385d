/*
 * Keeps one process-wide stack of live activities, so any code can get the top screen or close
 * screens by instance, by class or all at once. The stack is static and shared, and getAppManager
 * only hands out a single accessor to it.
 */
package com.garvolix.practice.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理：BaseActivity创建时入栈、销毁时出栈，栈顶即当前界面
 */
public class AppManager {

    private static AppManager instance;
    private static Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** 添加Activity到栈 */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** 当前Activity（最后入栈的），栈空时为null */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /** 栈中是否有该类的Activity */
    public boolean findActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            // Exact class comparison, so an instance of a subclass of cls does not count as a
            // match.
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /** 出栈并结束指定的Activity */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Removal comes first, and finish is skipped for an activity that is already
            // finishing, so calling this twice for one activity does nothing more.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 结束该类的所有Activity */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from activityStack, which would
        // break iteration over the stack itself.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /** 结束所有Activity */
    public void finishAllActivity() {
        // Each pass removes the current top, so the stack shrinks by one each time until it is
        // empty, closing the newest screen first.
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }
}
