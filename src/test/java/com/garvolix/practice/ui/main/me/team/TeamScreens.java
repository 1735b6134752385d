package com.garvolix.practice.ui.main.me.team;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;

import com.garvolix.backend.BackendServer;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.team.TeamApiClient;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the team tests share: a user logged in with their teams loaded as the practice tab loads
 * them, the seeded team, screens started for a result opened and their results handed back,
 * the list rows showing a text, and the fragment shown over a screen.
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

    /** the screen that the activity started for a result opened; hand its result back with back() */
    public static <T extends Activity> T openForResult(Activity from, Class<T> screen, ShadowActivity.IntentForResult[] started) {
        started[0] = AppHarness.started(from, screen);
        return Robolectric.buildActivity(screen, started[0].intent).setup().get();
    }

    /** hands the result that the finished screen set back to the screen that started it */
    public static void back(Activity from, ShadowActivity.IntentForResult started, Activity finished) {
        ShadowActivity result = shadowOf(finished);
        shadowOf(from).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
        AppHarness.idle();
    }

    /** the position of the first row showing this text */
    public static int rowWith(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppHarness.text(AppHarness.row(list, i), text) != null) {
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

    /** the view of the fragment shown over the screen (added under its class name) */
    public static View fragment(FragmentActivity activity, Class<?> fragment) {
        AppHarness.idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName()).getView();
    }
}
