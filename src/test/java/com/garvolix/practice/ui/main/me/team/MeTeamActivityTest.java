/*
 * Robolectric tests for the 我的团队 list and the team members screen, against the seeded team. Each
 * test logs in with teams loaded through TeamScreens, starts a screen and drives it by taps and
 * menus. It then checks the broadcast the app sends, or the user's role read back from the store
 * through role(). The leader test runs in order: add through search, make admin, then remove, each
 * step waiting on the store and the list.
 */
package com.garvolix.practice.ui.main.me.team;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.main.find.search.MasterSearchListActivity;
import com.garvolix.practice.ui.main.me.team.create.TeamMemberActivity;
import com.garvolix.practice.ui.main.practice.PracticementFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.garvolix.practice.AppHarness.confirm;
import static com.garvolix.practice.AppHarness.menu;
import static com.garvolix.practice.AppHarness.open;
import static com.garvolix.practice.AppHarness.row;
import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.AppHarness.tapRow;
import static com.garvolix.practice.AppHarness.text;
import static com.garvolix.practice.AppHarness.type;
import static com.garvolix.practice.ui.main.me.team.TeamScreens.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTeamActivityTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Test
    public void pickingATeamMakesItTheCurrentOne() {
        TeamScreens.loginWithTeams(server, UserActions.STUDENT_PHONE);
        MeTeamActivity teams = AppHarness.start(MeTeamActivity.class);
        ListView list = (ListView) teams.findViewById(R.id.lv_list);
        // Two rows are expected, and the first shows the 我加入的团队 heading.
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(text(row(list, 0), "我加入的团队") != null);

        final Intent[] picked = new Intent[1];
        // Registered on the application context before the tap, so the broadcast sent as the row
        // is picked is caught.
        teams.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                picked[0] = intent;
            }
        }, new IntentFilter(UpdateBroadcastReceiver.practiceAction));
        tapRow(list, rowWith(list, TeamScreens.TEAM));
        // Picking a team closes the screen at once, and the broadcast then tells the practice tab
        // to switch to that team.
        assertTrue(teams.isFinishing());
        AppHarness.waitFor(() -> picked[0] != null);
        assertEquals(PracticementFragment.PRACTICE_REFRESH_TYPE_CHANGE, picked[0].getStringExtra("refresh_type"));
        assertEquals(TeamScreens.teamID(server), picked[0].getStringExtra(PracticementFragment.TEAM_ID));
    }

    @Test
    public void theLeaderAddsAMemberMakesThemAdminAndRemovesThem() {
        // A user for the leader to find by searching 赵.
        UserActions.user(server.store(), "13800000009", "赵同学", 1);
        TeamScreens.loginWithTeams(server, UserActions.TEACHER_PHONE);
        TeamMemberActivity members = AppHarness.start(TeamMemberActivity.class, "teamID", TeamScreens.teamID(server));
        ListView list = (ListView) members.findViewById(R.id.lv_me_team_member);
        // The list has 5 rows while the title counts 3 members, so 2 rows are not members. Adding
        // one member gives 6.
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 5);
        assertTrue(text(members.getWindow().getDecorView(), "团队成员(3)") != null);
        // Row 1 is the teacher, marked 队长.
        assertTrue(text(row(list, 1), "李老师") != null && text(row(list, 1), "队长") != null);

        menu(members, "添加成员");
        MasterSearchListActivity search = open(members, MasterSearchListActivity.class);
        type(search, R.id.et_search, "赵");
        tap(search.findViewById(R.id.search_btn));
        // The search results load into the search screen's refresh list.
        ListView found = AppHarness.refreshList(search);
        AppHarness.waitFor(() -> found.getAdapter().getCount() == 1);
        // pull_tv on the found row adds that user to the team.
        tap(row(found, 0).findViewById(R.id.pull_tv));
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 6);
        String zhao = (String) AppHarness.user(server, "13800000009").get("userID");
        assertEquals("member", role(zhao));
        // Adding the same user again must be refused with a toast.
        tap(row(found, 0).findViewById(R.id.pull_tv));
        AppHarness.waitFor(() -> "该用户已是团队成员".equals(ShadowToast.getTextOfLatestToast()));

        // set_positiontype_tv on the member's row promotes them. The list must then show 管理员 and
        // the store must hold "admin".
        tap(row(list, rowWith(list, "赵同学")).findViewById(R.id.set_positiontype_tv));
        AppHarness.waitFor(() -> "admin".equals(role(zhao)) && text(row(list, rowWith(list, "赵同学")), "管理员") != null);

        int at = rowWith(list, "赵同学");
        // The long-click listener is called directly with the row's position as both position and
        // id, and the confirm dialog follows.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, at), at, at);
        confirm();
        // Removal is done once the store holds no role and no row shows the name.
        AppHarness.waitFor(() -> role(zhao) == null && !TeamScreens.has(list, "赵同学"));
    }

    @Test
    public void aMemberGetsNoAddMemberMenu() {
        TeamScreens.loginWithTeams(server, UserActions.STUDENT_PHONE);
        TeamMemberActivity members = AppHarness.start(TeamMemberActivity.class, "teamID", TeamScreens.teamID(server));
        ListView list = (ListView) members.findViewById(R.id.lv_me_team_member);
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 5);
        // A plain member gets no 添加成员 entry in the bottom menu.
        assertNull(text(members.findViewById(R.id.bottom_menu_view), "添加成员"));
        // The other members' rows offer no 设为管理员 to a member.
        assertNull(text(row(list, rowWith(list, "王同学")), "设为管理员"));
    }

    @Test
    public void aMemberLeavesTheTeamFromTheMembersScreen() {
        TeamScreens.loginWithTeams(server, UserActions.STUDENT_PHONE);
        TeamMemberActivity members = AppHarness.start(TeamMemberActivity.class, "teamID", TeamScreens.teamID(server));
        // The leave button is only waited for after loading, since it appears only once the screen
        // knows the user is a member.
        AppHarness.waitFor(() -> members.findViewById(R.id.exit_team_btn).isShown());
        tap(members.findViewById(R.id.exit_team_btn));
        confirm();
        AppHarness.waitFor(members::isFinishing);
        // After leaving, the store holds no role for the student in the seeded team.
        assertNull(role((String) AppHarness.user(server, UserActions.STUDENT_PHONE).get("userID")));
    }

    /**
     * The user's role in the seeded team as the store holds it, or null when they are not a
     * member.
     */
    private String role(String userID) {
        return com.garvolix.backend.TeamData.role(server.store(), TeamScreens.teamID(server), userID);
    }
}
