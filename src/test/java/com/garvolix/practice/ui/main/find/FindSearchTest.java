/*
 * Robolectric tests of the find screens' three searches: people by name, teams to join and masters
 * to follow. Each test logs in the fixture student, types a keyword and starts the search with the
 * search button or the keyboard's search action. It then waits on visible texts found with
 * JobShowHarness.text. Results are tapped and checked through the next started intent or through
 * rows that the backend rule's store gained.
 */
package com.garvolix.practice.ui.main.find;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garvolix.backend.TeamData;
import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.find.search.MasterSearchActivity;
import com.garvolix.practice.ui.main.find.search.MasterSearchListActivity;
import com.garvolix.practice.ui.main.find.search.SearchResultActivity;
import com.garvolix.practice.ui.main.find.search.SearchTeamsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.ui.main.jobshow.JobShowHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindSearchTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Test
    public void searchPeopleByNameAndOpenOne() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        Activity activity = Robolectric.buildActivity(MasterSearchListActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("王");
        tap(activity.findViewById(R.id.search_btn));
        AppHarness.waitFor(() -> text(activity, "王同学") != null);
        // The one-character keyword must match the classmate only; the teacher fixture must not
        // appear in the results.
        assertNull(text(activity, "李老师"));
        tap(text(activity, "王同学"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindPeopleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent must carry the classmate's store userID under KEY_USER_ID, the same
        // key detailOf in FindPeopleDetailTest fills.
        assertEquals(server.store().find("users", "userPhone", UserActions.CLASSMATE_PHONE).get("userID"),
                detail.getStringExtra(FindPeopleDetailActivity.KEY_USER_ID));
    }

    @Test
    public void joinATeamFoundBySearch() {
        Map<String, Object> teacher = server.store().find("users", "userPhone", UserActions.TEACHER_PHONE);
        // A second team owned by the teacher is added so the unfiltered list and the keyword
        // results can differ.
        Map<String, Object> team = TeamData.team(server.store(), "数控实训队", teacher);
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        Activity activity = Robolectric.buildActivity(SearchTeamsActivity.class).setup().get();
        // Before searching, the list shows the fixture team; after the search it must drop that
        // team and show the new one.
        AppHarness.waitFor(() -> text(activity, "示例实习团队") != null);
        ((EditText) activity.findViewById(R.id.et_search)).setText("数控");
        tap(activity.findViewById(R.id.search_btn));
        AppHarness.waitFor(() -> text(activity, "示例实习团队") == null);
        assertNotNull(text(activity, "数控实训队"));
        // Joining is judged on the backend: the student's role in the new team must become
        // TeamData.MEMBER.
        tap(text(activity, "加入"));
        Map<String, Object> me = server.store().find("users", "userPhone", UserActions.STUDENT_PHONE);
        AppHarness.waitFor(() -> TeamData.MEMBER.equals(
                TeamData.role(server.store(), (String) team.get("teamID"), (String) me.get("userID"))));
    }

    @Test
    public void searchMastersAndFollowOne() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        Activity search = Robolectric.buildActivity(MasterSearchActivity.class).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.search_et);
        keyword.setText("李");
        // onEditorAction with IME_ACTION_SEARCH fires the search as the keyboard's search key
        // would; the results screen is then built from the intent the search screen starts.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(search).getNextStartedActivity();
        Activity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        AppHarness.waitFor(() -> text(results, "李老师") != null);
        tap(results.findViewById(R.id.tv_follow));
        AppHarness.waitFor(() -> !server.store().table("follows").isEmpty());
        Map<String, Object> follow = server.store().table("follows").get(0);
        // The first follows row must point its followID at the teacher's userID.
        assertEquals(server.store().find("users", "userPhone", UserActions.TEACHER_PHONE).get("userID"), follow.get("followID"));
    }
}
