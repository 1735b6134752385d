package com.garvolix.practice.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garvolix.practice.AppHarness;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.UserConfig;
import com.sm.iml.hx.chat.ChatFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Driving the start and login screens as a user does: a fresh install, opening the screen that the
 * last one started, typing, tapping, reading the toast.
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

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** the activity the app started last, checked to be of this class and opened with its intent */
    public static <T extends Activity> T openNext(Class<T> screen) {
        Intent next = nextStarted();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppHarness.idle();
    }

    /** waits for a toast with this text (answers arrive from the stand-in on loopj's threads) */
    public static void waitForToast(final String text) {
        AppHarness.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the code the SMS stand-in sent to this phone, as the user reads it from the text message */
    public static String smsCode(String phone) {
        AppHarness.idle();
        return SMSSDK.getLastCode(phone);
    }
}
