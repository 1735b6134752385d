package com.garvolix.practice;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.garvolix.practice.views.date.WheelView;
import com.garvolix.practice.views.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.sm.iml.hx.chat.ChatFactory;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in on this machine with the app pointed at it, a school
 * chosen and a user logged in the way the app's own screens do it, waiting for answers that
 * loopj's threads post back to the main looper, and driving screens as a user does: opening the
 * screen started last, typing, tapping a view, a shown text or a list's row, dragging a finger over
 * a view, the bottom menu, the dialog on top and its dates.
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

    /** the backend stand-in as a test's rule: started with the app pointed at it before each test, stopped after it */
    public static final class Backend extends BackendServer implements TestRule {
        @Override
        public Statement apply(final Statement test, Description description) {
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    start();
                    HttpConfig.getInstance().setOuterServerAddress(url());
                    try {
                        test.evaluate();
                    } finally {
                        stop();
                    }
                }
            };
        }
    }

    public static Map<String, Object> user(BackendServer server, String phone) {
        return server.store().find("users", "userPhone", phone);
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

    /** the screen of this class, started with the extras (names and String or Boolean values) */
    public static <T extends Activity> T start(Class<T> screen, Object... extras) {
        Intent intent = new Intent(context(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** the screen the app started last, checked to be this one */
    public static Intent next(Class<?> screen) {
        Intent next = nextStarted();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** the activity the app started last, checked to be of this class and opened with its intent */
    public static <T extends Activity> T openNext(Class<T> screen) {
        return Robolectric.buildActivity(screen, next(screen)).setup().get();
    }

    /** the screen that the activity started last, which must be of this class, opened */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** the screen that the activity started for a result, which must be of this class */
    public static ShadowActivity.IntentForResult started(Activity from, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** taps the view as a user would: the nearest view above it that takes taps (title bar items), or its row in a list */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** taps the shown text under the root */
    public static void tapText(View root, String text) {
        TextView view = text(root, text);
        assertNotNull("no " + text, view);
        tap(view);
    }

    public static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** the shown view below the root whose text is this one, or null */
    public static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** waits for a toast with this text (answers arrive from the stand-in on loopj's threads) */
    public static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the list's (or grid's) row at this position as the adapter builds it */
    public static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** taps the list's row: an item click, or the row's own listener */
    public static void tapRow(AbsListView list, int position) {
        View row = row(list, position);
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        }
        idle();
    }

    /** drags a finger slowly down (or up) the middle of the view from one height to the other, rests, and lets go */
    public static void drag(View view, float fromY, float toY) {
        float x = view.getWidth() / 2f;
        int steps = (int) Math.abs(toY - fromY) / 10;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + steps * 10 + 500, MotionEvent.ACTION_UP, x, toY, 0));
        idle();
    }

    /** the list of a screen built on RefreshListViewActivity */
    public static ListView refreshList(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.lv_refresh)).getRefreshableView();
    }

    /** the item of the screen's bottom menu */
    public static void menu(Activity activity, String text) {
        tapText(activity.findViewById(R.id.bottom_menu_ll), text);
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** confirms the dialog on top (a hint or a date) */
    public static void confirm() {
        dialog().findViewById(R.id.bt_confirm).performClick();
        idle();
    }

    /** picks in the date dialog that this view opens the day shown, moved by whole years */
    public static void pickDate(View opener, int years) {
        tap(opener);
        WheelView year = (WheelView) dialog().findViewById(R.id.wheel_year);
        year.setCurrentItem(year.getCurrentItem() + years);
        confirm();
    }

    /** a content provider that only answers queries (the phone's gallery, its contacts) */
    public abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
