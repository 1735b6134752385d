/*
 * onCreate sets the static mContext, which is null before that, and initializes xUtils, which
 * x.http() in PostUtil relies on.
 */
package com.garvolix.practice;

import android.app.Application;
import android.content.Context;

import org.xutils.x;

/**
 * 应用基类：保存全局 Context，初始化 xUtils（热更新页的下载用它）
 */
public class BaseApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        x.Ext.init(this);
    }
}
