/*
 * Follows one summary through its life: a student with none yet sees the empty view, writes a
 * summary whose title is prefilled, and edits it from the summary detail through the shared
 * TeamLogEditActivity. A teacher then rates it from the rating list. The summary map fetched from
 * the practiceLogs table is checked after each stage. Those later checks read the same map without
 * looking it up again, so they depend on the backend updating that row in place.
 */
package com.garvolix.practice.ui.main.me.team.logsummary;

import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.me.team.TeamScreens;
import com.garvolix.practice.ui.main.me.team.log.TeamLogEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import static com.garvolix.practice.AppHarness.menu;
import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.AppHarness.tapRow;
import static com.garvolix.practice.AppHarness.text;
import static com.garvolix.practice.AppHarness.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TeamLogSummaryActivityTest {

    /**
     * Fixed content long enough for the create screen to accept it and reused for the exact-text
     * assertions after editing and rating.
     */
    private static final String TEXT = "三个月的实习让我熟悉了软件测试的完整流程，从需求评审、用例设计到缺陷跟踪，都有了实际的经验，也认识到沟通的重要。";

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    /**
     * Filled by TeamScreens.openForResult and passed to TeamScreens.back once the opened screen
     * finishes.
     */
    private final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

    @Test
    public void aStudentWritesAndEditsASummaryAndTheTeacherRatesIt() {
        TeamScreens.loginWithTeams(server, UserActions.STUDENT_PHONE);
        TeamLogSummaryActivity summaries = AppHarness.start(TeamLogSummaryActivity.class, TeamLogSummaryActivity.TEAMID,
                TeamScreens.teamID(server), "teamName", TeamScreens.TEAM, "isLeader", false);
        // The student has no summaries yet, so the loaded state is the empty view rather than a
        // row.
        AppHarness.waitFor(() -> summaries.findViewById(R.id.ll_empty).isShown());
        menu(summaries, "写日志");
        TeamLogSummaryCreateActivity create = TeamScreens.openForResult(summaries, TeamLogSummaryCreateActivity.class, started);
        // The title is prefilled with the user's name plus the summary suffix before any typing.
        assertEquals("张同学总结", ((TextView) create.findViewById(R.id.log_title_et)).getText().toString());
        type(create, R.id.log_content_et, TEXT);
        menu(create, "提交");
        AppHarness.waitFor(create::isFinishing);
        TeamScreens.back(summaries, started[0], create);
        Map<String, Object> summary = server.store().find("practiceLogs", "logTitle", "张同学总结");
        // Summaries are stored in the same table as logs, told apart by logType 3 where weekly
        // logs use 1.
        assertEquals(3, summary.get("logType"));

        ListView list = AppHarness.refreshList(summaries);
        // Row 1 is the only summary in the student's list.
        tapRow(list, 1);
        TeamLogSummaryDetailActivity detail = TeamScreens.openForResult(summaries, TeamLogSummaryDetailActivity.class, started);
        menu(detail, "编辑");
        ShadowActivity.IntentForResult[] editing = new ShadowActivity.IntentForResult[1];
        // A second slot is used because started still holds the detail screen's pending result for
        // the list.
        TeamLogEditActivity edit = TeamScreens.openForResult(detail, TeamLogEditActivity.class, editing);
        type(edit, R.id.et_edit_log_content, TEXT + "感谢老师的指导。");
        menu(edit, "提交");
        AppHarness.waitFor(edit::isFinishing);
        TeamScreens.back(detail, editing[0], edit);
        assertEquals(TEXT + "感谢老师的指导。", summary.get("logContent"));

        TeamScreens.loginWithTeams(server, UserActions.TEACHER_PHONE);
        // The rating screen is started as leader for the teacher, and its list should show exactly
        // the one summary to rate.
        TeamLogSummaryRatingActivity rating = AppHarness.start(TeamLogSummaryRatingActivity.class, TeamLogSummaryRatingActivity.TEAMID,
                TeamScreens.teamID(server), "teamName", TeamScreens.TEAM, "isLeader", true);
        ListView toRate = AppHarness.refreshList(rating);
        AppHarness.waitFor(() -> toRate.getAdapter().getCount() == 1);
        tapRow(toRate, 0);
        TeamLogSummaryDetailActivity rate = TeamScreens.openForResult(rating, TeamLogSummaryDetailActivity.class, started);
        assertEquals(TEXT + "感谢老师的指导。", ((TextView) rate.findViewById(R.id.log_content_tv)).getText().toString());
        // Comment and score use the rating inputs, which are separate views from the log detail's
        // comment fields.
        type(rate, R.id.input_comment_et, "总结得很全面。");
        type(rate, R.id.input_score_et, "95");
        tap(rate.findViewById(R.id.log_comment_submit_btn));
        AppHarness.waitFor(() -> text(rate.getWindow().getDecorView(), "李老师老师说：总结得很全面。") != null);
        assertEquals("95", ((TextView) rate.findViewById(R.id.comment_in_score_tv)).getText().toString());
        // The score is typed as text but stored as the integer 95.
        assertEquals(95, summary.get("score"));
    }
}
