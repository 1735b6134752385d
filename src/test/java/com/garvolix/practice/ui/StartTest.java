/*
 * Drives the start screens through AppHarness. WelcomeActivity is started, and once it finishes,
 * the next started intent shows where it routed: the guide on a fresh install, login once the
 * first-run flag is cleared, and the tabbed main screen after a login and a simulated restart. A
 * second test pages through the guide and taps its buttons, checking which screen each one opens
 * and which one clears the first-run flag. setUp resets the shared singletons so each test starts
 * as a fresh install.
 */
package com.garvolix.practice.ui;

import android.view.View;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.ui.login.LoginActivity;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.regist.RegistActivity;

import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Before
    public void setUp() {
        Screens.freshInstall();
    }

    /** the screen the splash leads to, once its wait is over */
    private String afterSplash() {
        WelcomeActivity welcome = AppHarness.start(WelcomeActivity.class);
        AppHarness.waitFor(welcome::isFinishing);
        return AppHarness.nextStarted().getComponent().getClassName();
    }

    @Test
    public void splashLeadsToGuideThenLoginThenMainWithTheSchoolRestored() {
        assertEquals(GuideActivity.class.getName(), afterSplash());

        PreferenceConfig.getInstance(AppHarness.context()).setFirst(false);
        assertEquals(LoginActivity.class.getName(), afterSplash());

        AppHarness.login(server, UserActions.STUDENT_PHONE);
        // 进程重启：地址回到默认，应用启动时恢复所选学校的地址
        HttpConfig.getInstance().setServerAddress(HttpConfig.OUTER_SERVER_ADDRESS);
        // Calling onCreate again on the same application object repeats the startup work that
        // restores the school's address.
        SLApplication.getApplication().onCreate();
        assertEquals(server.url() + "/tsh/app/", HttpConfig.getInstance().getServerAddress());
        assertEquals(TabBarActivity.class.getName(), afterSplash());
    }

    @Test
    public void guideShowsRegisterAndLoginOnTheLastPageAndLookingAroundEndsTheFirstRun() {
        GuideActivity guide = AppHarness.start(GuideActivity.class);
        View operations = guide.findViewById(R.id.guide_opearation_ll);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
        // The guide has four pages, and setCurrentItem is zero-based, so item 3 is the last page,
        // the only one checked to show the operations row.
        assertEquals(4, pages.getAdapter().getCount());

        pages.setCurrentItem(1);
        assertEquals(View.GONE, operations.getVisibility());
        pages.setCurrentItem(3);
        assertEquals(View.VISIBLE, operations.getVisibility());

        // Register and login each open their screen but leave the first-run flag set; only looking
        // around clears it, opens login and finishes the guide.
        Screens.click(guide, R.id.register_btn);
        assertEquals(RegistActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        Screens.click(guide, R.id.login_btn);
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertTrue(PreferenceConfig.getInstance(AppHarness.context()).isFirst());

        Screens.click(guide, R.id.look_around_tv);
        assertFalse(PreferenceConfig.getInstance(AppHarness.context()).isFirst());
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
