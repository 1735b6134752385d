/*
 * Robolectric test of creating a team as a student. The test types a name into the first row,
 * hands back an intro as if MultiLineEditActivity had returned it, and taps 完成. It then checks
 * that the server holds the team with its description and the student as leader. It also checks
 * that the local team table has the team and that SchoolShixiManagerActivity is started next with
 * its teamID.
 */
package com.garvolix.practice.ui.main.me.team.create;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garvolix.backend.TeamData;
import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.ui.main.edit.MultiLineEditActivity;
import com.garvolix.practice.ui.main.schoolshixi.SchoolShixiManagerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamCreateActivityTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Test
    public void aStudentCreatesATeamAndLeadsIt() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        TeamCreateActivity create = AppHarness.start(TeamCreateActivity.class);
        // The form rows are the children of the scroll view's single child. Row 0 holds the name
        // and row 2 the intro.
        ViewGroup rows = (ViewGroup) ((ViewGroup) create.findViewById(R.id.sv_list)).getChildAt(0);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_content)).setText("暑期实习小组");
        AppHarness.tap(rows.getChildAt(2).findViewById(R.id.tv_content));
        // Tapping the intro row starts the multi-line editor for a result.
        ShadowActivity.IntentForResult intro = AppHarness.started(create, MultiLineEditActivity.class);
        // The editor's result is handed back by hand, with the text in the "value" extra.
        shadowOf(create).receiveResult(intro.intent, 102, new Intent().putExtra("value", "一起去软件公司实习"));
        AppHarness.tapText(create, "完成");
        // The screen finishing marks that the create call returned.
        AppHarness.waitFor(create::isFinishing);

        Map<String, Object> team = server.store().find("teams", "teamName", "暑期实习小组");
        assertEquals("一起去软件公司实习", team.get("teamDescription"));
        String studentID = (String) AppHarness.user(server, UserActions.STUDENT_PHONE).get("userID");
        // Whoever creates the team becomes its leader.
        assertEquals(TeamData.LEADER, TeamData.role(server.store(), (String) team.get("teamID"), studentID));
        TeamChatModel local = TableFactory.getInstance().getTeamChatTable(create).queryById((String) team.get("teamID"));
        assertEquals("暑期实习小组", local.getTeamName());
        assertEquals(team.get("teamID"), AppHarness.next(SchoolShixiManagerActivity.class).getStringExtra("teamID"));
    }
}
