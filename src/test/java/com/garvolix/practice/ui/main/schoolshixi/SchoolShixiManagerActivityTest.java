/*
 * Robolectric tests that log in as a given phone and open SchoolShixiManagerActivity from the
 * practice tab's 团队管理 entry. They check which rows its list shows for a student, for the team's
 * teacher and for a member made admin. Each row's click is checked by reading an extra on the
 * screen it starts and comparing it with the team record that setUp reads from the backend store.
 * The rows are compared as one "|"-joined string, so their order matters as well as their titles.
 */
package com.garvolix.practice.ui.main.schoolshixi;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.garvolix.backend.TeamData;
import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.TabScreens;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.ui.main.me.team.create.MeTeamShowActivity;
import com.garvolix.practice.ui.main.me.team.create.TeamMemberActivity;
import com.garvolix.practice.ui.main.me.team.log.TeamLogActivity;
import com.garvolix.practice.ui.main.me.team.logsummary.TeamLogSummaryActivity;
import com.garvolix.practice.ui.main.me.team.logsummary.TeamLogSummaryRatingActivity;
import com.garvolix.practice.ui.main.me.team.manager.TeamManagerActivity;
import com.garvolix.practice.ui.main.me.team.notity.TeamNotityActivity;
import com.garvolix.practice.ui.main.practice.sign.PracticeSignRecordListActivity;
import com.garvolix.practice.ui.main.practice.sign.SchoolShixiSignDetailActivity;
import com.sm.iml.hx.chat.ChatFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SchoolShixiManagerActivityTest {

    /**
     * The backend whose store setUp and the admin test read from and change.
     */
    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    /**
     * The store row for 示例实习团队. Its teamID and teamGroupID are the values the started screens must
     * receive.
     */
    private Map<String, Object> team;

    @Before
    public void setUp() {
        TabScreens.freshUser();
        team = server.store().find("teams", "teamName", "示例实习团队");
    }

    /** the team's page, opened from the practice tab's 团队管理 entry */
    private ListView open(String phone) {
        AppHarness.login(server, phone);
        TabBarActivity main = TabScreens.practiceTab();
        TabScreens.clickEntry(main, "团队管理");
        SchoolShixiManagerActivity manager = AppHarness.openNext(SchoolShixiManagerActivity.class);
        // The list is read after settle, so the row checks see the rows the page has built.
        AppHarness.settle();
        return (ListView) manager.findViewById(R.id.lv_list);
    }

    /**
     * Builds each row's view from the adapter and matches the title against the row's whole
     * "|"-separated fields. With row texts "团队管理|", the searched text is "|团队管理|", which matches
     * the title 团队管理 but not 管理. The item is clicked with its position as the id, and the Intent
     * of the expected screen is returned. When no row matches, the test fails.
     */
    private static Intent click(ListView list, String title, Class<?> screen) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (("|" + TabScreens.texts(row)).contains("|" + title + "|")) {
                list.performItemClick(row, i, i);
                return AppHarness.next(screen);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aStudentSignsAndReadsTheTeamsPages() {
        ListView list = open(UserActions.STUDENT_PHONE);
        // A student gets exactly these six rows in this order.
        assertEquals("签到|通知|日志|实习秀|团队成员|实习总结|", TabScreens.rowTexts(list));
        String teamID = (String) team.get("teamID");
        // Each row must pass the team's own teamID to the screen it opens.
        assertEquals(teamID, click(list, "签到", SchoolShixiSignDetailActivity.class).getStringExtra("teamID"));
        assertEquals(teamID, click(list, "通知", TeamNotityActivity.class).getStringExtra("teamID"));
        assertEquals(teamID, click(list, "日志", TeamLogActivity.class).getStringExtra("teamID"));
        assertEquals(teamID, click(list, "实习秀", MeTeamShowActivity.class).getStringExtra("teamID"));
        assertEquals(teamID, click(list, "团队成员", TeamMemberActivity.class).getStringExtra("teamID"));
        assertEquals(teamID, click(list, "实习总结", TeamLogSummaryActivity.class).getStringExtra("teamID"));
    }

    @Test
    public void theLeaderSeesTheSignSheetManagesRatesAndChats() {
        ListView list = open(UserActions.TEACHER_PHONE);
        // The teacher gets eight rows: 查看签到 instead of 签到, and 团队管理, 总结评分 and 团队聊天 instead of
        // 实习总结.
        assertEquals("查看签到|通知|日志|实习秀|团队成员|团队管理|总结评分|团队聊天|", TabScreens.rowTexts(list));
        String teamID = (String) team.get("teamID");
        assertEquals(teamID, click(list, "查看签到", PracticeSignRecordListActivity.class).getStringExtra("teamID"));
        assertEquals(teamID, click(list, "团队管理", TeamManagerActivity.class).getStringExtra("teamID"));
        assertEquals(teamID, click(list, "总结评分", TeamLogSummaryRatingActivity.class).getStringExtra("teamID"));
        // The chat row passes the team's group id as chatID, not the teamID.
        assertEquals(team.get("teamGroupID"), click(list, "团队聊天", ChatActivity.class).getStringExtra("chatID"));
    }

    @Test
    public void anAdminMutesTheTeamsGroupChat() {
        String classmate = (String) server.store().find("users", "userPhone", UserActions.CLASSMATE_PHONE).get("userID");
        // Gives the classmate the ADMIN role among the team's members. This happens before open,
        // so the page is built after the change.
        for (Map<String, Object> row : TeamData.members(server.store(), (String) team.get("teamID"))) {
            if (row.get("userID").equals(classmate)) {
                row.put("role", TeamData.ADMIN);
            }
        }
        ListView list = open(UserActions.CLASSMATE_PHONE);
        // Only the tail is checked. The mute switch is the last row, after 团队聊天.
        assertTrue(TabScreens.rowTexts(list).endsWith("团队聊天|消息免打扰|"));
        View mute = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ((CompoundButton) mute.findViewById(R.id.cb_on_off)).setChecked(true);
        String group = (String) team.get("teamGroupID");
        // Waits until the chat engine's group, fetched from the server, reports its messages as
        // blocked, which shows that ticking the switch reached the chat service.
        AppHarness.waitFor(() -> ChatFactory.getInstance().getDefaultChatEngine(AppHarness.context())
                .getGroupManager().getGroupFromServer(group).getMsgBlocked());
    }
}
