/*
 * Robolectric tests of the tabbed main screen, run against an in-process backend rule: switching
 * between the practice, message and me tabs, the unread-message badge, pressing back twice to
 * quit, and the phone-verification prompt. Each test starts from TabScreens.freshUser, which
 * clears the stored user and current team. It then logs in a fixture user through AppHarness and
 * builds the main screen with TabScreens.practiceTab, which waits until the practice list shows
 * its content. The shown helper finds a tab's fragment by using its class's simple name as the
 * tag.
 */
package com.garvolix.practice.ui.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.me.MeFragment;
import com.garvolix.practice.ui.main.me.message.MeMessageFragment;
import com.garvolix.practice.ui.main.schoolshixi.SchoolShixiFragment;
import com.garvolix.practice.utils.LoginChatServerAsyncTask;
import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.listener.ICallBack;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabBarActivityTest {

    /**
     * A field rule is created again for every test method, because JUnit makes a new test instance
     * per method; tests read and edit the backend's rows through server.store().
     */
    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Before
    public void setUp() {
        // Runs before login so that no stored user or current team is carried into the screen
        // being built.
        TabScreens.freshUser();
    }

    private boolean shown(TabBarActivity main, Class<?> tab) {
        // If no fragment has this tag, the call below throws a NullPointerException rather than
        // returning false.
        android.support.v4.app.Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tab.getSimpleName());
        // Both checks are needed, since a tab fragment can stay added while another tab is in
        // front; only the pair added and not hidden means the user sees it.
        return fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void tabsSwitchBetweenPracticeMessagesAndMe() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        TabBarActivity main = TabScreens.practiceTab();
        assertTrue(shown(main, SchoolShixiFragment.class));
        assertFalse(shown(main, MeMessageFragment.class));

        // Fragment transactions started by a click run later on the main looper, so each
        // visibility check comes after AppHarness.settle.
        main.findViewById(R.id.tab_message).performClick();
        AppHarness.settle();
        assertTrue(shown(main, MeMessageFragment.class));
        assertFalse(shown(main, SchoolShixiFragment.class));

        main.findViewById(R.id.tab_me).performClick();
        AppHarness.settle();
        // Checking that the message tab is now hidden proves that leaving a tab hides it, not only
        // that the practice tab was hidden.
        assertTrue(shown(main, MeFragment.class));
        assertFalse(shown(main, MeMessageFragment.class));
    }

    @Test
    public void aMessageWrittenWhileAwayShowsAsTheMessagesTabsUnreadCount() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        // The two users' store rows supply the IM user names: the classmate's for the chat login
        // and the student's as the message's recipient.
        Map<String, Object> student = server.store().find("users", "userPhone", UserActions.STUDENT_PHONE);
        Map<String, Object> classmate = server.store().find("users", "userPhone", UserActions.CLASSMATE_PHONE);
        // 同学在这台手机上登录聊天给张同学发一条消息，然后张同学回来
        IChatEngine chat = ChatFactory.getInstance().getDefaultChatEngine(AppHarness.context());
        // All callbacks are empty because the test judges only the outcome, the badge, after
        // idling.
        ICallBack ignore = new ICallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        };
        chat.getChatManager().login(AppHarness.context(), (String) classmate.get("imUserName"), "", ignore);
        String to = (String) student.get("imUserName");
        // The returned message is what the next line sends to the student's conversation.
        IMessage message = chat.getMessageManager().sendSingleTextMessage(chat.getChatManager().getConversation(to), to, "明天一起去签到");
        chat.getChatManager().sendMessage(message, ignore);
        AppHarness.idle();
        // The student's return is this task run on the app context; the idle after it lets the
        // task complete before the screen is built.
        new LoginChatServerAsyncTask(AppHarness.context()).execute();
        AppHarness.idle();

        // The screen is built only after the message was sent. Exactly one message went out, so
        // the badge must be visible and read 1.
        TabBarActivity main = TabScreens.practiceTab();
        TextView count = (TextView) main.findViewById(R.id.tv_new_message_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void backTwiceLeavesTheAppAndOnceOnlyShowsTheHint() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        TabBarActivity main = TabScreens.practiceTab();
        // The same ACTION_DOWN event is reused for both presses. The first must show the quit hint
        // toast and keep the activity alive, and the second must finish it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.app_quit_text), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void anUnverifiedPhoneOpensTheVerifyScreenWhichCanBeSkipped() {
        // The flag is changed in the store before login, so the state the app reads at login
        // already has phoneVerified false.
        server.store().find("users", "userPhone", UserActions.STUDENT_PHONE).put("phoneVerified", false);
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        TabBarActivity main = TabScreens.practiceTab();
        // The prompt is looked up by its literal tag; the wait is needed because it appears only
        // after the practice tab is already up.
        AppHarness.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("VerifyPhoneFragment") != null);
        AppHarness.idle();

        main.findViewById(R.id.skip_tv).performClick();
        AppHarness.idle();
        // Skipping must remove the prompt fragment entirely, not just hide it, and leave the
        // practice tab visible beneath.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("VerifyPhoneFragment"));
        assertTrue(shown(main, SchoolShixiFragment.class));
    }
}
