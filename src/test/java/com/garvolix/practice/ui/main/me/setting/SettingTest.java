/*
 * Robolectric tests for the settings page reached from the 我 tab. setUp clears the login, resets
 * the message switch to 0, logs a student in, taps 设置 and keeps the settings fragment's list. The
 * tests toggle switches and check the local preference and the server record. They also follow the
 * password, about and log-out rows and check that logging out empties the local message and team
 * tables.
 */
package com.garvolix.practice.ui.main.me.setting;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.message.MessageModel;
import com.garvolix.practice.ui.login.BindPhoneActivity;
import com.garvolix.practice.ui.login.LoginActivity;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.me.MeScreens;
import com.garvolix.practice.ui.regist.FindPasswordActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    private TabBarActivity main;
    private ListView list;

    @Before
    public void setUp() {
        UserConfig.getInstance(AppHarness.context()).clear();
        // Starting at 0 keeps the sound and vibration values below predictable.
        PreferenceConfig.getInstance(AppHarness.context()).setMessageSwitch(0);
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        main = MeScreens.meTab();
        MeScreens.clickRow(MeScreens.list(MeScreens.meFragment(main)), "设置");
        // The settings fragment is added under its class's simple name, so it is found by that
        // tag.
        list = MeScreens.list(main.getSupportFragmentManager().findFragmentByTag(SettingFragment.class.getSimpleName()));
    }

    /**
     * clickRow returns the row view, and the row's checkbox is clicked to flip the switch. The
     * pending work then runs before the caller checks anything.
     */
    private void toggle(String title) {
        ((CheckBox) MeScreens.clickRow(list, title).findViewById(R.id.cb_on_off)).performClick();
        AppHarness.idle();
    }

    @Test
    public void switchesAreSavedHereAndOnTheServer() {
        Map<String, Object> me = server.store().find("users", "userPhone", UserActions.STUDENT_PHONE);
        toggle("公开手机号");
        AppHarness.waitForToast("电话号码已公开");
        // Making the phone public sets the server flag to "1".
        assertEquals("1", me.get("isPhonePrivacy"));

        // Sound and vibration act as separate bits of one value. From 0, turning sound on gives 1,
        // adding vibration gives 1+2=3, and turning sound off leaves 2.
        toggle("声音");
        assertEquals(1, PreferenceConfig.getInstance(main).getMessageSwitch());
        toggle("振动");
        assertEquals(3, PreferenceConfig.getInstance(main).getMessageSwitch());
        toggle("声音");
        assertEquals(2, PreferenceConfig.getInstance(main).getMessageSwitch());
    }

    @Test
    public void passwordAboutAndLogOut() {
        MeScreens.clickRow(list, "修改密码");
        // With a phone number present, 修改密码 opens FindPasswordActivity, titled by the resource
        // passed as titleRes.
        Intent password = AppHarness.nextStarted();
        assertEquals(FindPasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals(R.string.my_setting_updatepassword_text, password.getIntExtra("titleRes", 0));

        // 没有手机号：先去绑定
        UserConfig.getInstance(main).setUserPhone("");
        MeScreens.clickRow(list, "修改密码");
        // Without a phone number a dialog appears instead, and confirming it opens
        // BindPhoneActivity.
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.bt_confirm).performClick();
        assertEquals(BindPhoneActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());

        MeScreens.clickRow(list, "关于实习");
        AppHarness.idle();
        // The about page is shown inside main, so its version text is found on the activity.
        TextView version = (TextView) main.findViewById(R.id.tv_version_code);
        assertEquals("当前版本：1.0", version.getText().toString());

        // Pops the about page so the settings list is the current page again.
        main.getSupportFragmentManager().popBackStackImmediate();
        // The log-out button sits in the view of the list's last position, which getView builds
        // here rather than taking from the screen.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.bt_exit_login).performClick();
        assertEquals(LoginActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // Logging out must leave the saved key null or empty.
        assertTrue(UserConfig.getInstance(main).getKey() == null || UserConfig.getInstance(main).getKey().isEmpty());
    }

    @Test
    public void loggingOutEmptiesTheAccountsLocalData() {
        // A notice written straight into the local message table, so there is local data to clear.
        MessageModel notice = new MessageModel();
        notice.setNoticeID("notice1");
        notice.setNoticeTitle("李老师已同意添加你为好友");
        TableFactory.getInstance().getMessageTable(main).insert(notice);
        // Waits for the team table to be filled by the app's own loading after login, so the check
        // below covers data the app wrote.
        AppHarness.waitFor(() -> !TableFactory.getInstance().getTeamChatTable(main).queryByAll().isEmpty());

        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.bt_exit_login).performClick();
        assertTrue(TableFactory.getInstance().getMessageTable(main).queryByAll().isEmpty());
        assertTrue(TableFactory.getInstance().getTeamChatTable(main).queryByAll().isEmpty());
    }
}
