package com.garvolix.practice;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.garvolix.backend.BackendServer;
import com.garvolix.backend.SchoolActions;
import com.garvolix.backend.UserActions;
import com.garvolix.libs.http.HttpCommand;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.utils.LoginChatServerAsyncTask;
import com.garvolix.practice.utils.Md5Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.sm.iml.hx.chat.ChatFactory;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in on this machine with the app pointed at it, a school
 * chosen and a user logged in the way the app's own screens do it, and waiting for answers that
 * loopj's threads post back to the main looper.
 */
public final class AppHarness {

    public static final String SCHOOL = "示例理工大学";

    private AppHarness() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** starts the backend stand-in and points the app's outer address at it */
    public static BackendServer startBackend() throws Exception {
        BackendServer server = new BackendServer().start();
        HttpConfig.getInstance().setOuterServerAddress(server.url());
        return server;
    }

    /** the school stored as LoginSelectSchoolActivity stores it; its url leads to the stand-in */
    public static void chooseSchool(BackendServer server, String collegeName) {
        Map<String, Object> school = server.store().find("schools", "collegeName", collegeName);
        String json = new Gson().toJson(SchoolActions.withUrl(server, school));
        PreferenceConfig.getInstance(context()).setSchoolHttpModel(json);
        HttpConfig.getInstance().setServerAddress(server.url() + "/tsh/app/");
    }

    /** chooses SCHOOL and logs the user in with the app's login command, then into chat (as LoginActivity.loginGo) */
    public static void login(BackendServer server, String phone) {
        chooseSchool(server, SCHOOL);
        final boolean[] done = new boolean[2];
        UserApiClient.getInstance().login2(context(), phone, Md5Utils.md5(UserActions.PASSWORD), "", "1",
                Build.MODEL, Build.VERSION.RELEASE, "", SCHOOL, new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                        done[0] = true;
                        done[1] = isSuccess;
                    }
                });
        waitFor(() -> done[0]);
        assertTrue("login of " + phone, done[1]);
        new LoginChatServerAsyncTask(context()).execute();
        waitFor(() -> ChatFactory.getInstance().getDefaultChatEngine(context()).getSDKHelper().isLogined());
        PreferenceConfig.getInstance(context()).setFirst(false);
        idle();
    }

    /** runs what is due on the main looper */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** idles the main looper until the condition holds (answers come from loopj's threads); fails after 10 s */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** lets requests in flight come back: idles the main looper for a while, and until no HTTP request is running */
    public static void settle() {
        ThreadPoolExecutor http = httpPool();
        long start = System.currentTimeMillis();
        long end = start + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (System.currentTimeMillis() - start >= 300 && http.getActiveCount() == 0 && http.getQueue().isEmpty()) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** the threads of the app's one HTTP client (HttpCommand.CLIENT) */
    private static ThreadPoolExecutor httpPool() {
        try {
            Field client = HttpCommand.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            return (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
