/*
 * Robolectric test of a join request end to end. A new user applies through TeamApiClient to the
 * seeded team after it is set to need approval. The teacher then logs in with teams loaded and
 * opens the notification screen. Tapping agree must make the applicant a member and leave no
 * pending application in the store.
 */
package com.garvolix.practice.ui.main.me.team;

import android.widget.ListView;

import com.garvolix.backend.TeamData;
import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.ui.main.me.message.notification.MessageNotificationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.garvolix.practice.AppHarness.row;
import static com.garvolix.practice.AppHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JoinRequestTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Test
    public void theLeaderAcceptsAJoinRequest() {
        // 赵同学 asks to join the team, which admits people after a check
        Map<String, Object> zhao = UserActions.user(server.store(), "13800000009", "赵同学", 1);
        // The seeded team, looked up by the id that TeamScreens reads from its name.
        Map<String, Object> team = server.store().find("teams", "teamID", TeamScreens.teamID(server));
        team.put("teamApplyType", "1");
        AppHarness.login(server, "13800000009");
        // A one-element array, because the anonymous listener cannot assign a local variable but
        // can write into an array.
        final boolean[] asked = new boolean[1];
        TeamApiClient.getInstance().apply(AppHarness.context(), (String) team.get("teamID"), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                asked[0] = isSuccess;
            }
        });
        // The application must reach the server before the teacher logs in, or there is no notice
        // to show.
        AppHarness.waitFor(() -> asked[0]);

        // Logging in with teams loaded gives the teacher's team table rows before the screen
        // opens.
        TeamScreens.loginWithTeams(server, UserActions.TEACHER_PHONE);
        MessageNotificationActivity notices = AppHarness.start(MessageNotificationActivity.class);
        ListView list = (ListView) notices.findViewById(R.id.lv_list);
        // Exactly one notice, the join request, is expected for the teacher.
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 1);
        tap(row(list, 0).findViewById(R.id.tv_message_agree));
        // the row goes once the server's answer is back
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(TeamData.MEMBER, TeamData.role(server.store(), (String) team.get("teamID"), (String) zhao.get("userID")));
        // Approving removes the application itself, not only the notice row.
        assertTrue(server.store().table("teamApplies").isEmpty());
    }
}
