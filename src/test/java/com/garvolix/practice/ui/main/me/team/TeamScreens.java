package com.garvolix.practice.ui.main.me.team;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.BackendServer;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.views.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the team tests share: a user logged in with their teams loaded as the practice tab loads
 * them, the seeded team, screens started (for a result) opened and their results handed back,
 * and typing, tapping shown texts, list rows, the bottom menu and the dialog on top.
 */
public final class TeamScreens {

    public static final String TEAM = "示例实习团队";

    private TeamScreens() {
    }

    /** logs the user in and loads their teams into the local table, as the practice tab does on start */
    public static void loginWithTeams(BackendServer server, String phone) {
        // the database is made once here, before background tasks open it at the same time
        TableFactory.getInstance().getTeamChatTable(AppHarness.context()).queryByAll();
        AppHarness.login(server, phone);
        final boolean[] done = new boolean[1];
        TeamApiClient.getInstance().getByUser(AppHarness.context(), "", new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                done[0] = true;
            }
        });
        AppHarness.waitFor(() -> done[0]
                && !TableFactory.getInstance().getTeamChatTable(AppHarness.context()).queryByAll().isEmpty());
    }

    public static String teamID(BackendServer server) {
        return (String) server.store().find("teams", "teamName", TEAM).get("teamID");
    }

    public static Map<String, Object> user(BackendServer server, String phone) {
        return server.store().find("users", "userPhone", phone);
    }

    /** the screen of this class, started with the extras (names and String or Boolean values) */
    public static <T extends Activity> T start(Class<T> screen, Object... extras) {
        Intent intent = new Intent(AppHarness.context(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** the screen that the activity started last, which must be of this class, opened */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** the screen that the activity started for a result opened; hand its result back with back() */
    public static <T extends Activity> T openForResult(Activity from, Class<T> screen, ShadowActivity.IntentForResult[] started) {
        started[0] = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", started[0]);
        assertEquals(screen.getName(), started[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0].intent).setup().get();
    }

    /** hands the result that the finished screen set back to the screen that started it */
    public static void back(Activity from, ShadowActivity.IntentForResult started, Activity finished) {
        ShadowActivity result = shadowOf(finished);
        shadowOf(from).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
        AppHarness.idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** taps the view, or the nearest view above it that takes taps (list rows, title bar items) */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHarness.idle();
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

    /** the list's row at this position as the adapter builds it */
    public static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** taps the list's row */
    public static void tapRow(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        AppHarness.idle();
    }

    /** the position of the first row showing this text */
    public static int rowWith(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text(row(list, i), text) != null) {
                return i;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** whether a row of the list shows this text */
    public static boolean has(AbsListView list, String text) {
        try {
            rowWith(list, text);
            return true;
        } catch (AssertionError none) {
            return false;
        }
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
        AppHarness.idle();
    }

    /** picks today in the date dialog that this view opens */
    public static void pickToday(View opener) {
        tap(opener);
        assertNotNull(dialog().findViewById(R.id.wheel_year));
        confirm();
    }

    /** the view of the fragment shown over the screen (added under its class name) */
    public static View fragment(FragmentActivity activity, Class<?> fragment) {
        AppHarness.idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName()).getView();
    }
}
