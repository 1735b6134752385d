/*
 * Robolectric tests of a post's detail screen: commenting, deleting one's own post from the share
 * sheet, the sheet after the screen is recreated, and a teacher saving the post's image. Each test
 * first creates the post on the backend through JobShowHarness.post for a fixture user. It then
 * opens the detail screen by the returned ID and waits until the post text shows before acting.
 * Results are checked in the rule's store, in the activity's state, or in the latest toast and
 * dialog from Robolectric's shadows.
 */
package com.garvolix.practice.ui.main.jobshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.ui.main.jobshow.JobShowHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JobShowDetailTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    /**
     * The post ID goes under KEY_JOB_SHOW_ID, and the screen is created, started and resumed by
     * setup before it is returned.
     */
    private Activity open(String actID) {
        Intent intent = new Intent(AppHarness.context(), JobShowDetailActivity.class)
                .putExtra(JobShowDetailActivity.KEY_JOB_SHOW_ID, actID);
        return Robolectric.buildActivity(JobShowDetailActivity.class, intent).setup().get();
    }

    @Test
    public void commentOnAPostShowsInItsDetail() {
        // The classmate posts and the student comments, so the comment comes from someone other
        // than the author.
        String actID = JobShowHarness.post(server, UserActions.CLASSMATE_PHONE, "今天学会了焊接", "焊接");
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        Activity activity = open(actID);
        AppHarness.waitFor(() -> text(activity, "今天学会了焊接") != null);
        tap(activity.findViewById(R.id.tv_job_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("真厉害");
        // The dialog's bt_voice button is what sends the typed comment.
        dialog.findViewById(R.id.bt_voice).performClick();
        AppHarness.waitFor(() -> text(activity, "真厉害") != null);
        List<?> comments = (List<?>) server.store().find("activities", "actID", actID).get("actComments");
        // Comments are stored in the post's actComments list, and the first one's commenter name
        // must be the logged-in student's.
        assertEquals("张同学", ((Map<?, ?>) comments.get(0)).get("commentUserName"));
    }

    @Test
    public void deleteOwnPostFromTheShareSheet() {
        String actID = JobShowHarness.post(server, UserActions.STUDENT_PHONE, "我的第一条秀", "实习");
        Activity activity = open(actID);
        AppHarness.waitFor(() -> text(activity, "我的第一条秀") != null);
        tap(activity.findViewById(R.id.tv_job_share));
        // Delete is reached through the share sheet's entry, found by its text among the dialog's
        // views.
        tap(JobShowHarness.dialogText("删除"));
        AppHarness.waitFor(activity::isFinishing);
        // The screen finishes after deleting, and the post's row must then be gone from
        // activities.
        assertNull(server.store().find("activities", "actID", actID));
    }

    @Test
    public void theShareSheetClosesWhenTheScreenIsRebuilt() {
        String actID = JobShowHarness.post(server, UserActions.STUDENT_PHONE, "转屏前的秀", "实习");
        Intent intent = new Intent(AppHarness.context(), JobShowDetailActivity.class)
                .putExtra(JobShowDetailActivity.KEY_JOB_SHOW_ID, actID);
        // The controller is kept so the screen can be recreated as on rotation; after recreate,
        // screen.get() returns the new instance.
        ActivityController<JobShowDetailActivity> screen = Robolectric.buildActivity(JobShowDetailActivity.class, intent).setup();
        AppHarness.waitFor(() -> text(screen.get(), "转屏前的秀") != null);
        tap(screen.get().findViewById(R.id.tv_job_share));
        screen.recreate();
        AppHarness.waitFor(() -> text(screen.get(), "转屏前的秀") != null);
        // getLatestDialog still returns the sheet opened before recreation, and it must no longer
        // be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void teacherSavesThePostsImage() throws Exception {
        String actID = JobShowHarness.post(server, UserActions.CLASSMATE_PHONE, "实训车间全景", "车间");
        AppHarness.login(server, UserActions.TEACHER_PHONE);
        // External storage is reported as mounted, so saving has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = open(actID);
        AppHarness.waitFor(() -> text(activity, "实训车间全景") != null);
        tap(activity.findViewById(R.id.tv_job_share));
        tap(JobShowHarness.dialogText("保存图片"));
        // String.valueOf turns a missing toast into the text null instead of throwing, so the wait
        // simply keeps polling.
        AppHarness.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存图片到"));
        String path = ShadowToast.getTextOfLatestToast().substring("保存图片到".length());
        // The toast's text after the prefix is the saved file's path, and the file's bytes must
        // read back as the string image.
        assertEquals("image", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }
}
