/*
 * Robolectric tests of the job screens: the invite and recommended list, a job's detail with its
 * company and other jobs, recommendation by the phone's city, labels after a pull-down refresh,
 * the stored tag list, and job search by label, keyword and place. setUp clears stored user state
 * and logs in the fixture student. Most tests build InvRecPositionActivity and follow the
 * activities it starts through AppHarness.openNext or AppHarness.next. Rows are matched by their
 * visible texts, each followed by | as TabScreens.texts writes them, and the tap and shown helpers
 * build on that format. Backend cases are set up by editing the rule's store or by replacing an
 * action's handler.
 */
package com.garvolix.practice.ui.main.job;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.TabScreens;
import com.garvolix.practice.ui.main.edit.SelectProvinceActivity;
import com.garvolix.practice.ui.main.me.job.JobCompanyOtherActivity;
import com.garvolix.practice.utils.TagListAsyncTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvRecPositionActivityTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Before
    public void setUp() {
        TabScreens.freshUser();
        AppHarness.login(server, UserActions.STUDENT_PHONE);
    }

    private static ListView list(android.app.Activity activity) {
        // These screens put their job list under android.R.id.list, and the cast assumes it is a
        // ListView.
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /** the list's row that shows this text, tapped */
    private static void tap(ListView list, String text) {
        // Rows are built fresh from the adapter rather than read from the screen, so rows that are
        // not on screen are found too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The leading | makes a match hit only a whole text: looking for Android开发 searches
            // for |Android开发|, which is not inside |Android开发实习生|.
            if (("|" + TabScreens.texts(row)).contains("|" + text + "|")) {
                // The row index is passed as both position and id to the list's item click
                // listener.
                list.performItemClick(row, i, i);
                return;
            }
        }
        // A missing row fails the test instead of letting it go on without a tap.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void newAndRecommendedJobsLeadToTheJobAndItsCompany() {
        InvRecPositionActivity jobs = Robolectric.buildActivity(InvRecPositionActivity.class).setup().get();
        AppHarness.waitFor(() -> list(jobs).getAdapter().getCount() > 0);
        String rows = TabScreens.rowTexts(list(jobs));
        // The regex fixes the order: the new-invites title, the invited Android job, anything
        // after it, then the recommended title and the teaching-assistant job. The first argument
        // prints the actual texts on failure.
        assertTrue(rows, rows.matches("新职位邀请\\|Android开发实习生\\|.*\\|推荐职位\\|课程助教\\|.*"));

        tap(list(jobs), "Android开发实习生");
        JobDetailActivity detail = AppHarness.openNext(JobDetailActivity.class);
        TextView company = (TextView) detail.findViewById(R.id.job_commpany_name_tv);
        // The detail fills its fields after an asynchronous load, so exact strings are compared
        // only after the company text is non-empty.
        AppHarness.waitFor(() -> company.getText().length() > 0);
        assertEquals("公司：示例科技有限公司", company.getText().toString());
        assertEquals("Android开发实习生", ((TextView) detail.findViewById(R.id.job_name_tv)).getText().toString());
        assertTrue(TabScreens.texts(detail.findViewById(R.id.job_commpany_feature_lbl)).contains("包午餐"));
        // 看过的职位记为一次浏览
        Map<String, Object> position = server.store().find("positions", "positionName", "Android开发实习生");
        // Viewing counts once a statistics row exists whose relationId equals the position's ID.
        AppHarness.waitFor(() -> server.store().find("statistics", "relationId", position.get("positionID")) != null);

        detail.findViewById(R.id.job_content_rl).performClick();
        JobCompanyIntroActivity intro = AppHarness.openNext(JobCompanyIntroActivity.class);
        TextView name = (TextView) intro.findViewById(R.id.company_name_tv);
        AppHarness.waitFor(() -> name.getText().length() > 0);
        assertEquals("示例科技有限公司", name.getText().toString());
        assertEquals("北京市海淀区中关村大街1号", ((TextView) intro.findViewById(R.id.company_location_tv)).getText().toString());

        // 公司的其他职位，每行有发布日期
        intro.findViewById(R.id.other_ll).performClick();
        // The other-jobs list is read from the next opened screen, and only its first row is
        // checked for the fixture's publish date.
        ListView others = (ListView) AppHarness.openNext(JobCompanyOtherActivity.class).findViewById(R.id.job_other_lv);
        // The date is framed by | on both sides, so it must be a whole text of its own.
        assertTrue(TabScreens.texts(AppHarness.row(others, 0)).contains("|2015-09-22|"));
    }

    @Test
    public void jobsAreRecommendedForTheCityWhereThePhoneIs() {
        // The phone is placed in Shanghai while every fixture job is in Beijing, so recommendation
        // by city must come back empty.
        SLApplication.getApplication().setLocation(new LocationModel(31.23, 121.47, "上海市黄浦区人民大道200号", "上海市", "上海市", "黄浦区"));
        InvRecPositionActivity jobs = Robolectric.buildActivity(InvRecPositionActivity.class).setup().get();
        // 示例职位都在北京
        AppHarness.waitFor(() -> jobs.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Both the empty view and a zero adapter count are required, so a list that merely hides
        // its rows does not pass.
        assertEquals(0, list(jobs).getAdapter().getCount());
    }

    @Test
    public void tappingTheNewJobsTitleRowOpensNothing() {
        InvRecPositionActivity jobs = Robolectric.buildActivity(InvRecPositionActivity.class).setup().get();
        AppHarness.waitFor(() -> list(jobs).getAdapter().getCount() > 0);
        // 标题行没有职位，点了不打开任何页面
        tap(list(jobs), "新职位邀请");
        assertNull(AppHarness.nextStarted());
    }

    /** the texts of the rows the list shows */
    private static String shown(ListView list) {
        // Unlike TabScreens.rowTexts, which builds every adapter row anew, this reads only the
        // children the list has attached, so it shows what was actually bound after a refresh.
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(TabScreens.texts(list.getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void jobsWhoseLabelsWereTakenOffShowNoneAfterAPullDown() {
        InvRecPositionActivity jobs = Robolectric.buildActivity(InvRecPositionActivity.class).setup().get();
        // A keyword results screen is opened next to the job list, so one store change is checked
        // on both screens.
        MainSearchJobResultActivity found = AppHarness.start(MainSearchJobResultActivity.class, "keyword", "Android");
        // Both screens must first show the lunch label, with the trailing | requiring it as a
        // whole text.
        AppHarness.waitFor(() -> shown(list(jobs)).contains("包午餐|") && shown(list(found)).contains("包午餐|"));
        for (Map<String, Object> position : server.store().table("positions")) {
            // Every position's label list is emptied directly in the store, so only a reload can
            // bring the change to the screens.
            position.put("positionBlips", new java.util.ArrayList<Object>());
        }
        for (android.app.Activity activity : new android.app.Activity[] {jobs, found}) {
            View refresh = activity.findViewById(R.id.lv_refresh);
            // The pull-down drags each refresh view 300 px down from mid-height; for a view of
            // height h it goes from h/2 to h/2+300.
            AppHarness.drag(refresh, refresh.getHeight() / 2f, refresh.getHeight() / 2f + 300);
        }
        AppHarness.waitFor(() -> !shown(list(jobs)).contains("包午餐|") && !shown(list(found)).contains("包午餐|"));
        // The result list must still start with the Android job, so its rows were rebuilt without
        // labels rather than emptied.
        assertTrue(shown(list(found)).startsWith("Android开发实习生|"));
    }

    @Test
    public void aTagListWithNothingNewKeepsTheStoredTags() {
        InvRecPositionActivity jobs = Robolectric.buildActivity(InvRecPositionActivity.class).setup().get();
        jobs.findViewById(R.id.search_et).performClick();
        MainSearchJobActivity search = AppHarness.openNext(MainSearchJobActivity.class);
        // The first visit waits until the industry text is set, so tags are in place before the
        // tag-list handler is replaced.
        AppHarness.waitFor(() -> ((TextView) search.findViewById(R.id.duty_industry_tv)).getText().length() > 0);
        // 标签没有更新时服务器不带列表
        server.action("position/tagList", request -> null);
        new TagListAsyncTask(AppHarness.context()).execute();
        // The task is run directly and settled so the null answer has been handled before the
        // search screen opens again.
        AppHarness.settle();
        jobs.findViewById(R.id.search_et).performClick();
        MainSearchJobActivity again = AppHarness.openNext(MainSearchJobActivity.class);
        TextView industry = (TextView) again.findViewById(R.id.duty_industry_tv);
        AppHarness.waitFor(() -> industry.getText().length() > 0);
        // The second visit must still show the same industry, so a null answer must leave the
        // stored tags in place.
        assertEquals("行业：互联网/IT", industry.getText().toString());
    }

    @Test
    public void withoutAnyTagsTheSearchStopsLoading() {
        // Clearing positionTags leaves the backend with no tags at all.
        server.store().table("positionTags").clear();
        InvRecPositionActivity jobs = Robolectric.buildActivity(InvRecPositionActivity.class).setup().get();
        jobs.findViewById(R.id.search_et).performClick();
        MainSearchJobActivity search = AppHarness.openNext(MainSearchJobActivity.class);
        AppHarness.waitFor(() -> !search.findViewById(R.id.ll_loading).isShown());
        // Loading must end even with no tags, leaving the duty type list with zero rows.
        assertEquals(0, ((ListView) search.findViewById(R.id.duty_type_lv)).getAdapter().getCount());
    }

    @Test
    public void jobsAreFoundByKeywordIndustryAndPlace() {
        InvRecPositionActivity jobs = Robolectric.buildActivity(InvRecPositionActivity.class).setup().get();
        jobs.findViewById(R.id.search_et).performClick();
        MainSearchJobActivity search = AppHarness.openNext(MainSearchJobActivity.class);
        TextView industry = (TextView) search.findViewById(R.id.duty_industry_tv);
        AppHarness.waitFor(() -> industry.getText().length() > 0);
        assertEquals("行业：互联网/IT", industry.getText().toString());
        // The fixture has one duty type and two labels in this order, each text followed by |.
        assertEquals("技术|", TabScreens.rowTexts((ListView) search.findViewById(R.id.duty_type_lv)));
        ViewGroup labels = (ViewGroup) search.findViewById(R.id.duty_lable_ll);
        assertEquals("Android开发|Java开发|", TabScreens.texts(labels));

        labels.getChildAt(0).performClick();
        MainSearchJobResultActivity byLabel = AppHarness.openNext(MainSearchJobResultActivity.class);
        AppHarness.waitFor(() -> list(byLabel).getAdapter().getCount() > 0);
        assertTrue(TabScreens.rowTexts(list(byLabel)).startsWith("Android开发实习生|"));
        // Tapping the first label must find exactly one job, the Android one.
        assertEquals(1, list(byLabel).getAdapter().getCount());

        EditText keyword = (EditText) search.findViewById(R.id.search_et);
        keyword.setText("助教");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainSearchJobResultActivity byKeyword = AppHarness.openNext(MainSearchJobResultActivity.class);
        AppHarness.waitFor(() -> list(byKeyword).getAdapter().getCount() > 0);
        // A keyword typed on the same search screen and sent with the search action opens its own
        // results, which must start with the teaching-assistant job.
        assertTrue(TabScreens.rowTexts(list(byKeyword)).startsWith("课程助教|"));

        // 选了朝阳区后，海淀区的Android职位不在结果里
        search.findViewById(R.id.left_tv).performClick();
        // The province picker is not run; its intent is only taken, and its result is injected
        // through receiveResult with request code 107 and the two extras.
        Intent place = AppHarness.next(SelectProvinceActivity.class);
        shadowOf(search).receiveResult(place, 107, new Intent().putExtra("Province", "北京市")
                .putExtra("County", "朝阳区"));
        // The place button shows the province, while the label search started below must carry the
        // county as its location extra.
        assertEquals("北京市", ((TextView) search.findViewById(R.id.left_tv)).getText().toString());
        labels.getChildAt(0).performClick();
        Intent inPlace = AppHarness.next(MainSearchJobResultActivity.class);
        assertEquals("朝阳区", inPlace.getStringExtra("location"));
        MainSearchJobResultActivity none = Robolectric.buildActivity(MainSearchJobResultActivity.class, inPlace).setup().get();
        AppHarness.waitFor(() -> none.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // The Chaoyang search comes back empty because the Android job is in Haidian, as the
        // comment above says.
        assertEquals(0, list(none).getAdapter().getCount());
    }
}
