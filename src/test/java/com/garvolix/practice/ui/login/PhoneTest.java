package com.garvolix.practice.ui.login;

import android.widget.TextView;

import com.garvolix.backend.BackendServer;
import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.Screens;

import org.junit.After;
import org.junit.Before;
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

    private BackendServer server;
    private Map<String, Object> student;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startBackend();
        Screens.freshInstall();
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        student = server.store().find("users", "userPhone", UserActions.STUDENT_PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAccountWithoutPhoneBindsOneWithTheSmsCode() {
        // 第三方登录的账号没有手机号
        student.remove("userPhone");
        UserConfig.getInstance(AppHarness.context()).setUserPhone("");

        BindPhoneActivity bind = Screens.open(BindPhoneActivity.class);
        assertEquals("张同学", ((TextView) bind.findViewById(R.id.userName_tv)).getText().toString());
        Screens.type(bind, R.id.phone_et, NEW_PHONE);
        Screens.click(bind, R.id.verify_btn);
        Screens.type(bind, R.id.code_et, Screens.smsCode(NEW_PHONE));
        Screens.click(bind, R.id.bind_phone_btn);
        AppHarness.waitFor(bind::isFinishing);

        assertEquals(106, shadowOf(bind).getResultCode());
        assertEquals(NEW_PHONE, student.get("userPhone"));
        assertEquals(NEW_PHONE, UserConfig.getInstance(AppHarness.context()).getUserPhone());
    }

    @Test
    public void changingThePhoneVerifiesTheCurrentOneThenTheNewOne() {
        UpdatePhoneProfileActivity profile = Screens.open(UpdatePhoneProfileActivity.class);
        assertEquals("当前手机号：" + UserActions.STUDENT_PHONE,
                ((TextView) profile.findViewById(R.id.currentPhone_tv)).getText().toString());
        Screens.click(profile, R.id.update_phone_btn);

        UpdatePhoneActivity verify = Screens.openNext(UpdatePhoneActivity.class);
        Screens.click(verify, R.id.verify_btn);
        Screens.type(verify, R.id.code_et, Screens.smsCode(UserActions.STUDENT_PHONE));
        Screens.click(verify, R.id.next_btn);

        UpdatePhoneNextActivity next = Screens.openNext(UpdatePhoneNextActivity.class);
        Screens.type(next, R.id.phone_et, NEW_PHONE);
        Screens.click(next, R.id.verify_btn);
        Screens.type(next, R.id.code_et, Screens.smsCode(NEW_PHONE));
        Screens.click(next, R.id.bind_phone_btn);
        Screens.waitForToast("手机号修改成功");

        assertTrue(next.isFinishing() && verify.isFinishing() && profile.isFinishing());
        assertEquals(NEW_PHONE, student.get("userPhone"));
        assertEquals(NEW_PHONE, UserConfig.getInstance(AppHarness.context()).getUserPhone());
    }
}
