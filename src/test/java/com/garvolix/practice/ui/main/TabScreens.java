package com.garvolix.practice.ui.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.main.schoolshixi.SchoolShixiFragment;

import org.robolectric.Robolectric;

/**
 * What the main-tab and practice tests share: a user who has not used the app yet, the main screen
 * on its practice tab with the team loaded, and the practice list's rows.
 */
public final class TabScreens {

    private TabScreens() {
    }

    /** no user, no current team and no stored teams from an earlier test */
    public static void freshUser() {
        UserConfig.getInstance(AppHarness.context()).clear();
        PreferenceConfig.getInstance(AppHarness.context()).setCurrentTeamID("");
    }

    /** the main screen, waited until the practice tab shows the team and its latest notices */
    public static TabBarActivity practiceTab() {
        TabBarActivity main = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        AppHarness.waitFor(() -> rowTexts(list(main)).contains("实习安排"));
        return main;
    }

    public static SchoolShixiFragment practiceFragment(TabBarActivity main) {
        return (SchoolShixiFragment) main.getSupportFragmentManager()
                .findFragmentByTag(SchoolShixiFragment.class.getSimpleName());
    }

    /** the practice tab's list (its banner is the header row) */
    public static ListView list(TabBarActivity main) {
        return practiceFragment(main).getRefreshListView().getRefreshableView();
    }

    /** the texts of a list's rows and their children, as the user reads them */
    public static String rowTexts(AdapterView<?> list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), texts);
        }
        return texts.toString();
    }

    /** the texts of one view and its children, each followed by | */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        texts(view, texts);
        return texts.toString();
    }

    private static void texts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof AdapterView) {
            texts.append(rowTexts((AdapterView<?>) view));
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** the practice list's row that shows this text (a title, a notice), or the grid row holding it */
    public static View row(TabBarActivity main, String text) {
        ListView list = list(main);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (("|" + texts(row)).contains("|" + text + "|")) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** taps an entry of the practice tab's grid (签到, 成员, ...) */
    public static void clickEntry(TabBarActivity main, String name) {
        GridView grid = (GridView) row(main, name).findViewById(R.id.gv_school_shixi);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View entry = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) entry.findViewById(R.id.tv_schoolshixi_name)).getText().toString())) {
                grid.performItemClick(entry, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }
}
