/*
 * Logs in as a student, builds NewsActivity and waits for a known news item and a news type label
 * to appear. Tapping the item must start NewsDetailActivity. That intent is then used unchanged to
 * build the detail screen, which must show the source line and the title. text here comes from
 * JobShowHarness rather than AppHarness.
 */
package com.garvolix.practice.ui.main.news;

import android.app.Activity;
import android.content.Intent;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.ui.main.find.search.NewsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.ui.main.jobshow.JobShowHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Test
    public void newsOfATypeAndAnItemsDetail() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        Activity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        AppHarness.waitFor(() -> text(activity, "顶岗实习报名开始") != null);
        assertNotNull(text(activity, "就业指导"));
        tap(text(activity, "顶岗实习报名开始"));
        // Only the started intent is captured; the detail screen is built from it explicitly, so
        // it gets exactly the extras the list put in.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        AppHarness.waitFor(() -> text(detail, "来自：教务处") != null);
        assertNotNull(text(detail, "顶岗实习报名开始"));
    }
}
