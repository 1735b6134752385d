/*
 * The public-posts screen opened from a banner shows the title passed in its intent and lists a
 * post that a classmate made before the student logged in.
 */
package com.garvolix.practice.ui.main.schoolshixi;

import android.content.Intent;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.ui.main.TabScreens;
import com.garvolix.practice.ui.main.jobshow.JobShowHarness;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PublicJobShowActivityTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Before
    public void setUp() {
        TabScreens.freshUser();
    }

    @Test
    public void theBannersPublicPostsListWhatClassmatesPosted() {
        JobShowHarness.post(server, UserActions.CLASSMATE_PHONE, "实习第一天，认识了新同事", "第一天");
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        Intent banner = new Intent(AppHarness.context(), PublicJobShowActivity.class).putExtra("title", "校园实习秀");
        PublicJobShowActivity posts = Robolectric.buildActivity(PublicJobShowActivity.class, banner).setup().get();
        assertNotNull(JobShowHarness.text(posts, "校园实习秀"));
        // Posts load asynchronously, so the test waits for the classmate's text rather than
        // asserting at once.
        AppHarness.waitFor(() -> JobShowHarness.text(posts, "实习第一天，认识了新同事") != null);
    }
}
