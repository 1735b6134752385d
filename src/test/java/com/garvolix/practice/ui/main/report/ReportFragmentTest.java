/*
 * This Robolectric test covers reporting a job-show post. A classmate posts, and the student opens
 * the post's detail screen and picks report from the share dialog. Saving with no reason chosen is
 * refused with a toast. After the test picks a reason, saving stores exactly one report that names
 * the post, its type and the reason text.
 */
package com.garvolix.practice.ui.main.report;

import android.app.Activity;
import android.content.Intent;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.MessageType;
import com.garvolix.practice.ui.main.jobshow.JobShowDetailActivity;
import com.garvolix.practice.ui.main.jobshow.JobShowHarness;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.ui.main.jobshow.JobShowHarness.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Test
    public void reportAPostWithAReason() {
        // The post is created as the classmate before the student logs in, and its returned ID
        // opens the detail screen.
        String actID = JobShowHarness.post(server, UserActions.CLASSMATE_PHONE, "看我的新工位", "工位");
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        Intent intent = new Intent(AppHarness.context(), JobShowDetailActivity.class).putExtra("jobShowID", actID);
        Activity activity = Robolectric.buildActivity(JobShowDetailActivity.class, intent).setup().get();
        AppHarness.waitFor(() -> text(activity, "看我的新工位") != null);
        tap(activity.findViewById(R.id.tv_job_share));
        tap(JobShowHarness.dialogText("举报"));
        // The reason options appear asynchronously after the report choice, so the test waits for
        // one of them.
        AppHarness.waitFor(() -> text(activity, "广告骚扰") != null);
        tap(text(activity, "保存"));
        // Saving with no reason selected is rejected with "举报内容不能为空" and stores nothing.
        assertEquals("举报内容不能为空", ShadowToast.getTextOfLatestToast());
        tap(text(activity, "广告骚扰"));
        tap(text(activity, "保存"));
        AppHarness.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().table("reports").size());
        Map<String, Object> report = server.store().table("reports").get(0);
        assertEquals(actID, report.get("itemID"));
        // A job-show post is reported with the NOTICE_ACTIVITY type code.
        assertEquals(MessageType.NOTICE_ACTIVITY.getType(), report.get("itemType"));
        assertEquals("广告骚扰", report.get("description"));
    }
}
