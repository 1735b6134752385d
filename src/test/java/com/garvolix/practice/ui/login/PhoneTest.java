/*
 * Covers binding and changing the logged-in student's phone through the app's screens, reading
 * each SMS code through Screens.smsCode and typing it in. setUp logs the student in and keeps the
 * backend's user record for that student. Tests can then change that record and check that the
 * server stored the new number. All three flows end with NEW_PHONE in that record, and the first
 * two also check it in the local UserConfig.
 */
package com.garvolix.practice.ui.login;

import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    private static final String NEW_PHONE = "13900000008";

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    /**
     * The backend's record for the student; the tests edit and read this map directly, and the
     * asserts expect the server's changes to show up in it.
     */
    private Map<String, Object> student;

    @Before
    public void setUp() {
        Screens.freshInstall();
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        student = server.store().find("users", "userPhone", UserActions.STUDENT_PHONE);
    }

    @Test
    public void anAccountWithoutPhoneBindsOneWithTheSmsCode() {
        // 第三方登录的账号没有手机号
        student.remove("userPhone");
        // The local copy is cleared too, so the app and the backend agree that no phone is bound.
        UserConfig.getInstance(AppHarness.context()).setUserPhone("");

        BindPhoneActivity bind = AppHarness.start(BindPhoneActivity.class);
        assertEquals("张同学", ((TextView) bind.findViewById(R.id.userName_tv)).getText().toString());
        AppHarness.type(bind, R.id.phone_et, NEW_PHONE);
        Screens.click(bind, R.id.verify_btn);
        // smsCode idles first, so the code request started by the verify tap has run before the
        // code is read.
        AppHarness.type(bind, R.id.code_et, Screens.smsCode(NEW_PHONE));
        Screens.click(bind, R.id.bind_phone_btn);
        AppHarness.waitFor(bind::isFinishing);

        // After a successful bind, the screen finishes with result code 106.
        assertEquals(106, shadowOf(bind).getResultCode());
        assertEquals(NEW_PHONE, student.get("userPhone"));
        assertEquals(NEW_PHONE, UserConfig.getInstance(AppHarness.context()).getUserPhone());
    }

    @Test
    public void changingThePhoneVerifiesTheCurrentOneThenTheNewOne() {
        UpdatePhoneProfileActivity profile = AppHarness.start(UpdatePhoneProfileActivity.class);
        assertEquals("当前手机号：" + UserActions.STUDENT_PHONE,
                ((TextView) profile.findViewById(R.id.currentPhone_tv)).getText().toString());
        // Changing the number takes three screens: this one opens the check of the current number,
        // which opens the entry of the new one, and all three finish after the success toast.
        Screens.click(profile, R.id.update_phone_btn);

        UpdatePhoneActivity verify = AppHarness.openNext(UpdatePhoneActivity.class);
        Screens.click(verify, R.id.verify_btn);
        AppHarness.type(verify, R.id.code_et, Screens.smsCode(UserActions.STUDENT_PHONE));
        Screens.click(verify, R.id.next_btn);

        UpdatePhoneNextActivity next = AppHarness.openNext(UpdatePhoneNextActivity.class);
        AppHarness.type(next, R.id.phone_et, NEW_PHONE);
        Screens.click(next, R.id.verify_btn);
        AppHarness.type(next, R.id.code_et, Screens.smsCode(NEW_PHONE));
        Screens.click(next, R.id.bind_phone_btn);
        AppHarness.waitForToast("手机号修改成功");

        assertTrue(next.isFinishing() && verify.isFinishing() && profile.isFinishing());
        assertEquals(NEW_PHONE, student.get("userPhone"));
        assertEquals(NEW_PHONE, UserConfig.getInstance(AppHarness.context()).getUserPhone());
    }

    @Test
    public void changingTheNumberAfterTheCodeWasSentBindsTheNumberThatGotTheCode() {
        UpdatePhoneProfileActivity profile = AppHarness.start(UpdatePhoneProfileActivity.class);
        Screens.click(profile, R.id.update_phone_btn);
        UpdatePhoneActivity verify = AppHarness.openNext(UpdatePhoneActivity.class);
        Screens.click(verify, R.id.verify_btn);
        AppHarness.type(verify, R.id.code_et, Screens.smsCode(UserActions.STUDENT_PHONE));
        Screens.click(verify, R.id.next_btn);

        // 取验证码后又改了手机号，再提交收到的验证码
        UpdatePhoneNextActivity next = AppHarness.openNext(UpdatePhoneNextActivity.class);
        AppHarness.type(next, R.id.phone_et, NEW_PHONE);
        Screens.click(next, R.id.verify_btn);
        // The phone field is overwritten after the code was sent to NEW_PHONE; the bind must still
        // use the number the code went to, not the edited field.
        AppHarness.type(next, R.id.phone_et, "13900000009");
        AppHarness.type(next, R.id.code_et, Screens.smsCode(NEW_PHONE));
        Screens.click(next, R.id.bind_phone_btn);
        AppHarness.waitForToast("手机号修改成功");

        assertEquals(NEW_PHONE, student.get("userPhone"));
    }
}
