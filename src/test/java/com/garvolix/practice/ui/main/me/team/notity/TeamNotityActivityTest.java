/*
 * Checks team notices from both sides. The leader publishes one notice to every team through the
 * select-all box, and the test confirms a copy reaches the second team under the same groupId. A
 * member opens a notice, which raises its read count, lists its single attachment and downloads
 * it. The saved file is then compared byte for byte with the backend's copy. notices(boolean)
 * waits for at least one row, so it relies on the backend already holding a notice for the team.
 */
package com.garvolix.practice.ui.main.me.team.notity;

import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ListView;

import com.garvolix.backend.TeamData;
import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.me.team.TeamScreens;
import com.garvolix.practice.utils.Md5Utils;
import com.garvolix.practice.utils.Tools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static com.garvolix.practice.AppHarness.menu;
import static com.garvolix.practice.AppHarness.row;
import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.AppHarness.tapRow;
import static com.garvolix.practice.AppHarness.text;
import static com.garvolix.practice.AppHarness.type;
import static com.garvolix.practice.ui.main.me.team.TeamScreens.rowWith;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TeamNotityActivityTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    /**
     * Unlike the log helper, there is no empty-view exit here: the wait needs at least one notice
     * in the list.
     */
    private TeamNotityActivity notices(boolean leader) {
        TeamNotityActivity notices = AppHarness.start(TeamNotityActivity.class, "teamID", TeamScreens.teamID(server),
                "isLeader", leader);
        AppHarness.waitFor(() -> AppHarness.refreshList(notices).getAdapter().getCount() > 0);
        return notices;
    }

    @Test
    public void theLeaderSendsANoticeToSeveralTeams() {
        // A second team led by the teacher is created before the screens open, giving select-all a
        // second target.
        Map<String, Object> second = TeamData.team(server.store(), "第二实习团队", AppHarness.user(server, UserActions.TEACHER_PHONE));
        TeamScreens.loginWithTeams(server, UserActions.TEACHER_PHONE);
        TeamNotityActivity notices = notices(true);

        menu(notices, "发布通知");
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        TeamNotityCreateActivity create = TeamScreens.openForResult(notices, TeamNotityCreateActivity.class, started);
        type(create, R.id.notity_title_et, "周五开会");
        type(create, R.id.notity_content_et, "周五下午三点在实训楼开会。");
        // Select-all is ticked and asserted checked before submitting, so the notice goes to every
        // listed team.
        tap(create.findViewById(R.id.cb_checked_all));
        assertTrue(((CheckBox) create.findViewById(R.id.cb_checked_all)).isChecked());
        tap(create.findViewById(R.id.notity_submit_btn));
        AppHarness.waitFor(create::isFinishing);
        TeamScreens.back(notices, started[0], create);

        ListView list = AppHarness.refreshList(notices);
        assertTrue(text(row(list, 0), "周五开会") != null);
        Map<String, Object> sent = server.store().find("teamNotices", "teamID", second.get("teamID"));
        assertEquals("周五开会", sent.get("noticeTitle"));
        // Both stored copies share one groupId, which ties them together as a single send.
        assertEquals(sent.get("groupId"), server.store().find("teamNotices", "noticeTitle", "周五开会").get("groupId"));
    }

    @Test
    public void aMemberReadsANoticeAndDownloadsItsAttachment() throws Exception {
        // Gives StatFs block counts for the external storage directory before the download runs.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        TeamScreens.loginWithTeams(server, UserActions.STUDENT_PHONE);
        TeamNotityActivity notices = notices(false);
        ListView list = AppHarness.refreshList(notices);
        tapRow(list, rowWith(list, "实习安排"));

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        TeamNotityDetailActivity detail = TeamScreens.openForResult(notices, TeamNotityDetailActivity.class, started);
        // Opening the detail records the student's read, so the read count shows one reader.
        AppHarness.waitFor(() -> text(detail.getWindow().getDecorView(), "已读 1 人") != null);
        ListView files = (ListView) detail.findViewById(R.id.nofity_file_lv);
        AppHarness.waitFor(() -> files.getAdapter().getCount() == 1);
        assertTrue(text(detail.getWindow().getDecorView(), "附件(1)") != null);
        assertTrue(text(row(files, 0), "实习安排.txt") != null);

        tap(row(files, 0).findViewById(R.id.file_download_iv));
        AppHarness.waitFor(() -> "实习安排.txt下载完成".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> attachment = server.store().table("noticeFiles").get(0);
        // The expected path is built the same way as the download's: the MD5 of the full file URL
        // plus the .txt extension under the app's file folder.
        String url = server.url() + "/files/" + attachment.get("name");
        File saved = new File(Tools.SD_PATH + "/practice/file/", Md5Utils.md5(url) + ".txt");
        // The saved bytes must match the backend's stored file exactly.
        assertArrayEquals(server.store().file((String) attachment.get("name")), Files.readAllBytes(saved.toPath()));
    }
}
