/*
 * Publishes a job show the way a user does, from the public feed through the photo picker,
 * tagging, writing and topic choice. It then checks the stored activity, the uploaded image and
 * the feed. The cropped bitmap has to be placed in ClipImageCache before the result is delivered,
 * because no image data travels in the result intent. The tag screen is built from the intent the
 * feed started.
 */
package com.garvolix.practice.ui.main.jobshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.jobshow.show.JobShowAddTagsActivity;
import com.garvolix.practice.ui.main.schoolshixi.PublicJobShowActivity;
import com.garvolix.practice.views.clip.ClipImageCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.ui.main.jobshow.JobShowHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JobShowPublishTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Test
    public void pickAPhotoTagItWriteAndPublish() {
        // The backend is fresh for each test, so this student's post will be the only stored
        // activity.
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        Activity feed = Robolectric.buildActivity(PublicJobShowActivity.class).setup().get();
        // The feed's initial load has to finish before the publish menu is laid out and tapped.
        AppHarness.settle();
        // 发布菜单：相册
        JobShowHarness.layout(feed);
        tap(text(feed, "发布"));
        tap(feed.findViewById(R.id.ib_job_show_photo));
        // The album pick is started for a result. Its request intent is needed to deliver the crop
        // result back to the feed.
        ShadowActivity.IntentForResult pick = shadowOf(feed).getNextStartedActivityForResult();
        // 相册选图并裁剪后，裁好的图在 ClipImageCache 里，以 2000 返回
        ClipImageCache.getInstance().setBitmap(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        // Result code 2000 with null data is how the feed learns a crop is ready, and it then
        // opens the add-tags screen.
        shadowOf(feed).receiveResult(pick.intent, 2000, null);
        Intent tagsIntent = shadowOf(feed).getNextStartedActivity();
        assertEquals(JobShowAddTagsActivity.class.getName(), tagsIntent.getComponent().getClassName());

        Activity tags = Robolectric.buildActivity(JobShowAddTagsActivity.class, tagsIntent).setup().get();
        // Layout gives tagsView a real size, so the touch at (100, 120) lands inside the photo.
        JobShowHarness.layout(tags);
        // A single ACTION_UP at that point is enough to open the label dialog for a new tag.
        tags.findViewById(R.id.tagsView).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 120, 0));
        Dialog label = ShadowDialog.getLatestDialog();
        ((EditText) label.findViewById(R.id.et_label)).setText("实训楼");
        // Confirming adds the "实训楼" tag. "下一步" then reveals the content field and topics on the
        // same activity.
        tap(label.findViewById(R.id.bt_confirm));
        tap(text(tags, "下一步"));
        ((EditText) tags.findViewById(R.id.et_content)).setText("第一次进实训楼");
        // 话题列表：选第二个
        AppHarness.waitFor(() -> text(tags, "#实习生活#") != null);
        // Index 1 is the second topic in the grid. It can only be tapped once the topics have
        // arrived, hence the wait above.
        AppHarness.tapRow((GridView) tags.findViewById(R.id.gridView_topics), 1);
        // The topic label shows the name wrapped in '#', while the store keeps the bare name.
        assertEquals("#实习生活#", ((TextView) tags.findViewById(R.id.tv_topic)).getText().toString());
        tap(text(tags, "发布"));
        AppHarness.waitFor(tags::isFinishing);

        // Index 0 is safe here because this is the only post made in this test's backend.
        Map<String, Object> act = server.store().table("activities").get(0);
        assertEquals("第一次进实训楼", act.get("actDescription"));
        assertEquals("实习生活", act.get("topicName"));
        List<?> actTags = (List<?>) act.get("actTags");
        assertEquals("实训楼", ((Map<?, ?>) actTags.get(0)).get("title"));
        // The file key is the URL's last path segment: everything up to the final '/' is stripped.
        // A non-empty file means the image bytes were uploaded.
        assertTrue(server.store().file(((String) act.get("actImageUrl")).replaceAll(".*/", "")).length > 0);
        // The feed row shows the topic and the description joined with no space between them.
        AppHarness.waitFor(() -> text(feed, "#实习生活#第一次进实训楼") != null);
    }
}
