/*
 * Runs the public job-show feed, a team's feed and the user's own shows against a fresh in-process
 * backend, asserting on what is laid out on screen and on the backend's store. Posts are made
 * through JobShowHarness.post, which logs in as the poster, so any login for the viewer has to
 * come after the posts. The screens load asynchronously, so every check polls with
 * AppHarness.waitFor. text() lays the window out again before each search.
 */
package com.garvolix.practice.ui.main.jobshow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.me.jobshow.MeJobShowActivity;
import com.garvolix.practice.ui.main.me.team.create.MeTeamShowActivity;
import com.garvolix.practice.ui.main.schoolshixi.PublicJobShowActivity;
import com.garvolix.practice.views.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.ui.main.jobshow.JobShowHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class JobShowFeedTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Test
    public void publicFeedShowsPostAndLikesIt() {
        String actID = JobShowHarness.post(server, UserActions.TEACHER_PHONE, "车间里的第一天", "车间");
        // The post above left the teacher logged in, so this switches to the student, who then
        // likes the teacher's post.
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        Activity activity = Robolectric.buildActivity(PublicJobShowActivity.class).setup().get();
        AppHarness.waitFor(() -> text(activity, "车间里的第一天") != null);
        // The like button is looked up inside this row only, so a like control in another post's
        // row is never tapped.
        View row = rowOf(text(activity, "车间里的第一天"));
        tap(row.findViewById(R.id.tv_job_like));
        Map<String, Object> act = server.store().find("activities", "actID", actID);
        // The first tap adds exactly one liker to the stored activity, and the count "1" then
        // appears in the row.
        AppHarness.waitFor(() -> ((List<?>) act.get("actLikeUser")).size() == 1);
        AppHarness.waitFor(() -> text(activity, "1") != null);
        // A second tap on the same button undoes the like: the liker list empties, a toast
        // confirms it and the count "1" disappears.
        tap(row.findViewById(R.id.tv_job_like));
        AppHarness.waitFor(() -> ((List<?>) act.get("actLikeUser")).isEmpty());
        AppHarness.waitFor(() -> "已取消赞".equals(ShadowToast.getTextOfLatestToast()) && text(activity, "1") == null);

        // 点图上的标签，看同一标签的秀
        tap(text(activity, "车间 ●"));
        // The tag label reads the tag title followed by " ●", but the started intent carries only
        // the bare title in its "tag" extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("车间", intent.getStringExtra("tag"));
        // The tag screen is built from the captured intent, so it has to list the same post under
        // that tag.
        Activity tag = Robolectric.buildActivity(JobShowTagActivity.class, intent).setup().get();
        AppHarness.waitFor(() -> text(tag, "车间里的第一天") != null);
    }

    @Test
    public void teamFeedHasTeammatesPostsAndMyPostsOnlyMine() {
        // After the second post the student is the logged-in user, and both screens below are seen
        // as the student.
        JobShowHarness.post(server, UserActions.CLASSMATE_PHONE, "同学的秀", "团队");
        JobShowHarness.post(server, UserActions.STUDENT_PHONE, "我自己的秀", "团队");
        // The team is looked up by name in the backend's seeded data so that its generated ID can
        // be passed as the "teamID" extra.
        String teamID = (String) server.store().find("teams", "teamName", "示例实习团队").get("teamID");
        Intent intent = new Intent(AppHarness.context(), MeTeamShowActivity.class).putExtra("teamID", teamID);
        Activity team = Robolectric.buildActivity(MeTeamShowActivity.class, intent).setup().get();
        AppHarness.waitFor(() -> text(team, "同学的秀") != null && text(team, "我自己的秀") != null);
        Activity mine = Robolectric.buildActivity(MeJobShowActivity.class).setup().get();
        AppHarness.waitFor(() -> text(mine, "我自己的秀") != null);
        // The same classmate post that the team feed shows must be absent from the student's own
        // shows.
        assertNull(text(mine, "同学的秀"));
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void refreshingAfterTheLastPageThenLoadingMoreShowsEveryPostOnce() {
        // Eight posts at five per page give two pages: page one holds posts 8 to 4, newest first,
        // and page two holds posts 3 to 1.
        for (int i = 1; i <= 8; i++) {
            JobShowHarness.post(server, UserActions.STUDENT_PHONE, "第" + i + "篇秀", "车间");
        }
        Activity activity = Robolectric.buildActivity(PublicJobShowActivity.class).setup().get();
        AppHarness.waitFor(() -> text(activity, "第8篇秀") != null);
        // 屏幕够高，列表不用滚动，拉的就是列表两头
        PullToRefreshListView refresh = (PullToRefreshListView) activity.findViewById(R.id.lv_refresh);
        // Dragging 300 px up from the list's middle pulls up to load more, and dragging 300 px
        // down pulls down to refresh.
        float middle = refresh.getHeight() / 2f;
        // 每页5条：上拉加载第二页，即最后一页
        AppHarness.drag(refresh, middle, middle - 300);
        // Post 1 exists only on page two, so its appearance shows that page two has loaded.
        AppHarness.waitFor(() -> text(activity, "第1篇秀") != null);
        // 下拉刷新，只剩第一页
        AppHarness.drag(refresh, middle, middle + 300);
        // After the refresh, post 1 must be gone, which shows that the list was reset to page one
        // and not merged with it.
        AppHarness.waitFor(() -> text(activity, "第1篇秀") == null);
        // 再上拉加载
        AppHarness.drag(refresh, middle, middle - 300);
        AppHarness.waitFor(() -> text(activity, "第1篇秀") != null);
        ListView list = refresh.getRefreshableView();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            TextView description = (TextView) AppHarness.row(list, i).findViewById(R.id.desc_tv);
            // Rows without desc_tv, such as the refresh header or footer, are skipped.
            if (description != null) {
                shown.append(description.getText()).append('/');
            }
        }
        // Exactly eight entries, newest first, show that loading page two again after the refresh
        // added no duplicates.
        assertEquals("第8篇秀/第7篇秀/第6篇秀/第5篇秀/第4篇秀/第3篇秀/第2篇秀/第1篇秀/", shown.toString());
    }

    /**
     * Climbs from a view inside a feed row up to the row itself, the child whose parent is the
     * ListView. The view must sit inside a ListView.
     */
    static View rowOf(View view) {
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
