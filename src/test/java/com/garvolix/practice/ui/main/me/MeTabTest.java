/*
 * Exercises the main screen's me tab: the header's name and background upload, which rows appear
 * for each role and school, and feedback sent as a chat. The tab is rebuilt with MeScreens.meTab
 * after each login or school change, so the rows are read for the current user. Local user
 * settings are cleared before each test, so no login carries over from an earlier test.
 */
package com.garvolix.practice.ui.main.me;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.ui.main.me.profile.MeProfileActivity;
import com.garvolix.practice.ui.main.practice.post.MyPostActivity;
import com.garvolix.practice.ui.main.practice.post.PostApproveActivity;
import com.garvolix.practice.views.clip.bg.BgClipPictureActivity;
import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Before
    public void setUp() {
        // The user config lives beyond a single test, so it is wiped here to keep each test
        // starting logged out.
        UserConfig.getInstance(AppHarness.context()).clear();
    }

    @Test
    public void headerShowsTheUserAndAClippedPictureBecomesTheBackground() throws Exception {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        // The gallery picture and its provider must exist before the album screen inside
        // pickAndClip queries them.
        MeScreens.galleryWithPicture();
        TabBarActivity main = MeScreens.meTab();
        ListView list = MeScreens.list(MeScreens.meFragment(main));
        // Adapter position 0 is the header row, which holds the user's name and the background
        // image.
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("张同学", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());

        // Tapping the background opens the photo popup that pickAndClip drives through album,
        // selection and clip.
        header.findViewById(R.id.iv_bg).performClick();
        MeScreens.pickAndClip(main, BgClipPictureActivity.class);
        AppHarness.waitForToast(main.getString(R.string.bgimage_updated_successfully_text));
        // The success toast comes first, then the new URL is read from the student's stored user
        // record.
        Map<String, Object> me = server.store().find("users", "userPhone", UserActions.STUDENT_PHONE);
        String bg = (String) me.get("userBgImgUrl");
        // The URL cached locally must equal the one on the server, so the header and the backend
        // agree.
        assertEquals(bg, UserConfig.getInstance(main).getUserBgImgUrl());
        // The file key is the text after the URL's last '/'. A non-empty file proves the clipped
        // picture was uploaded.
        assertTrue(server.store().file(bg.substring(bg.lastIndexOf('/') + 1)).length > 0);
    }

    @Test
    public void rowsFollowTheSchoolsFunctionsAndTheUsersRole() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        ListView list = MeScreens.list(MeScreens.meFragment(MeScreens.meTab()));
        assertEquals("我的实习秀,个人资料,我的岗位,设置,意见反馈,检查更新", MeScreens.titles(list));
        // clickRow performs the item click and returns the row view, so the started screen and the
        // row's own views can both be checked.
        MeScreens.clickRow(list, "我的岗位");
        assertEquals(MyPostActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        // 资料未完善（院系、专业、班级）时个人资料行有红点
        assertEquals(View.VISIBLE, MeScreens.clickRow(list, "个人资料").findViewById(R.id.redpoint_iv).getVisibility());
        assertEquals(MeProfileActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());

        // Logging in as the teacher swaps the student's "我的岗位" row for "岗位审批", which opens post
        // approval.
        AppHarness.login(server, UserActions.TEACHER_PHONE);
        list = MeScreens.list(MeScreens.meFragment(MeScreens.meTab()));
        MeScreens.clickRow(list, "岗位审批");
        assertEquals(PostApproveActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());

        // 只开通实习秀（role 1）的学校：没有岗位行
        AppHarness.chooseSchool(server, "示例职业技术学院");
        list = MeScreens.list(MeScreens.meFragment(MeScreens.meTab()));
        assertEquals("我的实习秀,个人资料,设置,意见反馈,检查更新", MeScreens.titles(list));
    }

    @Test
    public void feedbackIsAChatWithCustomerService() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        ListView list = MeScreens.list(MeScreens.meFragment(MeScreens.meTab()));
        MeScreens.clickRow(list, "意见反馈");
        // The feedback row starts a chat whose "userName" extra names the customer-service
        // account.
        Intent chat = AppHarness.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("客服", chat.getStringExtra("userName"));

        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ((EditText) screen.findViewById(R.id.et_content)).setText("签到页面打不开");
        screen.findViewById(R.id.bt_send).performClick();
        // Sending completes asynchronously, so the test settles before checking the conversation.
        AppHarness.settle();
        // The conversation is found by the intent's "chatID" extra. Its last message must be the
        // one just sent, with status SUCCESS.
        IConversation conversation = ChatFactory.getInstance().getDefaultChatEngine(screen).getChatManager()
                .getConversation(chat.getStringExtra("chatID"));
        IMessage message = conversation.getLastMessage();
        assertNotNull(message);
        assertEquals(IMessage.Status.SUCCESS, message.getStatus());
    }
}
