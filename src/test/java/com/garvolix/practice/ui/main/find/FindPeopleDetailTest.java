/*
 * Robolectric tests of the person detail screen. The first test reaches a post's author through
 * the avatar and then adds a friend, opens chat and opens the author's posts; the second has a
 * teacher dial a student and send a reminder. detailOf builds the screen straight from a user's
 * store ID, while the first test builds it from the intent the post screen starts, so both entry
 * paths are covered. Each step taps a view, takes the next started intent from the Robolectric
 * shadow and builds that activity from it. Backend effects are checked by reading the rule's
 * store.
 */
package com.garvolix.practice.ui.main.find;

import android.app.Activity;
import android.content.Intent;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.jobshow.JobShowDetailActivity;
import com.garvolix.practice.ui.main.jobshow.JobShowHarness;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.ui.main.jobshow.JobShowHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPeopleDetailTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    /**
     * The user's ID comes from the store row found by phone. Waiting until the user's name is
     * shown marks the profile load as done.
     */
    private Activity detailOf(String phone) {
        Map<String, Object> user = server.store().find("users", "userPhone", phone);
        Intent intent = new Intent(AppHarness.context(), FindPeopleDetailActivity.class)
                .putExtra(FindPeopleDetailActivity.KEY_USER_ID, (String) user.get("userID"));
        Activity activity = Robolectric.buildActivity(FindPeopleDetailActivity.class, intent).setup().get();
        AppHarness.waitFor(() -> text(activity, (String) user.get("userName")) != null);
        return activity;
    }

    @Test
    public void authorOfAPostShowsProfileTeamsAndPostsAddFriendAndChat() {
        // The post is created for the classmate before the student logs in, so the student views
        // someone else's post.
        String actID = JobShowHarness.post(server, UserActions.CLASSMATE_PHONE, "实习第三天", "日常");
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        Intent show = new Intent(AppHarness.context(), JobShowDetailActivity.class).putExtra("jobShowID", actID);
        Activity post = Robolectric.buildActivity(JobShowDetailActivity.class, show).setup().get();
        AppHarness.waitFor(() -> text(post, "实习第三天") != null);
        tap(post.findViewById(R.id.iv_user_header));
        // The avatar tap's own intent is replayed, so the detail screen gets whatever extras the
        // post screen puts in, not a hand-built ID.
        Intent intent = shadowOf(post).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(FindPeopleDetailActivity.class, intent).setup().get();
        AppHarness.waitFor(() -> text(detail, "王同学") != null);
        // The team name being present confirms that the profile also lists the author's teams.
        assertNotNull(text(detail, "示例实习团队"));

        tap(detail.findViewById(R.id.add_friend_ll));
        // Adding a friend is judged only by a row appearing in the friendApplies table.
        AppHarness.waitFor(() -> !server.store().table("friendApplies").isEmpty());

        tap(detail.findViewById(R.id.chat_ll));
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Chat must be addressed by the classmate's IM user name under chatID, not by the store
        // userID.
        assertEquals(server.store().find("users", "userPhone", UserActions.CLASSMATE_PHONE).get("imUserName"),
                chat.getStringExtra("chatID"));

        // The posts entry is found by its visible text, and the started intent opens the author's
        // post list, which must contain the post made above.
        tap(text(detail, "实习秀"));
        Intent posts = shadowOf(detail).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(FindPeopleDetailShowActivity.class, posts).setup().get();
        AppHarness.waitFor(() -> text(list, "实习第三天") != null);
    }

    @Test
    public void teacherCallsAStudentAndRemindsAboutParentsPhone() {
        AppHarness.login(server, UserActions.TEACHER_PHONE);
        Activity detail = detailOf(UserActions.CLASSMATE_PHONE);
        // The phone is shown masked; tapping it opens a dialog, and only its confirm button starts
        // the call.
        tap(text(detail, "138****0003"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial intent carries the full number as a tel: URI, not the masked text.
        assertEquals("tel:" + UserActions.CLASSMATE_PHONE, call.getDataString());

        tap(text(detail, "提醒TA填写家长电话"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm));
        // The reminder also goes through a confirm dialog, and it counts as sent once the
        // confirmation toast is the latest one.
        AppHarness.waitFor(() -> "消息已发送".equals(ShadowToast.getTextOfLatestToast()));
    }
}
