/*
 * Tests the teacher's post-approval screen, whose pager has three tabs looked up by
 * FragmentPagerAdapter tags. Each test seeds a post with PracticeScreens.post for the student,
 * logs in as the teacher and builds the screen. From the not-applied tab, the teacher messages or
 * dials the classmate who has no post. From the waiting tab, the teacher either approves a
 * complete post or can only remind the student when the post is incomplete. Sent reminders are
 * checked through the chat engine's last message in the recipient's conversation.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.garvolix.backend.BackendServer;
import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.practice.PracticeScreens;
import com.garvolix.practice.views.pulltorefresh.PullToRefreshListView;
import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.chat.IMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.garvolix.practice.AppHarness.confirm;
import static com.garvolix.practice.AppHarness.dialog;
import static com.garvolix.practice.AppHarness.menu;
import static com.garvolix.practice.AppHarness.open;
import static com.garvolix.practice.AppHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostApproveTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    /** the list of the approval screen's tab (0 not applied, 1 waiting, 2 approved) */
    private static ListView tab(PostApproveActivity approve, int position) {
        // FragmentPagerAdapter tags pages "android:switcher:<pager id>:<position>", and the
        // pull-to-refresh view wraps the ListView that holds the rows.
        Fragment page = approve.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.post_approve_viewpager + ":" + position);
        return ((PullToRefreshListView) page.getView().findViewById(R.id.lv_refresh)).getRefreshableView();
    }

    private static String lastMessageTo(String phone, BackendServer server) {
        // The recipient's IM name is read from the backend's users table, and that conversation's
        // last message is returned. The result is null when no message has been sent.
        String im = (String) server.store().find("users", "userPhone", phone).get("imUserName");
        IMessage message = ChatFactory.getInstance().getDefaultChatEngine(AppHarness.context()).getChatManager()
                .getConversation(im).getLastMessage();
        return message == null ? null : message.getTextMessageContent();
    }

    @Test
    public void aTeacherMessagesOrCallsAStudentWithoutAPost() {
        // Only the student has a post, so the not-applied tab lists one row, the classmate. The
        // message and the call both go to the classmate's phone.
        PracticeScreens.post(server, UserActions.STUDENT_PHONE, true);
        AppHarness.login(server, UserActions.TEACHER_PHONE);
        PostApproveActivity approve = Robolectric.buildActivity(PostApproveActivity.class).setup().get();
        ListView unapplied = tab(approve, 0);
        AppHarness.waitFor(() -> unapplied.getAdapter().getCount() == 1);
        android.view.View row = AppHarness.row(unapplied, 0);
        // text() returns the view showing the given text, and null if none does, so this checks
        // the classmate's name is in the row.
        assertEquals("王同学", AppHarness.text(row, "王同学").getText().toString());

        tap(row.findViewById(R.id.message_iv));
        // The chat message goes out asynchronously, so the last message is polled until it matches
        // the fixed request text.
        AppHarness.waitFor(() -> "同学你好，请按要求填写岗位信息，并尽快提交，谢谢！".equals(lastMessageTo(UserActions.CLASSMATE_PHONE, server)));

        tap(row.findViewById(R.id.call_iv));
        confirm();
        // The confirmed call starts an ACTION_DIAL intent with a tel: URI of the classmate's
        // phone, which Robolectric records rather than runs.
        Intent call = shadowOf(approve).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + UserActions.CLASSMATE_PHONE, call.getDataString());
    }

    @Test
    public void aTeacherApprovesAWaitingPost() {
        // With true, the seeded post is listed under the waiting tab, which the radio button
        // selects.
        Map<String, Object> post = PracticeScreens.post(server, UserActions.STUDENT_PHONE, true);
        AppHarness.login(server, UserActions.TEACHER_PHONE);
        PostApproveActivity approve = Robolectric.buildActivity(PostApproveActivity.class).setup().get();
        tap(approve.findViewById(R.id.waitapprove_rb));
        ListView waiting = tab(approve, 1);
        AppHarness.waitFor(() -> waiting.getAdapter().getCount() == 1);
        AppHarness.tapRow(waiting, 0);

        PostApproveDetailsActivity details = open(approve, PostApproveDetailsActivity.class);
        // The bottom menu is filled once details load, so the test waits for the approve entry to
        // appear.
        AppHarness.waitFor(() -> AppHarness.text(details.findViewById(R.id.bottom_menu_ll), "审批") != null);
        menu(details, "审批");
        confirm();
        AppHarness.waitFor(details::isFinishing);
        // The returned map is the stored record, and approving sets its auditStatus to 2.
        assertEquals(2, post.get("auditStatus"));
        AppHarness.waitFor(() -> waiting.getAdapter().getCount() == 0);
        tap(approve.findViewById(R.id.approved_rb));
        // The approved tab's list is looked up inside the condition, so it is fetched again on
        // each poll.
        AppHarness.waitFor(() -> tab(approve, 2).getAdapter().getCount() == 1);
    }

    @Test
    public void aTeacherRemindsAStudentToCompleteThePost() {
        PracticeScreens.post(server, UserActions.STUDENT_PHONE, false);
        AppHarness.login(server, UserActions.TEACHER_PHONE);
        PostApproveActivity approve = Robolectric.buildActivity(PostApproveActivity.class).setup().get();
        tap(approve.findViewById(R.id.waitapprove_rb));
        ListView waiting = tab(approve, 1);
        AppHarness.waitFor(() -> waiting.getAdapter().getCount() == 1);
        AppHarness.tapRow(waiting, 0);

        // 岗位没填完时不能审批，只能提醒
        PostApproveDetailsActivity details = open(approve, PostApproveDetailsActivity.class);
        AppHarness.waitFor(() -> AppHarness.text(details.findViewById(R.id.bottom_menu_ll), "提醒") != null);
        // The approve entry is absent for an incomplete post, so text() returns null.
        assertEquals(null, AppHarness.text(details.findViewById(R.id.bottom_menu_ll), "审批"));
        menu(details, "提醒");
        tap(dialog().findViewById(R.id.approve_message_tv));
        // The reminder goes to the student who owns the post, not to the classmate.
        AppHarness.waitFor(() -> "同学你好，请按要求完善岗位信息，并尽快提交，谢谢！".equals(lastMessageTo(UserActions.STUDENT_PHONE, server)));
    }
}
