/*
 * Tests the chat screen in single and group chats, with the student logged in on a fresh backend.
 * Messages are sent from the screen's own controls, and the peer's side is checked through
 * MessageScreens.inbox, which reads the chat engine as that peer. Other tests have a peer send
 * first, then check how the chat list, the unread counts, task cards, copying, picture viewing and
 * loading older messages appear. The picture helper writes a small PNG to the app's files
 * directory for the album result and for picture messages.
 */
package com.garvolix.practice.ui.main.me.message.chat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.edit.ContextMenuActivity;
import com.garvolix.practice.ui.main.me.message.MeMessageFragment;
import com.garvolix.practice.ui.main.practice.task.PracticeTaskDetailActivity;
import com.garvolix.practice.views.clip.ImageSelectActivity;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import static com.garvolix.practice.AppHarness.next;
import static com.garvolix.practice.AppHarness.openNext;
import static com.garvolix.practice.AppHarness.user;
import static com.garvolix.practice.ui.main.me.message.MessageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Before
    public void setUp() {
        UserConfig.getInstance(AppHarness.context()).clear();
        freshCenters();
        AppHarness.login(server, UserActions.STUDENT_PHONE);
    }

    @Test
    public void sendsTextWithEmojiAVoiceNoteAPictureAndAFile() throws Exception {
        Map<String, Object> classmate = user(server, UserActions.CLASSMATE_PHONE);
        // Opened with the same extras the friend list passes, so the screen knows the peer's ids
        // and name.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith(classmate)).setup().get();
        EditText content = (EditText) chat.findViewById(R.id.et_content);
        content.append("你好");
        chat.findViewById(R.id.bt_expression_keyboard).performClick();
        // Lets the emoji pager lay out, so its first page and grid exist before they are looked
        // up.
        frames();
        GridView emoji = (GridView) ((ViewGroup) chat.findViewById(R.id.vPager)).getChildAt(0).findViewById(R.id.gridview);
        // Picking grid item 0 appends its emoji code to the typed text.
        emoji.performItemClick(null, 0, 0);
        assertEquals("你好[ee_1]", content.getText().toString());
        chat.findViewById(R.id.bt_send).performClick();
        frames();

        // Storage is reported as mounted before the voice recording starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        chat.findViewById(R.id.bt_voice).performClick();
        View talk = chat.findViewById(R.id.press_talk);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Three seconds of simulated time pass between press and release, so the voice note has a
        // length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        frames();

        chat.findViewById(R.id.bt_add).performClick();
        GridView actions = (GridView) chat.findViewById(R.id.gv_action);
        // Action 0 opens a dialog whose album button starts the image picker. Its result is then
        // delivered with the PNG's file URI.
        actions.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_album).performClick();
        shadowOf(chat).receiveResult(next(ImageSelectActivity.class), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture(chat))));
        frames();
        // 文件按钮在界面上隐藏，选择文件的结果照样发送
        actions.performItemClick(null, 1, 1);
        File file = new File(chat.getFilesDir(), "周记.txt");
        // Creates an empty file whose name must later show in the chat rows.
        new FileOutputStream(file).close();
        // The result goes to whatever activity the file action started, without checking which one
        // it was.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        frames();

        IConversation received = inbox(classmate, UserConfig.getInstance(chat).getImUserName());
        // The peer's conversation must hold all four messages in send order: the text, then the
        // voice note, then the picture, then the file.
        assertEquals(4, received.getMsgCount());
        assertEquals("你好[ee_1]", received.getMessage(0).getTextMessageContent());
        assertEquals(IMessage.MessageType.VOICE, received.getMessage(1).getType());
        assertEquals(IMessage.MessageType.IMAGE, received.getMessage(2).getType());
        assertEquals(IMessage.MessageType.FILE, received.getMessage(3).getType());
        // Messages carry the sender's name as an attribute, here the student's.
        assertEquals("张同学", received.getMessage(3).getStringAttribute("userName", ""));
        ListView rows = AppHarness.refreshList(chat);
        assertEquals(4, rows.getAdapter().getCount());
        assertTrue(rows(rows).contains("周记.txt"));
    }

    @Test
    public void groupChatShowsATaskCardAndATextThatIsCopied() {
        Map<String, Object> teacher = user(server, UserActions.TEACHER_PHONE);
        // The group chat id is read from the backend's team record, found by the team's name.
        String group = (String) server.store().find("teams", "teamName", "示例实习团队").get("teamGroupID");
        sendAs(teacher, group, true, (manager, conversation) -> {
            IMessage task = manager.sendGroupTextMessage(conversation, group,
                    "{\"taskID\":\"77\",\"taskTitle\":\"实习周报\",\"taskText\":\"本周五前提交\"}");
            // Attribute type 1 makes the JSON text show as a task card, so the title and taskID
            // come from the JSON fields.
            task.setAttribute("type", 1);
            return task;
        });
        sendAs(teacher, group, true, (manager, conversation) -> manager.sendGroupTextMessage(conversation, group, "收到请回复"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(AppHarness.context(), ChatActivity.class)
                .putExtra("chatID", group).putExtra("chatType", IMessage.SMChatType.CHATTYPE_GROUP.name())).setup().get();
        ListView list = AppHarness.refreshList(chat);
        View card = list.getAdapter().getView(0, null, list);
        assertEquals("实习周报", ((TextView) card.findViewById(R.id.task_title_tv)).getText().toString());
        card.findViewById(R.id.task_rl).performClick();
        assertEquals("77", next(PracticeTaskDetailActivity.class).getStringExtra("taskID"));

        View text = list.getAdapter().getView(1, null, list);
        // The name shown comes from the userName attribute that sendAs sets.
        assertEquals("李老师", ((TextView) text.findViewById(R.id.tv_user_name)).getText().toString());
        text.findViewById(R.id.tv_message_content).performLongClick();
        ContextMenuActivity menu = openNext(ContextMenuActivity.class);
        // copy() is called directly on the context menu screen; the test then reads the clipboard.
        menu.copy(null);
        assertEquals("收到请回复", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        ((EditText) chat.findViewById(R.id.et_content)).setText("收到");
        chat.findViewById(R.id.bt_send).performClick();
        frames();
        // The reply is read back as the teacher, as the last message of the group conversation.
        assertEquals("收到", inbox(teacher, group).getLastMessage().getTextMessageContent());
    }

    @Test
    public void aMessageFromAnotherUserIsCountedUnreadAndItsPictureOpensBig() throws Exception {
        TabBarActivity main = main();
        MeMessageFragment tab = messageTab(main);
        Map<String, Object> classmate = user(server, UserActions.CLASSMATE_PHONE);
        String me = UserConfig.getInstance(main).getImUserName();
        String path = picture(main).getPath();
        sendAs(classmate, me, false, (manager, conversation) -> manager.sendSinglePictureMessage(conversation, me, path));

        ListView list = (ListView) tab.getView().findViewById(R.id.lv_list);
        // Row 2 holds the unread count of 1, the classmate's name, and a placeholder text in place
        // of the picture at the end.
        assertTrue(rows(list), rows(list).split("/")[2].matches("1\\|王同学\\|.*\\[图片\\]\\|"));
        TextView badge = (TextView) main.findViewById(R.id.layout_tab_bar).findViewById(R.id.tv_new_message_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        click(list, "王同学");
        ChatActivity chat = openNext(ChatActivity.class);
        ListView rows = AppHarness.refreshList(chat);
        View picture = rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_sendPicture);
        // The picture's click listener is set after the row's image is ready, so the test waits
        // for it before clicking.
        AppHarness.waitFor(picture::hasOnClickListeners);
        picture.performClick();
        Intent big = next(ShowBigImage.class);
        // The big-image screen is given a URI to a file that exists on disk.
        assertTrue(new File(((Uri) big.getParcelableExtra("imageUri")).getPath()).exists());
        ShowBigImage shown = Robolectric.buildActivity(ShowBigImage.class, big).setup().get();
        // Loading has finished once the local-load progress bar is gone.
        AppHarness.waitFor(() -> shown.findViewById(R.id.pb_load_local).getVisibility() == View.GONE);
    }

    @Test
    public void swipingToTheTopOfALongChatShowsItsOldestMessage() {
        Map<String, Object> classmate = user(server, UserActions.CLASSMATE_PHONE);
        text(classmate, "最早的一条");
        // Together with the first text this makes 25 messages: 1 plus the 24 from 2 to 25.
        for (int i = 2; i <= 25; i++) {
            text(classmate, "第" + i + "条");
        }
        // 用手指操作的屏幕处于触摸模式，列表重新布局时不会跳回选中的那一条
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith(classmate)).setup().get();
        frames();
        ListView list = AppHarness.refreshList(chat);
        // 一次次往下划，直到最上面；到顶松手时载入较早的消息
        for (int swipe = 0; swipe < 10 && list.getFirstVisiblePosition() > 0; swipe++) {
            // Each drag moves from the list's top toward its bottom, scrolling back through older
            // rows. The loop stops at the top or after 10 swipes.
            AppHarness.drag(list, 10, list.getHeight() - 10);
            frames();
        }
        // All 25 messages are in the adapter only once the older ones have been loaded by reaching
        // the top.
        assertEquals(25, list.getAdapter().getCount());
        assertNotNull(AppHarness.text(list, "最早的一条"));
    }

    /** a picture as the camera or album leaves it */
    private static File picture(Context context) throws Exception {
        // A fixed name in the files directory, so each call overwrites the same file.
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 bitmap compressed as PNG at quality 100 gives a valid image file for the
            // picker and the picture message.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
