/*
 * This Robolectric test covers the teacher's to-do screen, which lists team members who have not
 * signed in today or written a log. The student signs through TeamApiClient directly, and then the
 * teacher opens the practice tab's to-do entry. The screen's ViewPager holds one list per
 * category, and page reaches into its fragments to read them. The test checks row texts and tab
 * counts, then the message, call and row-click actions on the row of the member who has not signed
 * in.
 */
package com.garvolix.practice.ui.main.practice.wait;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.ui.main.TabScreens;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.utils.TimesUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticeWaitActivityTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    private String teamID;

    @Before
    public void setUp() {
        TabScreens.freshUser();
        // The seeded team is found by name; its ID is what the direct sign call needs.
        teamID = (String) server.store().find("teams", "teamName", "示例实习团队").get("teamID");
    }

    private static ListView page(PracticeWaitActivity wait, int index) {
        // getItem must return the fragment already shown in the pager, since its getView() is read
        // directly and a new fragment would have no view.
        ViewPager pager = (ViewPager) wait.findViewById(R.id.wait_content_viewpager);
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return (ListView) page.findViewById(R.id.lv_list);
    }

    @Test
    public void theTeacherSeesWhoHasNotSignedOrWrittenAndReachesThem() {
        // 张同学今天签过到，王同学没有；两人都没写日志
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        // A one-element array lets the callback lambda record success for the wait below.
        boolean[] signed = new boolean[1];
        // The argument order is team ID, current date-time string, longitude, latitude, then
        // address text.
        TeamApiClient.getInstance().sign(AppHarness.context(), teamID, TimesUtils.getDateTimeStr(new Date()),
                "116.3162", "39.9834", "北京市海淀区", (UIListener) (binding, ok) -> signed[0] = ok);
        AppHarness.waitFor(() -> signed[0]);
        AppHarness.login(server, UserActions.TEACHER_PHONE);
        TabScreens.clickEntry(TabScreens.practiceTab(), "待办");
        PracticeWaitActivity wait = AppHarness.openNext(PracticeWaitActivity.class);
        // Both lists load asynchronously, so the test waits until each page has rows before
        // reading either one.
        AppHarness.waitFor(() -> page(wait, 0).getAdapter().getCount() > 0 && page(wait, 1).getAdapter().getCount() > 0);
        ListView unsigned = page(wait, 0);
        // The classmate's row is the only one on the not-signed-in page, and the sign tab shows
        // that count of 1.
        assertEquals("王同学|暂无专业归属|消息|电话|", TabScreens.rowTexts(unsigned));
        assertEquals("签到(1)", ((RadioButton) wait.findViewById(R.id.tab_sign_rb)).getText().toString());
        // Neither student has written a log, so the log page lists both of them.
        assertEquals("张同学|暂无专业归属|消息|电话|王同学|暂无专业归属|消息|电话|", TabScreens.rowTexts(page(wait, 1)));
        assertEquals("日志(1)", ((RadioButton) wait.findViewById(R.id.tab_log_rb)).getText().toString());

        wait.findViewById(R.id.tab_log_rb).performClick();
        // Clicking the log tab moves the pager to index 1.
        assertEquals(1, ((ViewPager) wait.findViewById(R.id.wait_content_viewpager)).getCurrentItem());

        Map<String, Object> classmate = server.store().find("users", "userPhone", UserActions.CLASSMATE_PHONE);
        // The row is built from the adapter with a null convertView, so its icons are bound to
        // position 0, the classmate.
        View row = unsigned.getAdapter().getView(0, null, unsigned);
        row.findViewById(R.id.message_iv).performClick();
        // The message icon opens a chat addressed by the classmate's IM user name, with a
        // prefilled text mentioning "未签到".
        Intent chat = AppHarness.next(ChatActivity.class);
        assertEquals(classmate.get("imUserName"), chat.getStringExtra("chatID"));
        assertTrue(chat.getStringExtra("default_text").contains("未签到"));

        row.findViewById(R.id.call_iv).performClick();
        // The call icon first asks for confirmation, and only then is a dial intent for the
        // classmate's phone started.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + UserActions.CLASSMATE_PHONE, dial.getDataString());
        // The call is also logged in the store's "statistics" table, written asynchronously, with
        // the classmate as toUserId.
        AppHarness.waitFor(() -> !server.store().table("statistics").isEmpty());
        List<Map<String, Object>> calls = server.store().table("statistics");
        assertEquals(classmate.get("userID"), calls.get(0).get("toUserId"));

        // Clicking the row itself opens the classmate's profile, keyed by userID.
        unsigned.performItemClick(row, 0, 0);
        assertEquals(classmate.get("userID"), AppHarness.next(FindPeopleDetailActivity.class).getStringExtra("userID"));
    }
}
