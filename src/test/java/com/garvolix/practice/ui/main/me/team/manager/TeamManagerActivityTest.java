/*
 * Exercises the team manager screen for a teacher who leads the team. It covers renaming,
 * uploading a logo through the album result path and switching the join mode. It also covers
 * handing leadership to a member, filing the team under a college, major and class with a feedback
 * note, and dissolving a second team. setUp logs in and keeps the backend's live teams row, which
 * the tests poll for changes made through the screens. manager() and leaderChange() block until
 * their lists reach fixed row counts, 8 and 3, so each test starts from a fully loaded screen.
 */
package com.garvolix.practice.ui.main.me.team.manager;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvolix.backend.TeamData;
import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.edit.EditActivity;
import com.garvolix.practice.ui.main.me.team.TeamScreens;
import com.garvolix.practice.ui.main.me.team.major.TeamClassFragment;
import com.garvolix.practice.ui.main.me.team.major.TeamDepartmentActivity;
import com.garvolix.practice.ui.main.me.team.major.TeamMajorFeedBackActivity;
import com.garvolix.practice.ui.main.me.team.major.TeamMajorFragment;
import com.garvolix.practice.views.clip.ClipImageCache;
import com.garvolix.practice.views.clip.ImageSelectActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import static com.garvolix.practice.AppHarness.confirm;
import static com.garvolix.practice.AppHarness.dialog;
import static com.garvolix.practice.AppHarness.open;
import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.AppHarness.tapRow;
import static com.garvolix.practice.AppHarness.tapText;
import static com.garvolix.practice.AppHarness.text;
import static com.garvolix.practice.AppHarness.type;
import static com.garvolix.practice.ui.main.me.team.TeamScreens.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamManagerActivityTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    /**
     * Live team row from the store; waits poll it instead of reloading it after each change.
     */
    private Map<String, Object> team;

    @Before
    public void setUp() {
        TeamScreens.loginWithTeams(server, UserActions.TEACHER_PHONE);
        team = server.store().find("teams", "teamID", TeamScreens.teamID(server));
    }

    private TeamManagerActivity manager() {
        TeamManagerActivity manager = AppHarness.start(TeamManagerActivity.class, "teamID", team.get("teamID"));
        ListView rows = (ListView) manager.findViewById(R.id.lv_list);
        // Eight rows mark the fully built manager list; the helper returns only after that.
        AppHarness.waitFor(() -> rows.getAdapter().getCount() == 8);
        return manager;
    }

    /** the leader-change screen opened from the manager's "转让队长" row, with its three members listed */
    private TeamLeaderChangeActivity leaderChange(TeamManagerActivity manager) {
        ListView rows = (ListView) manager.findViewById(R.id.lv_list);
        // The row is found by its label rather than by position.
        tapRow(rows, rowWith(rows, "转让队长"));
        // The slot is local because this screen finishes by itself after a handover and its result
        // is never replayed.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        TeamLeaderChangeActivity change = TeamScreens.openForResult(manager, TeamLeaderChangeActivity.class, started);
        ListView members = (ListView) change.findViewById(R.id.lv_who);
        AppHarness.waitFor(() -> members.getAdapter().getCount() == 3);
        return change;
    }

    @Test
    public void theLeaderChangesTheLogoNameAndHowOthersJoin() {
        TeamManagerActivity manager = manager();
        ListView rows = (ListView) manager.findViewById(R.id.lv_list);
        assertTrue(text(manager.getWindow().getDecorView(), "团队资料") != null);
        // The row showing the current team name opens the shared EditActivity; saving there
        // updates teamName once the result is handed back.
        tapRow(rows, rowWith(rows, TeamScreens.TEAM));

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        EditActivity edit = TeamScreens.openForResult(manager, EditActivity.class, started);
        type(edit, R.id.et_content, "软件实习一队");
        tapText(edit, "保存");
        TeamScreens.back(manager, started[0], edit);
        AppHarness.waitFor(() -> "软件实习一队".equals(team.get("teamName")));

        // Row 0 opens the photo popup, which is read as the application's latest popup window.
        tapRow(rows, 0);
        PopupWindow photo = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(photo.getContentView().findViewById(R.id.bt_album));
        // Choosing the album starts ImageSelectActivity for result, which the assertion checks by
        // class name.
        ShadowActivity.IntentForResult album = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), album.intent.getComponent().getClassName());
        // the album and the clip screen answer with the clipped picture
        ClipImageCache.getInstance().setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The result carries result code 2000 and no data, so the picture reaches the screen
        // through the cache set above.
        shadowOf(manager).receiveResult(album.intent, 2000, null);
        AppHarness.waitFor(() -> team.get("teamLogoUrl") != null);
        String logo = (String) team.get("teamLogoUrl");
        // The file name is the URL's last path segment, and the stored file must not be empty.
        assertTrue(server.store().file(logo.substring(logo.lastIndexOf('/') + 1)).length > 0);

        tapRow(rows, rowWith(rows, "允许任何人加入"));
        // Picking the verification button in the join-mode dialog stores teamApplyType "1" and
        // relabels the row.
        tap(dialog().findViewById(R.id.btn_verfication));
        AppHarness.waitFor(() -> "1".equals(team.get("teamApplyType")) && TeamScreens.has(rows, "需要验证才能加入"));
    }

    @Test
    public void aHandoverToARemovedMemberFailsAndTheNextHandoverStillWorks() {
        TeamLeaderChangeActivity change = leaderChange(manager());
        ListView members = (ListView) change.findViewById(R.id.lv_who);
        // 其间王同学已被另一位管理员移出团队
        String wang = (String) AppHarness.user(server, UserActions.CLASSMATE_PHONE).get("userID");
        // The membership row is removed from the store after the member list has loaded, so the
        // screen still offers that member.
        server.store().table("teamMembers").remove(TeamData.membership(server.store(), (String) team.get("teamID"), wang));
        tapRow(members, rowWith(members, "王同学"));
        // The handover is refused with a toast and the screen stays open.
        AppHarness.waitForToast("该用户不是团队成员");

        // The next handover succeeds, so a failed request leaves the screen able to send another.
        tapRow(members, rowWith(members, "张同学"));
        AppHarness.waitFor(change::isFinishing);
        String student = (String) AppHarness.user(server, UserActions.STUDENT_PHONE).get("userID");
        assertEquals(TeamData.LEADER, TeamData.role(server.store(), (String) team.get("teamID"), student));
        assertEquals("张同学", team.get("teamLeaderName"));
    }

    @Test
    public void theLeaderFilesTheTeamUnderACollegeMajorAndClass() {
        TeamManagerActivity manager = manager();
        ListView rows = (ListView) manager.findViewById(R.id.lv_list);
        tapRow(rows, rowWith(rows, "所属专业"));

        // open is used rather than openForResult; the department screen reports back by updating
        // the team itself.
        TeamDepartmentActivity department = open(manager, TeamDepartmentActivity.class);
        ListView colleges = (ListView) department.findViewById(R.id.lv_list);
        AppHarness.waitFor(() -> colleges.getAdapter().getCount() == 3);
        tapRow(colleges, rowWith(colleges, "计算机学院"));
        // Majors and classes live in fragments of the department screen, found by class after each
        // pick.
        ListView majors = (ListView) TeamScreens.fragment(department, TeamMajorFragment.class).findViewById(R.id.lv_list);
        AppHarness.waitFor(() -> majors.getAdapter().getCount() == 3);
        tapRow(majors, rowWith(majors, "软件工程"));
        ListView classes = (ListView) TeamScreens.fragment(department, TeamClassFragment.class).findViewById(R.id.lv_list);
        AppHarness.waitFor(() -> classes.getAdapter().getCount() == 4);
        // The last adapter item is the footer; its view is built through getView so its tips link
        // can be tapped.
        View footer = classes.getAdapter().getView(classes.getAdapter().getCount() - 1, null, classes);
        tap(footer.findViewById(R.id.tips_tv));
        TeamMajorFeedBackActivity feedback = open(department, TeamMajorFeedBackActivity.class);
        type(feedback, R.id.feedback_et, "没有物联网专业");
        tap(feedback.findViewById(R.id.submit_btn));
        // The feedback text is stored in the logJsonContent field of the feedbacks table.
        AppHarness.waitFor(() -> server.store().find("feedbacks", "logJsonContent", "没有物联网专业") != null);

        // Picking a class and confirming writes all three levels to the team and finishes the
        // department screen.
        tapRow(classes, rowWith(classes, "软件2班"));
        confirm();
        AppHarness.waitFor(department::isFinishing);
        assertEquals("计算机学院", team.get("secondaryCollegeName"));
        assertEquals("软件工程", team.get("majorName"));
        assertEquals("软件2班", team.get("className"));
        // The manager row shows the college, major and class joined without separators.
        AppHarness.waitFor(() -> TeamScreens.has(rows, "计算机学院软件工程软件2班"));
    }

    @Test
    public void theLeaderHandsTheTeamOverAndCanDissolveIt() {
        TeamLeaderChangeActivity change = leaderChange(manager());
        ListView members = (ListView) change.findViewById(R.id.lv_who);
        tapRow(members, rowWith(members, "张同学"));
        AppHarness.waitFor(change::isFinishing);
        String student = (String) AppHarness.user(server, UserActions.STUDENT_PHONE).get("userID");
        String teacher = (String) AppHarness.user(server, UserActions.TEACHER_PHONE).get("userID");
        assertEquals(TeamData.LEADER, TeamData.role(server.store(), (String) team.get("teamID"), student));
        // After handing over, the former leader keeps the team with the ADMIN role.
        assertEquals(TeamData.ADMIN, TeamData.role(server.store(), (String) team.get("teamID"), teacher));
        assertEquals("张同学", team.get("teamLeaderName"));

        // the dissolve button is kept hidden by the screen itself; its handler still works
        Map<String, Object> second = TeamData.team(server.store(), "第二实习团队", AppHarness.user(server, UserActions.TEACHER_PHONE));
        TeamManagerActivity other = AppHarness.start(TeamManagerActivity.class, "teamID", second.get("teamID"));
        AppHarness.waitFor(() -> ((ListView) other.findViewById(R.id.lv_list)).getAdapter().getCount() == 8);
        assertEquals(View.GONE, other.findViewById(R.id.bt_team).getVisibility());
        // performClick runs the handler even though the view is GONE; confirming deletes the team
        // row and finishes the screen.
        other.findViewById(R.id.bt_team).performClick();
        confirm();
        AppHarness.waitFor(other::isFinishing);
        assertNull(server.store().find("teams", "teamID", second.get("teamID")));
    }
}
