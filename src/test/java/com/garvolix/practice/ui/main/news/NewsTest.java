package com.garvolix.practice.ui.main.news;

import android.app.Activity;
import android.content.Intent;

import com.garvolix.backend.BackendServer;
import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.ui.main.find.search.NewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garvolix.practice.ui.main.jobshow.JobShowHarness.click;
import static com.garvolix.practice.ui.main.jobshow.JobShowHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newsOfATypeAndAnItemsDetail() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        Activity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        AppHarness.waitFor(() -> text(activity, "顶岗实习报名开始") != null);
        assertNotNull(text(activity, "就业指导"));
        click(text(activity, "顶岗实习报名开始"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        AppHarness.waitFor(() -> text(detail, "来自：教务处") != null);
        assertNotNull(text(detail, "顶岗实习报名开始"));
    }
}
