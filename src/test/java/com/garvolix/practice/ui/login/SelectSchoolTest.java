/*
 * Drives school selection. LoginActivity opens LoginSelectSchoolActivity, whose list shows hot
 * schools followed by provinces. Picking a school stores it in the application and finishes the
 * screen, and a search narrows the list to matching schools. Picking a province opens
 * SelectSchoolLetterFragment, which lists that province's schools under letter headers. The lists
 * load asynchronously, so each test waits until a known row appears before reading positions.
 */
package com.garvolix.practice.ui.login;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.ui.Screens;
import com.garvolix.practice.ui.login.adapter.LoginSelectSchoolAdapter;
import com.garvolix.practice.ui.login.adapter.SelectSchoolLetterAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectSchoolTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Before
    public void setUp() {
        Screens.freshInstall();
    }

    /** the texts of the list's rows: schools, then provinces */
    private static List<String> rows(LoginSelectSchoolAdapter adapter) {
        List<String> rows = new ArrayList<String>();
        for (LoginSelectSchoolAdapter.SelectSchoolAdapterModel model : adapter.getModels()) {
            rows.add(model.getContent());
        }
        return rows;
    }

    /**
     * Clicks the row with no view and id 0, then idles so whatever the click posted runs.
     */
    private static void clickRow(ListView list, int position) {
        list.performItemClick(null, position, 0);
        AppHarness.idle();
    }

    @Test
    public void aHotSchoolIsStoredAndLeadsLogin() {
        // LoginActivity is built through a controller so it can later be paused and resumed to
        // show the chosen school.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        Screens.click(login, R.id.select_school_rl);
        LoginSelectSchoolActivity select = AppHarness.openNext(LoginSelectSchoolActivity.class);
        ListView list = (ListView) select.findViewById(R.id.school_list_lv);
        final LoginSelectSchoolAdapter adapter = (LoginSelectSchoolAdapter) list.getAdapter();
        AppHarness.waitFor(() -> rows(adapter).contains("北京市"));
        // The hot schools come before the provinces, and a particular school is expected at
        // position 0.
        assertEquals(0, rows(adapter).indexOf("示例师范大学"));

        clickRow(list, rows(adapter).indexOf("示例理工大学"));
        assertTrue(select.isFinishing());
        assertEquals("示例理工大学", SLApplication.getApplication().getSchoolHttpModel().getCollegeName());

        // 回到登录页：显示学校，之后的请求发往该学校的地址
        HttpConfig.getInstance().setServerAddress(HttpConfig.OUTER_SERVER_ADDRESS);
        // Pausing and resuming the login screen makes it show the stored school and set the server
        // address back to that school's address, replacing the default set just before.
        controller.pause().resume();
        assertEquals("示例理工大学", ((TextView) login.findViewById(R.id.select_school_tv)).getText().toString());
        assertEquals(server.url() + "/tsh/app/", HttpConfig.getInstance().getServerAddress());
    }

    @Test
    public void searchNarrowsTheListAndAProvinceListsItsSchoolsByLetter() {
        LoginSelectSchoolActivity select = AppHarness.start(LoginSelectSchoolActivity.class);
        ListView list = (ListView) select.findViewById(R.id.school_list_lv);
        final LoginSelectSchoolAdapter adapter = (LoginSelectSchoolAdapter) list.getAdapter();
        AppHarness.waitFor(() -> rows(adapter).contains("北京市"));

        // The search runs on the button tap, and the list is expected to shrink to the one
        // matching school.
        AppHarness.type(select, R.id.et_search, "理工");
        Screens.click(select, R.id.search_btn);
        AppHarness.waitFor(() -> rows(adapter).size() == 1);
        assertEquals("示例理工大学", rows(adapter).get(0));

        // 清空搜索框，一秒后重新列出热门学校和省份
        AppHarness.type(select, R.id.et_search, "");
        // Advances the main looper's clock by one second, so the delayed reload can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHarness.waitFor(() -> rows(adapter).contains("广东省"));
        clickRow(list, rows(adapter).indexOf("广东省"));
        // The province's schools appear in the letter fragment, found by its class's simple name
        // as tag.
        SelectSchoolLetterFragment letters = (SelectSchoolLetterFragment) select.getSupportFragmentManager()
                .findFragmentByTag(SelectSchoolLetterFragment.class.getSimpleName());
        final SelectSchoolLetterAdapter letterAdapter = (SelectSchoolLetterAdapter) letters.getLetterLV().getAdapter();
        // Two rows are expected, a letter header at 0 and the school at 1; clicking row 1 picks
        // that school and finishes the selection screen.
        AppHarness.waitFor(() -> letterAdapter.getCount() == 2);
        assertEquals("S", letterAdapter.getItem(0).getLetter());
        assertEquals("示例职业技术学院", letterAdapter.getItem(1).getSchoolHttpModel().getCollegeName());

        letters.getLetterLV().performItemClick(null, 1, 0);
        assertTrue(select.isFinishing());
        assertEquals("示例职业技术学院", SLApplication.getApplication().getSchoolHttpModel().getCollegeName());
    }
}
