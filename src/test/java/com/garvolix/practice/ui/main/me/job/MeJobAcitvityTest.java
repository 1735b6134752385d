/*
 * Checks that the job screen's published-job and collected-job lists each show the expected date
 * in their first row. The screen is built through its full lifecycle, its pager is moved, and
 * pending work is settled before both lists are read.
 */
package com.garvolix.practice.ui.main.me.job;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.TabScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeJobAcitvityTest {

    @Test
    public void publishedAndCollectedJobsShowTheirDates() {
        // setup() runs the activity through create, start and resume, so its views and pager exist
        // before they are looked up.
        MeJobAcitvity jobs = Robolectric.buildActivity(MeJobAcitvity.class).setup().get();
        ((ViewPager) jobs.findViewById(R.id.vp_me_job)).setCurrentItem(2);
        // Lets pending work finish after the page change, so the lists hold rows before row 0 is
        // read.
        AppHarness.settle();
        // The same first-row check runs on both lists, so either list being empty or lacking the
        // date fails the test.
        for (int id : new int[] {R.id.lv_publish_job_list, R.id.lv_collect_job_list}) {
            ListView list = (ListView) jobs.findViewById(id);
            assertTrue(TabScreens.texts(AppHarness.row(list, 0)).contains("|2015-09-22|"));
        }
    }
}
