/*
 * End-to-end tests of the message tab, run against an in-process backend and the chat engine. Each
 * test starts with no stored login and no leftover message listeners or notice counts. It then
 * logs in, or makes friends, or has a peer send texts through MessageScreens. After that it drives
 * the main screen's message tab, popup menu, friend list and search, and checks both the screens
 * that open and the data the backend or chat engine ends up holding.
 */
package com.garvolix.practice.ui.main.me.message;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.http.base.MessageType;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.find.search.MasterSearchListActivity;
import com.garvolix.practice.ui.main.me.friend.MeFriendActivity;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.ui.main.me.message.friend.MeFriendLetterFragment;
import com.garvolix.practice.ui.main.me.message.notification.MessageNotificationActivity;
import com.sm.iml.hx.chat.ChatFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.garvolix.practice.AppHarness.next;
import static com.garvolix.practice.AppHarness.openNext;
import static com.garvolix.practice.AppHarness.user;
import static com.garvolix.practice.ui.main.me.message.MessageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeMessageFragmentTest {

    /**
     * A fresh backend for each test; users are looked up in it by phone number.
     */
    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Before
    public void setUp() {
        // Clears any login left in the shared config by an earlier test, so each test logs in on
        // its own terms.
        UserConfig.getInstance(AppHarness.context()).clear();
        // The message hub and notice counters live for the whole process, so listeners from
        // screens of earlier tests are removed and the counts are reset to zero.
        freshCenters();
    }

    @Test
    public void conversationsShowTheLastMessageAndUnreadCountAndOneIsDeleted() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        // Each text() call logs the chat engine in as the classmate, sends to the student and logs
        // the student back in, so the student now has one conversation with two unread messages.
        text(user(server, UserActions.CLASSMATE_PHONE), "在吗");
        text(user(server, UserActions.CLASSMATE_PHONE), "明天见[ee_1]");
        MeMessageFragment tab = messageTab(main());
        ListView list = (ListView) tab.getView().findViewById(R.id.lv_list);
        // Rows are joined with "/" and each visible text ends with "|". Rows 0 and 1 are the fixed
        // contacts and notices entries, and row 2 is the conversation.
        String[] rows = rows(list).split("/");
        assertEquals("联系人|", rows[0]);
        assertEquals("通知|", rows[1]);
        // The conversation row starts with its unread count of 2, then the sender's name, and ends
        // with the newer text, with the emoji code kept as typed.
        assertTrue(rows[2], rows[2].startsWith("2|王同学|") && rows[2].endsWith("|明天见[ee_1]|"));

        click(list, "联系人");
        next(MeFriendActivity.class);
        click(list, "通知");
        next(MessageNotificationActivity.class);
        click(list, "王同学");
        // Opening the conversation passes the classmate's chat user name as chatID.
        assertEquals(user(server, UserActions.CLASSMATE_PHONE).get("imUserName"),
                next(ChatActivity.class).getStringExtra("chatID"));

        // A long press on position 2, the conversation, opens a confirm dialog. The view argument
        // is null because only the position and id are passed on.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        // Only the two fixed rows remain, and the chat engine has lost the conversation as well,
        // so deleting a row removes it from the engine too.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(ChatFactory.getInstance().getDefaultChatEngine(AppHarness.context()).getChatManager()
                .getAllConversations().isEmpty());
    }

    @Test
    public void plusMenuOpensTheFriendListAndSendsAFriendRequestToAUserFoundByPhone() {
        // befriend ends with the student logged in, because the second apply call logs in the
        // first phone.
        befriend(server, UserActions.STUDENT_PHONE, UserActions.CLASSMATE_PHONE);
        TabBarActivity main = main();
        MeMessageFragment tab = messageTab(main);
        clickTitleRight(tab.getView());
        // The plus button opens a popup window, and its list is taken from the application's
        // latest popup.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_list);
        assertEquals("发起好友聊天|/添加好友|/", rows(menu));
        click(menu, "发起好友聊天");
        // The friend list is added as a fragment under its class's simple name, and the test waits
        // until it is attached.
        AppHarness.waitFor(() -> main.getSupportFragmentManager()
                .findFragmentByTag(MeFriendLetterFragment.class.getSimpleName()) != null);
        ListView friends = ((MeFriendLetterFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MeFriendLetterFragment.class.getSimpleName())).getLetterLV();
        AppHarness.waitFor(() -> friends.getAdapter().getCount() > 0);
        // Friends load asynchronously and are grouped under a letter header row, followed by the
        // friend row.
        assertEquals("W|/王同学|/", rows(friends));
        click(friends, "王同学");
        assertEquals("王同学", next(ChatActivity.class).getStringExtra("userName"));

        clickTitleRight(tab.getView());
        click(menu, "添加好友");
        // The second menu item opens a search screen, where the teacher is looked up by phone
        // number.
        MasterSearchListActivity search = openNext(MasterSearchListActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText(UserActions.TEACHER_PHONE);
        search.findViewById(R.id.search_btn).performClick();
        ListView found = search.getRefreshListView().getRefreshableView();
        AppHarness.waitFor(() -> found.getAdapter().getCount() > 0 && rows(found).contains("李老师"));
        click(found, "李老师");
        FindPeopleDetailActivity detail = openNext(FindPeopleDetailActivity.class);
        // The detail screen fills in the name after loading, so the add-friend click waits for it.
        AppHarness.waitFor(() -> "李老师".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));
        detail.findViewById(R.id.add_friend_ll).performClick();
        AppHarness.waitFor(() -> "好友邀请发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The friend request is checked on the backend side: a notice addressed to the teacher's
        // userID with the friend-add type and a title naming the student.
        Map<String, Object> notice = server.store().find("notices", "toUserID", user(server, UserActions.TEACHER_PHONE).get("userID"));
        assertEquals(MessageType.NOTICE_FRIEND_ADD.getType(), notice.get("noticeType"));
        assertEquals("张同学请求添加你为好友", notice.get("noticeTitle"));
    }
}
