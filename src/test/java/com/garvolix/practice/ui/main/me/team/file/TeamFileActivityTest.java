/*
 * Robolectric tests that upload a generated 40000-byte file to the seeded team as the teacher and
 * then download it back. Each case puts different bytes on the phone first under the same name. In
 * both cases the downloaded file must equal the uploaded bytes exactly. Upload goes through a
 * chooser whose result is handed back by hand, and the list is refreshed a second after the upload
 * succeeds.
 */
package com.garvolix.practice.ui.main.me.team.file;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.me.team.TeamScreens;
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
import java.time.Duration;
import java.util.Arrays;

import static com.garvolix.practice.AppHarness.row;
import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.AppHarness.tapText;
import static com.garvolix.practice.ui.main.me.team.TeamScreens.rowWith;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamFileActivityTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    /**
     * The bytes to upload, filled in the block below.
     */
    private final byte[] data = new byte[40000];

    {
        // Repeats a to z, so any shift in where a download resumes changes the bytes. At index
        // 15000 the byte is 'a'+15000%26 = 'a'+24 = 'y'.
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) ('a' + i % 26);
        }
    }

    /** the teacher uploads data as plan.txt to the team and downloads it over the bytes that the phone holds under that name */
    private void uploadAndDownloadOver(byte[] onThePhone) throws Exception {
        // Gives the external storage directory nonzero block counts, which Robolectric's StatFs
        // does not report for paths left unregistered.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        TeamScreens.loginWithTeams(server, UserActions.TEACHER_PHONE);
        TeamFileActivity files = AppHarness.start(TeamFileActivity.class, "teamID", TeamScreens.teamID(server));
        // The empty view shows once the team's file list has loaded with no files.
        AppHarness.waitFor(() -> files.findViewById(R.id.ll_empty).isShown());
        // The file handed back as picked sits in the app's cache directory under plan.txt.
        File picked = new File(files.getCacheDir(), "plan.txt");
        Files.write(picked.toPath(), data);

        tapText(files, "上传");
        ShadowActivity.IntentForResult chooser = shadowOf(files).getNextStartedActivityForResult();
        // Tapping 上传 opens a chooser, and its result carries the picked file's uri.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(files).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ListView list = AppHarness.refreshList(files);
        AppHarness.waitForToast("上传成功");
        // 上传成功一秒后刷新列表
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 1);

        // The download goes to this folder under the same name, so these bytes are present before
        // it starts.
        File saved = new File(Tools.SD_PATH + "/practice/file/", "plan.txt");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), onThePhone);
        tap(row(list, rowWith(list, "plan.txt")).findViewById(R.id.team_file_opeator_tv));
        AppHarness.waitFor(() -> "plan.txt下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // Whatever was on the phone, the result must be the uploaded bytes and nothing else.
        assertArrayEquals(data, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aFileUploadedToTheTeamIsListedAndItsDownloadResumes() throws Exception {
        // half of it is already on the phone from an earlier, broken off download
        uploadAndDownloadOver(Arrays.copyOf(data, 15000));
    }

    @Test
    public void aLongerFileOfTheSameNameOnThePhoneIsReplacedNotAppendedTo() throws Exception {
        // 50000 zero bytes, more than the 40000 uploaded. Appending to them or resuming after them
        // would not give data back.
        uploadAndDownloadOver(new byte[50000]);
    }
}
