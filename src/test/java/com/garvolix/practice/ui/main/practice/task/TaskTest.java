/*
 * These Robolectric tests cover practice tasks against the backend rule: publishing with pictures
 * and receivers, deleting an uploaded picture, a failed chat notice, and reading and reminding.
 * Screens are built directly from intents carrying a TeamChatModel. A child screen started for a
 * result is found through the harness and built from that intent with open. Its result is then
 * handed back by hand with shadowOf(...).receiveResult, because Robolectric does not return it on
 * its own. The "tasks" and "taskReceivers" tables in the store, and the team's chat conversation,
 * hold the outcomes the tests check.
 */
package com.garvolix.practice.ui.main.practice.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvolix.backend.TeamData;
import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.http.base.PracticeTaskModel;
import com.garvolix.practice.views.clip.ImageSelectActivity;
import com.google.gson.Gson;
import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.chat.IMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.garvolix.practice.AppHarness.dialog;
import static com.garvolix.practice.AppHarness.started;
import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.AppHarness.tapRow;
import static com.garvolix.practice.AppHarness.tapText;
import static com.garvolix.practice.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    /** the team as the practice tab hands it on: the seeded team seen by the teacher who leads it */
    private TeamChatModel team() {
        // The model describes the first seeded team as seen by its teacher, whichever user is
        // logged in when this runs.
        Map<String, Object> teacher = server.store().find("users", "userPhone", UserActions.TEACHER_PHONE);
        Map<String, Object> team = server.store().table("teams").get(0);
        // TeamData's output is converted to JSON and parsed back into TeamChatModel, so the extra
        // has the shape the app reads from the server.
        return new Gson().fromJson(new Gson().toJson(TeamData.forUser(server.store(), team, (String) teacher.get("userID"))),
                TeamChatModel.class);
    }

    private static <T extends Activity> T open(ShadowActivity.IntentForResult started, Class<T> screen) {
        // setup() takes the screen through create, start and resume, so its views are ready to tap
        // once this returns.
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    @Test
    public void aTeacherPublishesATaskWithAPictureThroughTheTeamChat() throws Exception {
        // The teacher must be logged in before the task list loads, because the list and the
        // publish entry are read as that user.
        AppHarness.login(server, UserActions.TEACHER_PHONE);
        TeamChatModel team = team();
        Intent intent = new Intent(AppHarness.context(), PracticeTaskActivity.class).putExtra("teamModel", team);
        PracticeTaskActivity tasks = Robolectric.buildActivity(PracticeTaskActivity.class, intent).setup().get();
        AppHarness.settle();
        tapText(tasks, "发布任务");
        // started returns the intent-for-result that the task list fired, so its result can later
        // be routed back to that same request.
        ShadowActivity.IntentForResult publishing = started(tasks, PracticeTaskPublishActivity.class);
        PracticeTaskPublishActivity publish = open(publishing, PracticeTaskPublishActivity.class);
        type(publish, R.id.task_title_et, "第一周任务");
        type(publish, R.id.task_content_et, "熟悉测试流程");

        // 从相册选一张图，选中即上传
        GridView pictures = (GridView) publish.findViewById(R.id.task_picture_gv);
        pickFromTheAlbum(publish, "task.png");
        // The count is 2 because the grid holds the one picked picture plus the add cell.
        assertEquals(2, pictures.getAdapter().getCount());

        // 发给整个团队
        sendToTheWholeTeam(publish);
        assertEquals("接收团队：示例实习团队", ((TextView) publish.findViewById(R.id.task_receive_tv)).getText().toString());

        // 图片还在上传时要等一会再发布
        AppHarness.waitFor(() -> {
            tap(publish.findViewById(R.id.task_submit_btn));
            return !"图片还没上传完，请稍等……".equals(ShadowToast.getTextOfLatestToast());
        });
        AppHarness.waitFor(publish::isFinishing);
        // The publish result is passed back to the task list by hand, after which the refreshed
        // list shows the single new task.
        shadowOf(tasks).receiveResult(publishing.intent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        assertEquals(1, AppHarness.refreshList(tasks).getAdapter().getCount());

        Map<String, Object> task = server.store().table("tasks").get(0);
        // Exactly one image URL is stored with the task, and whole-team receivers produce two
        // receiver rows.
        assertEquals(1, ((List<?>) task.get("taskImageUrls")).size());
        assertEquals(2, server.store().table("taskReceivers").size());
        // Publishing also posts to the team's group conversation, so its last message must mention
        // the task title.
        IMessage message = ChatFactory.getInstance().getDefaultChatEngine(publish).getChatManager()
                .getConversation(team.getTeamGroupID()).getLastMessage();
        assertTrue(message.getTextMessageContent().contains("第一周任务"));
    }

    /** taps the add cell and picks a new picture of this name from the album; picking it starts its upload */
    private static void pickFromTheAlbum(PracticeTaskPublishActivity publish, String name) throws Exception {
        // A real 40×30 PNG is written to the cache directory, so the picked path points at a
        // decodable image.
        File picture = new File(AppHarness.context().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        GridView pictures = (GridView) publish.findViewById(R.id.task_picture_gv);
        // The add cell is assumed to be the grid's last cell; tapping it opens a dialog whose
        // album button starts ImageSelectActivity.
        tapRow(pictures, pictures.getAdapter().getCount() - 1);
        tap(dialog().findViewById(R.id.bt_album));
        // The picker result carries the file path as a Uri with no scheme; receiving it is what
        // starts the upload.
        shadowOf(publish).receiveResult(started(publish, ImageSelectActivity.class).intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(picture.getPath())));
    }

    /** chooses the whole team as the task's receivers */
    private static void sendToTheWholeTeam(PracticeTaskPublishActivity publish) {
        // Tapping the receiver row starts TaskReceiverActivity for a result, which is built and
        // used like any other child screen.
        tap(publish.findViewById(R.id.task_receive_ll));
        ShadowActivity.IntentForResult choosing = started(publish, TaskReceiverActivity.class);
        TaskReceiverActivity receivers = open(choosing, TaskReceiverActivity.class);
        // Per this helper's contract, the reciver_self_rb option is the whole-team choice,
        // confirmed with the "确定" button.
        tap(receivers.findViewById(R.id.reciver_self_rb));
        tapText(receivers, "确定");
        shadowOf(publish).receiveResult(choosing.intent, shadowOf(receivers).getResultCode(), shadowOf(receivers).getResultIntent());
    }

    /** the teacher's task publish screen for the seeded team, with this title typed */
    private PracticeTaskPublishActivity publishing(String title) {
        // The login comes before team() and before the screen is built, so the publish screen acts
        // as the teacher.
        AppHarness.login(server, UserActions.TEACHER_PHONE);
        Intent intent = new Intent(AppHarness.context(), PracticeTaskPublishActivity.class).putExtra("teamModel", team());
        PracticeTaskPublishActivity publish = Robolectric.buildActivity(PracticeTaskPublishActivity.class, intent).setup().get();
        type(publish, R.id.task_title_et, title);
        return publish;
    }

    /** taps the picture: its preview is by address once its upload is done */
    private static boolean uploaded(GridView pictures, int position) {
        // Each call uses up one started intent; a missing preview counts as not uploaded, and so
        // does a missing isLocal extra, since its default here is true.
        tapRow(pictures, position);
        Intent preview = AppHarness.nextStarted();
        return preview != null && !preview.getBooleanExtra("isLocal", true);
    }

    @Test
    public void aPictureDeletedAfterItsUploadIsNeitherPreviewedNorSent() throws Exception {
        PracticeTaskPublishActivity publish = publishing("第二周任务");
        GridView pictures = (GridView) publish.findViewById(R.id.task_picture_gv);
        pickFromTheAlbum(publish, "first.png");
        pickFromTheAlbum(publish, "second.png");
        sendToTheWholeTeam(publish);
        // 两张都传完后删掉第一张：剩下的那张看大图、发出去的都是它自己的地址
        AppHarness.waitFor(() -> uploaded(pictures, 0) && uploaded(pictures, 1));
        // After deleting the first picture the count stays at 2: the one remaining picture plus
        // the add cell.
        tap(AppHarness.row(pictures, 0).findViewById(R.id.task_delete_iv));
        assertEquals(2, pictures.getAdapter().getCount());
        tapRow(pictures, 0);
        // The remaining picture now sits at position 0, and its preview URL is what the stored
        // task must contain.
        String shown = AppHarness.nextStarted().getStringExtra("imageUrl");
        tap(publish.findViewById(R.id.task_submit_btn));
        AppHarness.waitFor(publish::isFinishing);
        // An exact single-item list proves that the deleted picture's URL was not sent with the
        // task.
        assertEquals(Collections.singletonList(shown), server.store().table("tasks").get(0).get("taskImageUrls"));
    }

    @Test
    public void whenTheChatMessageFailsTheTeacherIsToldAndTheCreatedTaskIsHandedBack() {
        PracticeTaskPublishActivity publish = publishing("第三周任务");
        type(publish, R.id.task_content_et, "写周报");
        sendToTheWholeTeam(publish);
        // 聊天掉线：任务建好了，消息发不出去
        ChatFactory.getInstance().getDefaultChatEngine(publish).getChatManager().logout();
        tap(publish.findViewById(R.id.task_submit_btn));
        // The toast says the practice-task message failed to send, but the screen still finishes.
        AppHarness.waitForToast("实习任务消息发送失败");
        assertTrue(publish.isFinishing());
        // The result intent hands back the task that was created, matched to the store row by
        // taskID.
        assertEquals(server.store().table("tasks").get(0).get("taskID"),
                ((PracticeTaskModel) shadowOf(publish).getResultIntent().getSerializableExtra("taskModel")).getTaskID());
    }

    @Test
    public void aReceiverReadsTheTaskAndThePublisherRemindsWhoHasNot() {
        Map<String, Object> teacher = server.store().find("users", "userPhone", UserActions.TEACHER_PHONE);
        // insert creates the row with a generated taskID, which the receiver rows and the detail
        // intent below reuse.
        Map<String, Object> task = server.store().insert("tasks", "taskID");
        task.put("teamID", server.store().table("teams").get(0).get("teamID"));
        task.put("taskTitle", "第一周任务");
        task.put("taskUserUUID", teacher.get("userID"));
        task.put("taskCreator", teacher.get("userName"));
        task.put("taskDate", System.currentTimeMillis());
        for (String phone : new String[] {UserActions.STUDENT_PHONE, UserActions.CLASSMATE_PHONE}) {
            Map<String, Object> receiver = new LinkedHashMap<String, Object>();
            receiver.put("taskID", task.get("taskID"));
            receiver.put("userID", server.store().find("users", "userPhone", phone).get("userID"));
            // readTime 0 marks each receiver as unread, so both receivers start on the unread
            // side.
            receiver.put("readTime", 0L);
            server.store().table("taskReceivers").add(receiver);
        }
        // The intent is built while the teacher's view of the team is used, and only then does the
        // student log in.
        Intent intent = new Intent(AppHarness.context(), PracticeTaskActivity.class).putExtra("teamModel", team());

        AppHarness.login(server, UserActions.STUDENT_PHONE);
        PracticeTaskActivity tasks = Robolectric.buildActivity(PracticeTaskActivity.class, intent).setup().get();
        AppHarness.waitFor(() -> AppHarness.refreshList(tasks).getAdapter().getCount() == 1);
        tapRow(AppHarness.refreshList(tasks), 0);
        // The student opening the detail counts as a read, so the read tab shows a count of 1.
        PracticeTaskDetailActivity read = AppHarness.open(tasks, PracticeTaskDetailActivity.class);
        AppHarness.waitFor(() -> "第一周任务".equals(((TextView) read.findViewById(R.id.tv_task_name)).getText().toString()));
        assertEquals("已读(1)", ((RadioButton) read.findViewById(R.id.rb_task_consulted)).getText().toString());

        AppHarness.login(server, UserActions.TEACHER_PHONE);
        PracticeTaskDetailActivity detail = Robolectric.buildActivity(PracticeTaskDetailActivity.class,
                new Intent().putExtra("taskID", (String) task.get("taskID"))).setup().get();
        ListView unread = (ListView) detail.findViewById(R.id.lv_not_consult_list);
        // Only the receiver who has not opened it is left unread; tapping that row sends a
        // reminder, confirmed by the "已提醒" toast.
        AppHarness.waitFor(() -> unread.getAdapter().getCount() == 1);
        tapRow(unread, 0);
        AppHarness.waitFor(() -> "已提醒".equals(ShadowToast.getTextOfLatestToast()));
    }
}
