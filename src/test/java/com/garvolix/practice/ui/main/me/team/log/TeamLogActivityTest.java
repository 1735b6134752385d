/*
 * Drives the team log screens under Robolectric against a per-test backend rule, checking both
 * what the lists show and the rows in the backend's practiceLogs table. A student writes, drafts,
 * edits and deletes logs. A teacher, opened as leader, filters by log type, dates and members,
 * then comments with a score that the student later reads. Each screen comes from logs(boolean),
 * and child screens are opened through TeamScreens.openForResult, which fills the shared one-slot
 * started array. That pending result is handed back with TeamScreens.back only after the child
 * reports isFinishing, so the parent list refreshes from a completed submit.
 */
package com.garvolix.practice.ui.main.me.team.log;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.me.team.TeamScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.garvolix.practice.AppHarness.confirm;
import static com.garvolix.practice.AppHarness.menu;
import static com.garvolix.practice.AppHarness.pickDate;
import static com.garvolix.practice.AppHarness.row;
import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.AppHarness.tapRow;
import static com.garvolix.practice.AppHarness.tapText;
import static com.garvolix.practice.AppHarness.text;
import static com.garvolix.practice.AppHarness.type;
import static com.garvolix.practice.ui.main.me.team.TeamScreens.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TeamLogActivityTest {

    /**
     * Fixed content long enough to pass the create screen's minimum-length check, which the short
     * text in the first test fails; reusing one constant lets the detail and edit assertions
     * compare exact strings.
     */
    private static final String TEXT = "本周在实训基地学习了接口测试，编写了二十条用例，发现三个缺陷并提交给开发同事修复，还整理了测试报告，收获很大。";

    /**
     * A fresh backend for each test; its store() tables are read directly to check what the
     * screens actually saved.
     */
    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    /**
     * Slot 0 receives the started-for-result intent from TeamScreens.openForResult and is passed
     * to TeamScreens.back afterwards; reusing it for the next screen replaces the previous entry.
     */
    private final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

    /**
     * Submitted logs as the backend stores them; a saved draft does not appear here, as the first
     * test asserts.
     */
    private List<Map<String, Object>> logs() {
        return server.store().table("practiceLogs");
    }

    /**
     * Passes the team ID, team name and leader flag as extras, then blocks until the screen has
     * finished its first load.
     */
    private TeamLogActivity logs(boolean leader) {
        TeamLogActivity logs = AppHarness.start(TeamLogActivity.class, TeamLogActivity.TEAMID, TeamScreens.teamID(server),
                "teamName", TeamScreens.TEAM, "isLeader", leader);
        // Either a row or the empty view counts as loaded, so the wait also ends for a team that
        // has no logs yet.
        AppHarness.waitFor(() -> AppHarness.refreshList(logs).getAdapter().getCount() > 0
                || logs.findViewById(R.id.ll_empty).isShown());
        return logs;
    }

    /** writes a weekly log with the text through the write screen and submits it */
    private void writeWeekly(TeamLogActivity logs, String text) {
        menu(logs, "写日志");
        TeamLogCreateActivity create = TeamScreens.openForResult(logs, TeamLogCreateActivity.class, started);
        // Picking the weekly radio button sets the title to the user's name plus the weekly
        // suffix, which the assertion below checks before any content is typed.
        tap(create.findViewById(R.id.log_week_rb));
        assertEquals("张同学周志", ((TextView) create.findViewById(R.id.log_title_et)).getText().toString());
        type(create, R.id.log_content_et, text);
        menu(create, "提交");
        // Waiting for the create screen to finish ensures its result exists before back replays it
        // to the list.
        AppHarness.waitFor(create::isFinishing);
        TeamScreens.back(logs, started[0], create);
    }

    @Test
    public void aStudentWritesAWeeklyLogKeepsADraftAndPublishesIt() {
        TeamScreens.loginWithTeams(server, UserActions.STUDENT_PHONE);
        TeamLogActivity logs = logs(false);
        ListView list = AppHarness.refreshList(logs);

        menu(logs, "写日志");
        TeamLogCreateActivity tooShort = TeamScreens.openForResult(logs, TeamLogCreateActivity.class, started);
        // Content shorter than the limit is refused with a toast and nothing is submitted; the
        // same screen then saves it as a draft instead.
        type(tooShort, R.id.log_content_et, "今天学习了测试。");
        menu(tooShort, "提交");
        assertEquals("内容不得少于50字", ShadowToast.getTextOfLatestToast());
        menu(tooShort, "存草稿");
        // The draft shows up as list rows while practiceLogs stays empty, so drafts are kept apart
        // from submitted logs.
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(logs().isEmpty());

        writeWeekly(logs, TEXT);
        assertEquals(1, logs().size());
        // The weekly radio button stores logType 1.
        assertEquals(1, logs().get(0).get("logType"));
        assertEquals(5, list.getAdapter().getCount());

        // Row 1 is the draft here, so tapping it opens the edit screen rather than the detail
        // screen.
        tapRow(list, 1);
        TeamLogEditActivity draft = TeamScreens.openForResult(logs, TeamLogEditActivity.class, started);
        // Prefixing the short draft text to the full text clears the length limit; submitting
        // turns the draft into a second stored log, the list shrinks and the draft label
        // disappears.
        type(draft, R.id.et_edit_log_content, "今天学习了测试。" + TEXT);
        menu(draft, "提交");
        AppHarness.waitFor(draft::isFinishing);
        TeamScreens.back(logs, started[0], draft);
        assertEquals(2, logs().size());
        assertEquals(3, list.getAdapter().getCount());
        assertFalse(TeamScreens.has(list, "草稿"));
    }

    @Test
    public void aStudentEditsAndDeletesTheirLog() {
        TeamScreens.loginWithTeams(server, UserActions.STUDENT_PHONE);
        TeamLogActivity logs = logs(false);
        ListView list = AppHarness.refreshList(logs);
        writeWeekly(logs, TEXT);

        // With only the new log listed, row 1 opens its detail screen.
        tapRow(list, 1);
        TeamLogDetailActivity detail = TeamScreens.openForResult(logs, TeamLogDetailActivity.class, started);
        menu(detail, "编辑");
        // A separate slot is needed because started still holds the detail screen's own pending
        // result for the list.
        ShadowActivity.IntentForResult[] editing = new ShadowActivity.IntentForResult[1];
        TeamLogEditActivity edit = TeamScreens.openForResult(detail, TeamLogEditActivity.class, editing);
        type(edit, R.id.et_edit_log_content, TEXT + "下周继续。");
        menu(edit, "提交");
        AppHarness.waitFor(edit::isFinishing);
        TeamScreens.back(detail, editing[0], edit);
        // The edit reaches both the stored row and the still-open detail view, which refreshes
        // after the edit screen's result comes back.
        assertEquals(TEXT + "下周继续。", logs().get(0).get("logContent"));
        assertEquals(TEXT + "下周继续。", ((TextView) detail.findViewById(R.id.log_content_tv)).getText().toString());

        // Calls the long-click listener directly for row 1, then confirm accepts the delete
        // dialog; the wait requires both the table and the list to be empty.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 1);
        confirm();
        AppHarness.waitFor(() -> logs().isEmpty() && list.getAdapter().getCount() == 0);
    }

    @Test
    public void theTeacherFiltersToNoLogsAndThenWritesOne() {
        TeamScreens.loginWithTeams(server, UserActions.STUDENT_PHONE);
        // The student's weekly log is written first, so the teacher's filtered list has something
        // to exclude.
        writeWeekly(logs(false), TEXT);
        TeamScreens.loginWithTeams(server, UserActions.TEACHER_PHONE);
        TeamLogActivity logs = logs(true);
        ListView list = AppHarness.refreshList(logs);
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 2);
        // 只筛日志类，张同学写的是周志，列表变空
        menu(logs, "筛选");
        TeamLogFiltrateActivity filter = TeamScreens.openForResult(logs, TeamLogFiltrateActivity.class, started);
        // Only the day-type box is ticked, so the student's weekly log no longer matches and the
        // empty view shows.
        tap(filter.findViewById(R.id.log_filtrate_day_cb));
        tapText(filter, "确定");
        TeamScreens.back(logs, started[0], filter);
        AppHarness.waitFor(() -> logs.findViewById(R.id.ll_empty).isShown());

        menu(logs, "写日志");
        // No type is chosen here, so the log is stored with the screen's default type, which the
        // row shows with the daily label.
        TeamLogCreateActivity daily = TeamScreens.openForResult(logs, TeamLogCreateActivity.class, started);
        type(daily, R.id.log_content_et, TEXT);
        menu(daily, "提交");
        AppHarness.waitFor(daily::isFinishing);
        TeamScreens.back(logs, started[0], daily);
        // The day filter is still applied after returning, so the list holds only the teacher's
        // new log.
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(text(row(list, 0), "日志") != null);
        assertTrue(text(row(list, 1), "提交人：李老师") != null);
    }

    @Test
    public void theTeacherFiltersReadsAndCommentsAndTheStudentSeesTheComment() {
        TeamScreens.loginWithTeams(server, UserActions.STUDENT_PHONE);
        writeWeekly(logs(false), TEXT);
        // A classmate writes a log of the default type; the wait checks the backend count, because
        // this screen is never handed back to its list.
        TeamScreens.loginWithTeams(server, UserActions.CLASSMATE_PHONE);
        TeamLogActivity other = logs(false);
        menu(other, "写日志");
        TeamLogCreateActivity daily = TeamScreens.openForResult(other, TeamLogCreateActivity.class, started);
        type(daily, R.id.log_content_et, TEXT);
        menu(daily, "提交");
        AppHarness.waitFor(() -> logs().size() == 2);

        TeamScreens.loginWithTeams(server, UserActions.TEACHER_PHONE);
        TeamLogActivity logs = logs(true);
        ListView list = AppHarness.refreshList(logs);
        // The teacher sees both students' logs before any filter is applied.
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 3);
        menu(logs, "筛选");
        TeamLogFiltrateActivity filter = TeamScreens.openForResult(logs, TeamLogFiltrateActivity.class, started);
        tap(filter.findViewById(R.id.log_filtrate_week_cb));
        assertTrue(((CheckBox) filter.findViewById(R.id.log_filtrate_week_cb)).isChecked());
        // The same offset is picked for both the start and the end date.
        pickDate(filter.findViewById(R.id.log_filtrate_startDate_tv), 0);
        pickDate(filter.findViewById(R.id.log_filtrate_endDate_tv), 0);
        GridView members = (GridView) filter.findViewById(R.id.log_filtrate_gv);
        // Clicking grid item 0 opens the member picker for result, so a second slot, picking, is
        // used while started still belongs to the filter screen.
        members.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult[] picking = new ShadowActivity.IntentForResult[1];
        TeamLogFiltrateMemberActivity pick = TeamScreens.openForResult(filter, TeamLogFiltrateMemberActivity.class, picking);
        ListView people = (ListView) pick.findViewById(R.id.lv_list);
        AppHarness.waitFor(() -> people.getAdapter().getCount() == 3);
        ((CheckBox) row(people, rowWith(people, "张同学")).findViewById(R.id.cb_select)).setChecked(true);
        tapText(pick, "确定");
        TeamScreens.back(filter, picking[0], pick);
        tapText(filter, "确定");
        TeamScreens.back(logs, started[0], filter);
        // Week type, dates and the single member together narrow the list to the student's weekly
        // log.
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(TeamScreens.has(list, "提交人：张同学"));

        tapRow(list, 1);
        TeamLogDetailActivity detail = TeamScreens.openForResult(logs, TeamLogDetailActivity.class, started);
        assertEquals(TEXT, ((TextView) detail.findViewById(R.id.log_content_tv)).getText().toString());
        // Comment and score are typed on the detail screen; the wait matches the comment line,
        // which the screen prefixes with the teacher's name and a title.
        type(detail, R.id.log_comment_et, "用例写得很认真，继续保持。");
        type(detail, R.id.log_score_et, "90");
        tap(detail.findViewById(R.id.log_comment_submit_btn));
        AppHarness.waitFor(() -> text(detail.getWindow().getDecorView(), "李老师老师说：用例写得很认真，继续保持。") != null);

        // Logging back in as the student and reopening the same row shows the teacher's comment
        // and the score of 90 as stored.
        TeamScreens.loginWithTeams(server, UserActions.STUDENT_PHONE);
        TeamLogActivity mine = logs(false);
        tapRow(AppHarness.refreshList(mine), 1);
        TeamLogDetailActivity read = TeamScreens.openForResult(mine, TeamLogDetailActivity.class, started);
        assertTrue(text(read.getWindow().getDecorView(), "李老师老师说：用例写得很认真，继续保持。") != null);
        assertEquals("90", ((TextView) read.findViewById(R.id.log_score_tv)).getText().toString());
    }
}
