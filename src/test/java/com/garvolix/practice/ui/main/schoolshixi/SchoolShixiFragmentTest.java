/*
 * These Robolectric tests cover the practice tab as the student and teacher see it, against the
 * backend rule with a fresh user. They check the team header, the entry grid, the latest notice
 * rows and the intent each one starts. They also cover the teacher-only to-do entry, the
 * incomplete-profile prompt, the empty state when the student belongs to no team, and the three
 * banner pages. Each click is checked by taking the next started intent for the expected screen
 * class and reading its extras.
 */
package com.garvolix.practice.ui.main.schoolshixi;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamNotifyModel;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.TabScreens;
import com.garvolix.practice.ui.main.job.InvRecPositionActivity;
import com.garvolix.practice.ui.main.jobshow.JobResumeShowActivity;
import com.garvolix.practice.ui.main.me.profile.MeProfileActivity;
import com.garvolix.practice.ui.main.me.team.MeTeamActivity;
import com.garvolix.practice.ui.main.me.team.create.TeamMemberActivity;
import com.garvolix.practice.ui.main.me.team.log.TeamLogActivity;
import com.garvolix.practice.ui.main.me.team.notity.TeamNotityActivity;
import com.garvolix.practice.ui.main.me.team.notity.TeamNotityDetailActivity;
import com.garvolix.practice.ui.main.practice.sign.SchoolShixiSignDetailActivity;
import com.garvolix.practice.ui.main.practice.wait.PracticeWaitActivity;
import com.garvolix.practice.views.ScrollPagerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SchoolShixiFragmentTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    private String teamID;

    @Before
    public void setUp() {
        TabScreens.freshUser();
        // The seeded team is found by name; its ID is the extra that most entries must pass on.
        teamID = (String) server.store().find("teams", "teamName", "示例实习团队").get("teamID");
    }

    @Test
    public void aStudentSeesTheTeamItsEntriesAndLatestNoticesAndOpensEach() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        TabBarActivity main = TabScreens.practiceTab();
        assertEquals("示例实习团队|切换团队|签到|成员|日志|团队管理|通知|更多|实习安排|",
                TabScreens.rowTexts(TabScreens.list(main)).replaceAll("\\d{4}-\\d\\d-\\d\\d\\|", ""));

        TabScreens.clickEntry(main, "签到");
        // Each entry click starts a screen; the check is that it carries this team's ID, or for
        // logs, the team name.
        assertEquals(teamID, AppHarness.next(SchoolShixiSignDetailActivity.class).getStringExtra("teamID"));
        TabScreens.clickEntry(main, "成员");
        assertEquals(teamID, AppHarness.next(TeamMemberActivity.class).getStringExtra("teamID"));
        TabScreens.clickEntry(main, "日志");
        assertEquals("示例实习团队", AppHarness.next(TeamLogActivity.class).getStringExtra("teamName"));
        TabScreens.clickEntry(main, "团队管理");
        Intent manager = AppHarness.next(SchoolShixiManagerActivity.class);
        assertEquals(teamID, ((TeamChatModel) manager.getSerializableExtra("teamChatModel")).getTeamID());

        // The team header and notice rows are clicked as list rows rather than through the entry
        // grid.
        TabScreens.row(main, "示例实习团队").performClick();
        AppHarness.next(MeTeamActivity.class);
        TabScreens.row(main, "通知").performClick();
        assertEquals(teamID, AppHarness.next(TeamNotityActivity.class).getStringExtra("teamID"));
        TabScreens.row(main, "实习安排").performClick();
        Intent notice = AppHarness.next(TeamNotityDetailActivity.class);
        // The notice row passes its whole TeamNotifyModel, and the test checks it by title.
        assertEquals("实习安排", ((TeamNotifyModel) notice.getSerializableExtra("content")).getNoticeTitle());
    }

    @Test
    public void theTeacherAlsoHasTheToDoEntry() {
        AppHarness.login(server, UserActions.TEACHER_PHONE);
        TabBarActivity main = TabScreens.practiceTab();
        TabScreens.clickEntry(main, "待办");
        assertEquals(teamID, AppHarness.next(PracticeWaitActivity.class).getStringExtra("teamID"));
    }

    @Test
    public void anIncompleteProfileIsPromptedAndTheHintCanBeClosed() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        TabBarActivity main = TabScreens.practiceTab();
        View prompt = main.findViewById(R.id.profile_rl);
        // A fresh user's profile is incomplete, so the prompt is visible, and tapping it opens the
        // profile screen.
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        AppHarness.next(MeProfileActivity.class);

        main.findViewById(R.id.profile_delete_iv).performClick();
        // The close icon hides the prompt without opening anything.
        assertEquals(View.GONE, prompt.getVisibility());
    }

    @Test
    public void aStudentWithoutATeamIsToldSo() {
        String student = (String) server.store().find("users", "userPhone", UserActions.STUDENT_PHONE).get("userID");
        // The student's membership rows are removed before login, so the practice fragment finds
        // no team.
        server.store().table("teamMembers").removeIf(row -> row.get("userID").equals(student));
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        // The tab activity is built directly and its practice fragment's empty text is awaited,
        // because the team lookup is asynchronous.
        TabBarActivity main = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        TextView empty = (TextView) TabScreens.practiceFragment(main).getView().findViewById(R.id.tv_empty);
        AppHarness.waitFor(() -> "您还没有加入实习团队".equals(empty.getText().toString()));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void bannersOpenAWebPagePublicPostsOrJobs() {
        // The inserted banner is a web-page banner (itemType 1) whose link is served from the
        // backend's files path.
        Map<String, Object> web = server.store().insert("banners", "bannerID");
        web.put("title", "实习指南");
        web.put("itemType", 1);
        web.put("linkUrl", server.url() + "/files/guide.html");
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        TabBarActivity main = TabScreens.practiceTab();
        ListView list = TabScreens.list(main);
        ScrollPagerView banner = (ScrollPagerView) list.getAdapter().getView(0, null, list).findViewById(R.id.spv_adv);
        AppHarness.waitFor(() -> banner.getAdapter() != null);
        // The inserted banner ends up as page index 2, after the public-posts and jobs pages.
        assertEquals(3, banner.getAdapter().getCount());

        page(banner, 0).performClick();
        assertEquals("校园实习秀", AppHarness.next(PublicJobShowActivity.class).getStringExtra("title"));
        page(banner, 1).performClick();
        AppHarness.next(InvRecPositionActivity.class);
        page(banner, 2).performClick();
        Intent page = AppHarness.next(JobResumeShowActivity.class);
        // The web banner opens JobResumeShowActivity with the banner's link and title.
        assertEquals(server.url() + "/files/guide.html", page.getStringExtra("url"));
        assertEquals("实习指南", page.getStringExtra("title"));
    }

    /** the banner's page at this index, as the user swipes to it */
    private static View page(ScrollPagerView banner, int index) {
        // The jump happens without animation and the main looper is idled so that the pager has
        // laid out the page.
        banner.setCurrentItem(index, false);
        AppHarness.idle();
        // A pager's children are not kept in page order, so the page is found by its tag; the tag
        // must be an Integer equal to the index, and an AssertionError is thrown if none matches.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (Integer.valueOf(index).equals(banner.getChildAt(i).getTag())) {
                return banner.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page " + index);
    }
}
