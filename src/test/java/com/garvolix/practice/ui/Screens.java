package com.garvolix.practice.ui;

import android.app.Activity;

import com.garvolix.practice.AppHarness;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.UserConfig;
import com.sm.iml.hx.chat.ChatFactory;

import cn.smssdk.SMSSDK;

/**
 * Driving the start and login screens as a user does: a fresh install, tapping, reading the SMS code.
 */
public final class Screens {

    private Screens() {
    }

    /** the app as just installed: the singletons of earlier tests forget their user, school and SMS listeners */
    public static void freshInstall() {
        UserConfig.getInstance(AppHarness.context()).clear();
        PreferenceConfig preferences = PreferenceConfig.getInstance(AppHarness.context());
        preferences.setFirst(true);
        preferences.setSchoolHttpModel("");
        preferences.setHistoryNO("");
        ChatFactory.getInstance().getDefaultChatEngine(AppHarness.context()).getChatManager().logout();
        SMSSDK.unregisterAllEventHandler();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHarness.idle();
    }

    /** the code the SMS stand-in sent to this phone, as the user reads it from the text message */
    public static String smsCode(String phone) {
        AppHarness.idle();
        return SMSSDK.getLastCode(phone);
    }
}
