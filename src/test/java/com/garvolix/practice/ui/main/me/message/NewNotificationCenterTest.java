/*
 * Checks that incoming events become system notifications and that tapping them opens the right
 * screen. Each test clears the login and message hub state, logs the student in, and reads
 * notifications through the shadow of the system notification manager. A friend request sent
 * straight to the backend from the teacher's side must raise notification 20, update the unread
 * counts and open the notices screen. A classmate's text must raise a notification whose intent
 * opens that chat.
 */
package com.garvolix.practice.ui.main.me.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.ui.main.me.message.notification.MessageNotificationActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;

import static com.garvolix.practice.AppHarness.next;
import static com.garvolix.practice.AppHarness.user;
import static com.garvolix.practice.ui.main.me.message.MessageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewNotificationCenterTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    /**
     * Shadow of the system notification manager, set in setUp and read by both tests to see what
     * was posted.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        UserConfig.getInstance(AppHarness.context()).clear();
        freshCenters();
        // Taken from the app context's system service, which is where the app posts its
        // notifications.
        notifications = shadowOf((NotificationManager) AppHarness.context().getSystemService(Context.NOTIFICATION_SERVICE));
        AppHarness.login(server, UserActions.STUDENT_PHONE);
    }

    @Test
    public void aFriendRequestIsNotifiedCountedAndItsNotificationOpensTheNotices() throws Exception {
        TabBarActivity main = main();
        MeMessageFragment tab = messageTab(main);
        // The request goes over HTTP straight to the backend with the teacher's own key, so the
        // app only learns of it by receiving the notice.
        peerCall(server, UserActions.TEACHER_PHONE, "user/applyFriend",
                "userID", (String) user(server, UserActions.STUDENT_PHONE).get("userID"));
        // The notice arrives asynchronously, so the test waits until notification id 20 is posted.
        AppHarness.waitFor(() -> notifications.getNotification(20) != null);
        Notification notification = notifications.getNotification(20);
        assertEquals("消息通知", shadowOf(notification).getContentTitle().toString());
        assertEquals("李老师请求添加你为好友", shadowOf(notification).getContentText().toString());
        // Row 1 of the message list is the notices entry, and it now shows the count of 1.
        assertEquals("通知|1|", rows((ListView) tab.getView().findViewById(R.id.lv_list)).split("/")[1]);
        assertEquals("1", ((TextView) main.findViewById(R.id.layout_tab_bar).findViewById(R.id.tv_new_message_count))
                .getText().toString());

        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // Starting the main screen with the notification's intent must forward to the notices
        // screen, which next() checks.
        Robolectric.buildActivity(TabBarActivity.class, open).setup();
        next(MessageNotificationActivity.class);
    }

    @Test
    public void aNewMessageNotificationOpensItsChat() {
        // The main screen is started before the message is sent; its instance is not used.
        main();
        Map<String, Object> classmate = user(server, UserActions.CLASSMATE_PHONE);
        // sendAs idles the main looper after logging the student back in, so the notification is
        // already posted when it is read.
        text(classmate, "下午开会");
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("下午开会", shadowOf(notification).getContentText().toString());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        // The chat title's first child holds the peer's name, taken from the message's sender
        // fields.
        View title = ((ViewGroup) chat.findViewById(R.id.rl_title)).getChildAt(0);
        assertEquals("王同学", ((TextView) title).getText().toString());
        assertEquals(classmate.get("imUserName"), chat.getIntent().getStringExtra("chatID"));
    }
}
