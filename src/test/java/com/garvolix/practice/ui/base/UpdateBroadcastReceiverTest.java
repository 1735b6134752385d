/*
 * Checks that the messages tab drops a conversation when a Chat-type refresh broadcast arrives.
 * The student logs in and sends the teacher a message so a conversation exists, then opens the
 * messages tab and waits for its row. The test then deletes the conversation, sends the broadcast
 * and counts the rows again.
 */
package com.garvolix.practice.ui.base;

import android.widget.ListView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.me.MeScreens;
import com.garvolix.practice.ui.main.me.message.MeMessageFragment;
import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.chat.IChatManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UpdateBroadcastReceiverTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Before
    public void setUp() {
        UserConfig.getInstance(AppHarness.context()).clear();
    }

    @Test
    public void aDeletedChatLeavesTheMessagesTabThroughTheRefreshBroadcast() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        // The teacher's chat name is read from the backend's users collection, matched by phone.
        String teacher = (String) server.store().find("users", "userPhone", UserActions.TEACHER_PHONE).get("imUserName");
        IChatManager chat = ChatFactory.getInstance().getDefaultChatEngine(AppHarness.context()).getChatManager();
        // Sending one message creates the conversation that appears as a row in the list.
        ChatFactory.getInstance().getDefaultChatEngine(AppHarness.context()).getMessageManager()
                .sendSingleTextMessage(chat.getConversation(teacher), teacher, "老师好");
        AppHarness.settle();
        TabBarActivity main = MeScreens.meTab();
        main.findViewById(R.id.tab_message).performClick();
        AppHarness.settle();
        // The messages fragment is found by its class's simple name, used as its tag.
        ListView messages = (ListView) main.getSupportFragmentManager()
                .findFragmentByTag(MeMessageFragment.class.getSimpleName()).getView().findViewById(R.id.lv_list);
        // 联系人、通知两行，加上和老师的会话
        AppHarness.waitFor(() -> messages.getAdapter().getCount() == 3);

        chat.deleteConversation(teacher);
        // The broadcast names the deleted conversation; idling the main looper delivers it before
        // the rows are counted again.
        UpdateBroadcastReceiver.sendReceive(RuntimeEnvironment.getApplication(), UpdateBroadcastReceiver.UpdateType.Chat, teacher);
        AppHarness.idle();
        assertEquals(2, messages.getAdapter().getCount());
    }
}
