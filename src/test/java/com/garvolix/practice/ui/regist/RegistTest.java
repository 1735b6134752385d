/*
 * Robolectric tests of the account screens against the test backend: registering with an SMS code
 * and then completing the profile, binding a phone after a third-party login, and resetting a
 * password. Each flow asks for a code, reads the code sent to the phone through Screens.smsCode,
 * and in the last two first types a code that differs from it. Results are checked in the backend
 * store: the password is stored as its MD5, the profile fields, and a user is created only once
 * the right code is given.
 */
package com.garvolix.practice.ui.regist;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.Screens;
import com.garvolix.practice.ui.login.AgreementActivity;
import com.garvolix.practice.ui.login.next.LoginNextProfileActivity;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.utils.Md5Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegistTest {

    /**
     * A phone the flows register or bind. The binding test asserts that no user has it after a
     * failed attempt.
     */
    private static final String NEW_PHONE = "13900000009";

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Before
    public void setUp() {
        Screens.freshInstall();
    }

    @Test
    public void registerWithTheSmsCodeThenCompleteTheProfile() {
        RegistActivity regist = AppHarness.start(RegistActivity.class);
        Screens.click(regist, R.id.tv_regist_protocol);
        AgreementActivity agreement = AppHarness.openNext(AgreementActivity.class);
        // The protocol link opens AgreementActivity, whose text must mention 注册.
        assertTrue(((TextView) agreement.findViewById(R.id.about_content_text)).getText().toString().contains("注册"));

        AppHarness.type(regist, R.id.et_mobile, NEW_PHONE);
        // Requesting the code comes before smsCode reads it back for the phone.
        Screens.click(regist, R.id.bt_verification);
        AppHarness.type(regist, R.id.et_verification_regist, Screens.smsCode(NEW_PHONE));
        AppHarness.type(regist, R.id.et_password_regist, "abc123");
        Screens.click(regist, R.id.bt_regist_commit);
        // The registration screen finishing marks the account as created; the profile screen is
        // expected next.
        AppHarness.waitFor(regist::isFinishing);

        // 新账号先完善资料：姓名、学号，确认后进入主界面
        LoginNextProfileActivity profile = AppHarness.openNext(LoginNextProfileActivity.class);
        AppHarness.type(profile, R.id.et_next_name_content, "赵同学");
        AppHarness.type(profile, R.id.et_next_user_no_content, "2020001");
        Screens.click(profile, R.id.bt_login_next_commit);
        // The latest dialog is the confirmation shown after the profile is submitted. Its confirm
        // button finishes the profile step.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bt_confirm).performClick();
        AppHarness.waitFor(profile::isFinishing);
        assertEquals(TabBarActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());

        Map<String, Object> user = server.store().find("users", "userPhone", NEW_PHONE);
        // The store holds the MD5 of the typed password, not the password itself.
        assertEquals(Md5Utils.md5("abc123"), user.get("password"));
        assertEquals("赵同学", user.get("userName"));
        assertEquals("2020001", user.get("studentNO"));
        // Compared through String.valueOf, so userType passes as "1" whether it is stored as a
        // number or as text.
        assertEquals("1", String.valueOf(user.get("userType")));
    }

    @Test
    public void afterAThirdPartyLoginAWrongSmsCodeBindsNoPhoneTheRightOneDoes() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        Intent binding = new Intent(AppHarness.context(), RegistActivity.class)
                .putExtra("registType", RegistActivity.THIRD_PART_REGIST);
        // Built directly so the Intent can carry registType THIRD_PART_REGIST, after the student
        // has logged in.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, binding).setup().get();
        AppHarness.type(regist, R.id.et_mobile, NEW_PHONE);
        Screens.click(regist, R.id.bt_verification);
        String code = Screens.smsCode(NEW_PHONE);
        AppHarness.type(regist, R.id.et_password_regist, "abc123");
        // Picks a code that always differs from the one sent: if the sent code is "0000" it types
        // "1111", and otherwise it types "0000".
        AppHarness.type(regist, R.id.et_verification_regist, code.equals("0000") ? "1111" : "0000");
        Screens.click(regist, R.id.bt_regist_commit);
        AppHarness.waitForToast("验证码错误");
        // Pending work runs after the toast, so the null check is not made before any request
        // could have added a user.
        AppHarness.settle();
        assertNull(server.store().find("users", "userPhone", NEW_PHONE));

        AppHarness.type(regist, R.id.et_verification_regist, code);
        Screens.click(regist, R.id.bt_regist_commit);
        AppHarness.waitFor(regist::isFinishing);
        // After the right code, the saved login's userID must be the user record stored for
        // NEW_PHONE.
        assertEquals(AppHarness.user(server, NEW_PHONE).get("userID"), UserConfig.getInstance(regist).getUserID());
    }

    @Test
    public void aWrongSmsCodeKeepsThePasswordTheRightOneResetsIt() {
        FindPasswordActivity find = AppHarness.start(FindPasswordActivity.class);
        AppHarness.type(find, R.id.et_mobile_findpwd, UserActions.STUDENT_PHONE);
        Screens.click(find, R.id.bt_idcode_findpwd);
        String code = Screens.smsCode(UserActions.STUDENT_PHONE);
        AppHarness.type(find, R.id.et_new_password, "654321");
        // 验证码错了不改密码
        AppHarness.type(find, R.id.et_verification_findpwd, code.equals("0000") ? "1111" : "0000");
        Screens.click(find, R.id.bt_forget_commit);
        AppHarness.waitForToast("验证码错误");
        // After the wrong code, the stored password is still the MD5 of the original one.
        assertEquals(Md5Utils.md5(UserActions.PASSWORD),
                server.store().find("users", "userPhone", UserActions.STUDENT_PHONE).get("password"));

        AppHarness.type(find, R.id.et_verification_findpwd, code);
        Screens.click(find, R.id.bt_forget_commit);
        AppHarness.waitForToast("修改密码成功");
        // The screen finishes once the reset succeeds, and the store holds the MD5 of the new
        // password.
        assertTrue(find.isFinishing());
        assertEquals(Md5Utils.md5("654321"),
                server.store().find("users", "userPhone", UserActions.STUDENT_PHONE).get("password"));
    }
}
