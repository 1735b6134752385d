/*
 * Stores app-wide flags, counters, version numbers and strings in one private SharedPreferences
 * file through a lazily created singleton. getInstance builds the object on its first call and
 * returns that same instance afterwards, so every caller reads and writes the same preferences.
 * Each setter puts one value on the single shared Editor and commits straight away. Each getter
 * reads directly from the preferences with a fixed default, so a key that was never written yields
 * that default instead of failing.
 */
package com.garvolix.practice.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceConfig {
    /**
     * SP_NAME names the preferences file on disk. Renaming it or any KEY_ constant leaves earlier
     * saved values unreachable, and the getters silently fall back to their defaults.
     */
    private static final String	SP_NAME	= "Info";
    private static final String	KEY_IS_FIRST = "isFirst";
    private static final String	KEY_IS_NOTIFICATION	= "isNotification";
    private static final String	KEY_IS_FIND_FIRST = "isFindFirst";
    private static final String	KEY_IS_WELCOME_FIRST = "isWelcomeFirst";
    private static final String KEY_IS_LOGIN = "isLogin";

    private static final String KEY_IS_CLOSE_LOCATION = "isCloseLocation";
    private static final String	KEY_NOTIFICATION_WAIT_COUNT	= "notification_wait_count";
    private static final String	KEY_NOTIFICATION_NOTICE_COUNT	= "notification_notice_count";
    private static final String	KEY_POSITION_TAG_VERSION	= "position_tag_version";
    private static final String	KEY_MESSAGE_SWITCH	= "messageSoundSwitch";
    private static final String	KEY_SCHOOL_HTTP_MODEL	= "school_http_model";
    private static final String	KEY_SHOW_PROFILE = "show_profile";
    private static final String	KEY_CURRENT_TEAMID = "currentTeamID";
    private static final String	KEY_HISTORY_NO = "historyNO";
    private static final String	KEY_CURRENT_RUNNING_FOREGROUND = "isCurrentRunningForeground";

    private static final String	KEY_COLLEGE_VERSION = "college_version";

    /**
     * Holds the one shared instance; it is created on the first getInstance call and never reset.
     */
    private static PreferenceConfig	mInstance	= null;
    private SharedPreferences		mSharePre;
    private SharedPreferences.Editor		mEditor;

    /**
     * One Editor is created here and reused for every write instead of calling edit() per write.
     * The lint suppression covers the fact that no commit follows edit() in this constructor,
     * because each setter commits on its own.
     */
    @SuppressLint("CommitPrefEdits")
    private PreferenceConfig(Context contenxt) {
        mSharePre = contenxt.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        mEditor = mSharePre.edit();
    }

    /**
     * Only the Context passed on the very first call is used to open the file; arguments on later
     * calls have no effect.
     */
    public static PreferenceConfig getInstance(Context contenxt) {
        if (mInstance == null) {
            mInstance = new PreferenceConfig(contenxt);
        }
        return mInstance;
    }

    /**
     * Generic string write for keys outside the named constants. commit() writes synchronously,
     * and its boolean success result is ignored.
     */
    public void save(String key, String value) {
        mEditor.putString(key, value).commit();
    }

    /**
     * A missing key returns an empty string rather than null.
     */
    public String getValue(String key) {
        return mSharePre.getString(key, "");
    }

    public void setCloseLocation(boolean isFirst) {
        mEditor.putBoolean(KEY_IS_CLOSE_LOCATION, isFirst).commit();
    }

    /**
     * Defaults to true when never stored, as do isFirst, isNotification, isFindFirst,
     * isWelcomeFirst and getShowProfile.
     */
    public boolean isCloseLocation() {
        return mSharePre.getBoolean(KEY_IS_CLOSE_LOCATION, true);
    }

    public boolean isFirst() {
        return mSharePre.getBoolean(KEY_IS_FIRST, true);
    }

    public void setFirst(boolean isFirst) {
        mEditor.putBoolean(KEY_IS_FIRST, isFirst).commit();
    }

    public boolean isNotification() {
        return mSharePre.getBoolean(KEY_IS_NOTIFICATION, true);
    }

    public void setNotification(boolean isNotification) {
        mEditor.putBoolean(KEY_IS_NOTIFICATION, isNotification).commit();
    }

    public int getNotificationWaitCount() {
        return mSharePre.getInt(KEY_NOTIFICATION_WAIT_COUNT, 0);
    }

    public void setNotificationWaitCount(int notificationCount) {
        mEditor.putInt(KEY_NOTIFICATION_WAIT_COUNT, notificationCount).commit();
    }

    public int getNotificationNoticeCount() {
        return mSharePre.getInt(KEY_NOTIFICATION_NOTICE_COUNT, 0);
    }

    public void setNotificationNoticeCount(int notificationCount) {
        mEditor.putInt(KEY_NOTIFICATION_NOTICE_COUNT, notificationCount).commit();
    }

    /**
     * Adds the two stored counts, each of which is 0 when never set; for example, 3 notice and 2
     * wait give 5.
     */
    public int getNotificationAllCount() {
        return getNotificationNoticeCount() + getNotificationWaitCount();
    }

    /**
     * Stored as a long and read back as 0 when absent, so a first comparison against any positive
     * version sees it as older.
     */
    public long getPositionTagVersion() {
        return mSharePre.getLong(KEY_POSITION_TAG_VERSION, 0);
    }

    public void setPositionTagVersion(long version) {
        mEditor.putLong(KEY_POSITION_TAG_VERSION, version).commit();
    }

    public long getCollegeVersion() {
        return mSharePre.getLong(KEY_COLLEGE_VERSION, 0);
    }

    public void setCollegeVersion(long version) {
        mEditor.putLong(KEY_COLLEGE_VERSION, version).commit();
    }

    public boolean isFindFirst() {
        return mSharePre.getBoolean(KEY_IS_FIND_FIRST, true);
    }

    public void setFindFirst(boolean isFindFirst) {
        mEditor.putBoolean(KEY_IS_FIND_FIRST, isFindFirst).commit();
    }

    public boolean isWelcomeFirst() {
        return mSharePre.getBoolean(KEY_IS_WELCOME_FIRST, true);
    }

    public void setWelcomeFirst(boolean isWelcomeFirst) {
        mEditor.putBoolean(KEY_IS_WELCOME_FIRST, isWelcomeFirst).commit();
    }

    public void setMessageSwitch(int messageSwitch) {
        mEditor.putInt(KEY_MESSAGE_SWITCH, messageSwitch).commit();
    }

    /**
     * Kept as an int rather than a boolean and reads as 0 when never set.
     */
    public int getMessageSwitch() {
        return mSharePre.getInt(KEY_MESSAGE_SWITCH, 0);
    }

    public void setSchoolHttpModel(String school_http_model) {
        mEditor.putString(KEY_SCHOOL_HTTP_MODEL, school_http_model).commit();
    }

    public String getSchoolHttpModel() {
        return mSharePre.getString(KEY_SCHOOL_HTTP_MODEL, "");
    }

    public void setShowProfile(boolean showProfile) {
        mEditor.putBoolean(KEY_SHOW_PROFILE, showProfile).commit();
    }

    public boolean getShowProfile() {
        return mSharePre.getBoolean(KEY_SHOW_PROFILE, true);
    }

    public void setCurrentTeamID(String currentTeamId) {
        mEditor.putString(KEY_CURRENT_TEAMID, currentTeamId).commit();
    }

    public String getCurrentTeamID() {
        return mSharePre.getString(KEY_CURRENT_TEAMID, "");
    }

    public void setHistoryNO(String historyPhone) {
        mEditor.putString(KEY_HISTORY_NO, historyPhone).commit();
    }

    public String getHistoryNO() {
        return mSharePre.getString(KEY_HISTORY_NO, "");
    }

    public void setCurrentRunningForeground(boolean isCurrentRunningForeground) {
        mEditor.putBoolean(KEY_CURRENT_RUNNING_FOREGROUND, isCurrentRunningForeground).commit();
    }

    /**
     * Unlike the other boolean getters, this one defaults to false.
     */
    public boolean getCurrentRunningForeground() {
        return mSharePre.getBoolean(KEY_CURRENT_RUNNING_FOREGROUND, false);
    }
}
