/*
 * Robolectric tests for the notification screen, run against the backend held by the
 * AppHarness.Backend rule. Each test first creates requests through the store or through
 * TeamApiClient, switching the logged-in user with AppHarness.login. It then builds
 * MessageNotificationActivity through notices() and taps a row's agree or ignore button. Finally
 * it checks that the row disappears and that the server store, and for friends the local friend
 * table, reflect the choice.
 */
package com.garvolix.practice.ui.main.me.message.notification;

import android.widget.ListView;

import com.garvolix.backend.TeamData;
import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.network.http.team.TeamApiClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import static com.garvolix.practice.AppHarness.row;
import static com.garvolix.practice.AppHarness.user;
import static com.garvolix.practice.ui.main.me.message.MessageScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MessageNotificationActivityTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Before
    public void setUp() {
        // Clears the saved login before each test so an account left from an earlier test does not
        // decide whose notices load.
        UserConfig.getInstance(AppHarness.context()).clear();
    }

    @Test
    public void aFriendRequestIsAcceptedAndAnotherIgnored() {
        // The teacher applies first and the classmate second, both to the student.
        apply(server, UserActions.TEACHER_PHONE, UserActions.STUDENT_PHONE);
        apply(server, UserActions.CLASSMATE_PHONE, UserActions.STUDENT_PHONE);
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        ListView list = notices();
        // Row 0 is 王同学, whose request was made second, and row 1 is 李老师. Each row is written as
        // its texts joined by | and closed by /.
        assertEquals("王同学|王同学请求添加你为好友|同意|忽略|/李老师|李老师请求添加你为好友|同意|忽略|/", rows(list));

        // Row 1 is the teacher's request, so accepting it should make the teacher a friend.
        row(list, 1).findViewById(R.id.tv_message_agree).performClick();
        AppHarness.waitFor(() -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the teacher's row is accepted, the classmate's request is at row 0 and is ignored.
        row(list, 0).findViewById(R.id.tv_message_ignore).performClick();
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 0);
        // The accepted teacher must now be in the phone's friend table, looked up by the server's
        // userID.
        assertNotNull(TableFactory.getInstance().getFriendTable(list.getContext())
                .queryById((String) user(server, UserActions.TEACHER_PHONE).get("userID")));
        // Of the two applications, exactly one row stays in the store after one accept and one
        // ignore.
        assertEquals(1, server.store().table("friendApplies").size());
        // 对方收到“已同意”的通知
        assertEquals("张同学已同意添加你为好友", server.store().find("notices", "toUserID",
                user(server, UserActions.TEACHER_PHONE).get("userID")).get("noticeTitle"));
    }

    @Test
    public void aTeamInvitationAndAJoinRequestAreAccepted() {
        // A fresh user who is neither in the seeded team nor in the team created below.
        Map<String, Object> newcomer = UserActions.user(server.store(), "13800000009", "赵同学", 1);
        Map<String, Object> team = server.store().find("teams", "teamName", "示例实习团队");
        // A second team made with the teacher's record. The join request to it reaches the
        // teacher's notices, as the check at the end shows.
        Map<String, Object> checked = TeamData.team(server.store(), "审核团队", user(server, UserActions.TEACHER_PHONE));
        // With "1" the application below waits for the leader's approval instead of admitting at
        // once.
        checked.put("teamApplyType", "1");

        // The invite must come from the teacher, so the teacher is logged in before sending it.
        AppHarness.login(server, UserActions.TEACHER_PHONE);
        // invite takes the phone numbers to invite as a list, here only the newcomer's.
        request(listener -> TeamApiClient.getInstance().invite(AppHarness.context(), (String) team.get("teamID"),
                new ArrayList<String>(Collections.singletonList("13800000009")), listener));
        // From here the newcomer is the current user, so the apply call below is theirs.
        AppHarness.login(server, "13800000009");
        request(listener -> TeamApiClient.getInstance().apply(AppHarness.context(), (String) checked.get("teamID"), listener));

        ListView list = notices();
        // The newcomer sees only the invite, not their own application to the other team.
        assertEquals("示例实习团队|李老师邀请你加入示例实习团队|同意|忽略|/", rows(list));
        row(list, 0).findViewById(R.id.tv_message_agree).performClick();
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(TeamData.MEMBER, TeamData.role(server.store(), (String) team.get("teamID"), (String) newcomer.get("userID")));

        // The teacher logs back in to see and approve the join request.
        AppHarness.login(server, UserActions.TEACHER_PHONE);
        ListView leader = notices();
        assertEquals("审核团队|赵同学申请加入审核团队|同意|忽略|/", rows(leader));
        row(leader, 0).findViewById(R.id.tv_message_agree).performClick();
        AppHarness.waitFor(() -> leader.getAdapter().getCount() == 0);
        assertEquals(TeamData.MEMBER, TeamData.role(server.store(), (String) checked.get("teamID"), (String) newcomer.get("userID")));
    }

    /** the notices screen, loaded */
    private static ListView notices() {
        // setup() runs the activity through create, start and resume, so its list begins loading.
        MessageNotificationActivity activity = Robolectric.buildActivity(MessageNotificationActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        // Waits until at least one row has loaded, so callers must have created a notice for the
        // current user first.
        AppHarness.waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }
}
