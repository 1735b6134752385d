/*
 * Keeps a handful of post-related values in a private SharedPreferences file named by SP_NAME,
 * through one process-wide instance. getInstance builds that instance from the first context it is
 * given and returns it on every later call, ignoring later contexts. Each setter writes one key
 * and commits it at once through a single shared editor. Each getter reads its key back, falling
 * back to an empty string or 0 when the key was never stored, and clear removes every key in the
 * file.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 描述：
 * 岗位参数缓存信息
 */
public class PostParamsConfig {

    /**
     * 存放上一次实习时的UUID
     */
    private static final String PARAM_PRE_UUID = "preUUID";

    /**
     * 存放预计开始实习时间
     */
    private static final String PARAM_PRE_START_TIME = "prePracticeStartTime";
    /**
     * 存放岗位标记
     */
    private static final String PARAM_POST_FLAG = "postFlag";

    /**
     * 存放岗位切换类型
     */
    private static final String PARAM_CHANGE_TYPE = "changeType";

    /**
     * 存放岗位切换原因
     */
    private static final String PARAM_CHANGE_REASON = "changeReason";

    /**
     * 存放实际结束实习时间
     */
    private static final String PARAM_ACTUAL_ENDTIME = "actualEndTime";


    private static final String SP_NAME = "postParamsInfo";

    private SharedPreferences mSharePre;
    private Editor mEditor;

    private static PostParamsConfig mInstance = null;

    private PostParamsConfig(Context contenxt) {
        mSharePre = contenxt.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        // One editor is made here and reused by every setter and by clear.
        mEditor = mSharePre.edit();
    }

    public static PostParamsConfig getInstance(Context contenxt) {
        // Only the first caller's context is used to open the preferences file.
        if (mInstance == null) {
            mInstance = new PostParamsConfig(contenxt);
        }
        return mInstance;
    }

    /*
     * 存储上一次实习时的UUID
     */
    public void setPreUUID(String preUUID) {
        // commit writes synchronously, so the value is stored by the time this returns.
        mEditor.putString(PARAM_PRE_UUID, preUUID).commit();
    }

    /**
     * 获得上一次实习的UUID
     */
    public String getPreUUID() {
        return mSharePre.getString(PARAM_PRE_UUID, "");
    }

    /*
     * 存储预计开始实习时间
     */
    public void setPreStartTime(String prePracticeStartTime) {
        mEditor.putString(PARAM_PRE_START_TIME, prePracticeStartTime).commit();
    }

    /**
     * 获得预计开始实习时间
     */
    public String getPreStartTime() {
        return mSharePre.getString(PARAM_PRE_START_TIME, "");
    }

    /**
     * 存储岗位标记
     */
    public void setPostFlag(int postFlag) {
        mEditor.putInt(PARAM_POST_FLAG, postFlag).commit();
    }

    /**
     * 获得岗位标记
     */
    public int getPostFlag() {
        // 0 is returned both when the flag was stored as 0 and when it was never stored, so
        // callers can't tell those cases apart.
        return mSharePre.getInt(PARAM_POST_FLAG, 0);
    }

    /**
     * 存储岗位切换类型
     */
    public void setChangeType(int changeType) {
        mEditor.putInt(PARAM_CHANGE_TYPE, changeType).commit();
    }

    /**
     * 获得岗位切换类型
     */
    public int getChangeType() {
        // As with the flag, a missing change type reads as 0.
        return mSharePre.getInt(PARAM_CHANGE_TYPE, 0);
    }

    /**
     * 存储岗位切换原因
     */
    public void setChangeReason(String chageReason) {
        mEditor.putString(PARAM_CHANGE_REASON, chageReason).commit();
    }

    /**
     * 获得岗位切换原因
     */
    public String getChangeReason() {
        return mSharePre.getString(PARAM_CHANGE_REASON, "");
    }

    /**
     * 存储实际结束实习时间
     */
    public void setActualEndTime(String actualEndTime) {
        mEditor.putString(PARAM_ACTUAL_ENDTIME, actualEndTime).commit();
    }

    /**
     * 获得实际结束实习时间
     */
    public String getActualEndTime() {
        return mSharePre.getString(PARAM_ACTUAL_ENDTIME, "");
    }

    /**
     * 清除岗位缓存参数
     */
    public void clear() {
        // Removes every key in this preferences file, not only the six named above, and commit
        // then writes the emptied state.
        mEditor.clear();
        mEditor.commit();
    }
}
