/*
 * Logs in through the real LoginActivity against the backend rule and checks what a login leaves
 * behind: the stored key and user name, the chat login, the cleared first-run flag and the main
 * screen it opens. Other tests cover a hometown with a trailing space, a wrong password, an empty
 * phone, and logging out from the profile screen. setUp starts each test as a fresh install and
 * keeps the chat SDK helper, so tests can poll its login state.
 */
package com.garvolix.practice.ui.login;

import android.content.Intent;
import android.view.KeyEvent;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.Screens;
import com.garvolix.practice.ui.login.next.LoginNextProfileActivity;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.help.ISDKHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    private ISDKHelper chat;

    @Before
    public void setUp() {
        Screens.freshInstall();
        chat = ChatFactory.getInstance().getDefaultChatEngine(AppHarness.context()).getSDKHelper();
    }

    /**
     * Types both fields and taps submit, then returns without waiting; each caller waits for the
     * outcome it expects.
     */
    private LoginActivity loginWith(String phone, String password) {
        LoginActivity login = AppHarness.start(LoginActivity.class);
        AppHarness.type(login, R.id.et_mobile_login, phone);
        AppHarness.type(login, R.id.et_password_login, password);
        Screens.click(login, R.id.bt_login_commit);
        return login;
    }

    @Test
    public void loginStoresTheKeyLogsIntoChatAndOpensTheTabs() {
        AppHarness.chooseSchool(server, AppHarness.SCHOOL);
        LoginActivity login = loginWith(UserActions.STUDENT_PHONE, UserActions.PASSWORD);
        AppHarness.waitFor(login::isFinishing);

        Intent main = AppHarness.nextStarted();
        assertEquals(TabBarActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isWelcome", false));
        // The stored key must equal the one the backend holds for this student.
        assertEquals(server.store().find("users", "userPhone", UserActions.STUDENT_PHONE).get("key"),
                UserConfig.getInstance(AppHarness.context()).getKey());
        assertEquals("张同学", UserConfig.getInstance(AppHarness.context()).getUserName());
        AppHarness.waitFor(chat::isLogined);
        assertFalse(PreferenceConfig.getInstance(AppHarness.context()).isFirst());
    }

    @Test
    public void aHometownEndingInASpaceStillLogsInAndOpensTheTabs() {
        // 家乡只选了省，末尾带一个空格
        AppHarness.user(server, UserActions.STUDENT_PHONE).put("userHomeTown", "北京市 ");
        AppHarness.chooseSchool(server, AppHarness.SCHOOL);
        LoginActivity login = loginWith(UserActions.STUDENT_PHONE, UserActions.PASSWORD);
        AppHarness.waitFor(login::isFinishing);

        assertEquals(TabBarActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // The province is expected without the trailing space, and the login still reaches the
        // main screen.
        assertEquals("北京市", UserConfig.getInstance(AppHarness.context()).getHomeTownProvince());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyPhoneIsRefused() {
        AppHarness.chooseSchool(server, AppHarness.SCHOOL);
        // The backend's own error text appears as a toast, and the login screen stays open.
        LoginActivity login = loginWith(UserActions.STUDENT_PHONE, "654321");
        AppHarness.waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());

        // An empty phone is refused with a toast; after settling, no key is stored and no further
        // screen has been started.
        loginWith("", UserActions.PASSWORD);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        AppHarness.settle();
        assertEquals("", UserConfig.getInstance(AppHarness.context()).getKey());
        assertEquals(null, AppHarness.nextStarted());
    }

    @Test
    public void loggingOutLeavesChatForgetsTheUserAndReturnsToLogin() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        AppHarness.waitFor(chat::isLogined);
        // 完善资料时按返回键退出登录
        LoginNextProfileActivity profile = AppHarness.start(LoginNextProfileActivity.class);
        // The back key is sent straight to onKeyDown. The test then expects the login screen to
        // reopen, the profile screen to finish, chat to be logged out and the key to be cleared.
        profile.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertTrue(profile.isFinishing());
        assertFalse(chat.isLogined());
        assertEquals("", UserConfig.getInstance(AppHarness.context()).getKey());
    }
}
