/*
 * Robolectric tests of the internship application screens, run against the in-memory backend that
 * the server rule provides. The student test fills the creation form row by row and submits it. It
 * then reads the stored record straight from the backend's table and checks the refreshed list.
 * The teacher test seeds an application directly into the store, approves it from the detail
 * screen, and follows the row from the unaudited tab to the audited one. Both tests depend on
 * logging in before the first activity is built.
 */
package com.garvolix.practice.ui.main.practice.apply;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.views.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.garvolix.practice.AppHarness.menu;
import static com.garvolix.practice.AppHarness.open;
import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.AppHarness.tapRow;
import static com.garvolix.practice.ui.main.practice.PracticeScreens.fill;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

    /**
     * Each test gets its own backend, and its store is both the source the screens load from and
     * the place the tests seed and inspect.
     */
    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Test
    public void aStudentCreatesAnApplicationAndSeesItListed() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        ApplyStudentActivity applies = Robolectric.buildActivity(ApplyStudentActivity.class).setup().get();
        AppHarness.settle();
        menu(applies, "新建申请");
        ApplyStudentCreateActivity create = open(applies, ApplyStudentCreateActivity.class);
        ListView form = (ListView) create.findViewById(R.id.lv_list);
        // The submit button sits in the form's last row, so the index is getCount() - 1. It is
        // looked up once and reused for both taps.
        android.view.View submit = AppHarness.row(form, form.getAdapter().getCount() - 1).findViewById(R.id.btn_submit);
        // 必填项没填完不能提交
        fill(create, form, 0, "学校推荐的单位，专业对口");
        // Only row 0 is filled at this point, so the submission is refused and the toast asks for
        // the company name, which row 2 supplies next.
        tap(submit);
        assertEquals("请输入单位名称", ShadowToast.getTextOfLatestToast());

        fill(create, form, 2, "示例科技有限公司");
        fill(create, form, 3, new Intent().putExtra("Province", "上海市").putExtra("County", "浦东新区").putExtra("CountyCode", "310115"));
        fill(create, form, 4, "张江路100号");
        fill(create, form, 7, "软件测试");
        // Rows 8 and 9 take no typed value: each is tapped and the shown choice is accepted with
        // confirm.
        tapRow(form, 8);
        AppHarness.confirm();
        tapRow(form, 9);
        AppHarness.confirm();
        fill(create, form, 10, "功能测试和自动化测试");
        fill(create, form, 16, "91310000MA1K000001");
        tap(submit);
        // Waiting for the create screen to finish marks the submission as done before the store is
        // read.
        AppHarness.waitFor(create::isFinishing);

        List<Map<String, Object>> stored = server.store().table("applications");
        assertEquals(1, stored.size());
        // The form's fields are stored nested under the "oppotunity" map, spelled as the backend
        // keys it.
        assertEquals("上海市-浦东新区", ((Map<?, ?>) stored.get(0).get("oppotunity")).get("companyLocation"));
        ListView rows = AppHarness.refreshList(applies);
        assertEquals(1, rows.getAdapter().getCount());
        // The list row joins company name and job with a slash.
        assertEquals("示例科技有限公司/软件测试", ((TextView) AppHarness.row(rows, 0).findViewById(R.id.apply_position_tv)).getText().toString());
    }

    @Test
    public void aTeacherApprovesAnApplication() {
        // insert returns the stored record itself, so the puts below seed the backend and the
        // flowStatus check after approval reads what the backend changed.
        Map<String, Object> application = server.store().insert("applications", "uuid");
        Map<String, Object> student = server.store().find("users", "userPhone", UserActions.STUDENT_PHONE);
        application.put("studentID", student.get("userID"));
        application.put("studentName", student.get("userName"));
        application.put("createTime", System.currentTimeMillis());
        // A flowStatus of 0 puts the record in the unaudited tab, and approving must turn it into
        // 1.
        application.put("flowStatus", 0);
        Map<String, Object> oppotunity = new LinkedHashMap<String, Object>();
        oppotunity.put("companyName", "示例科技有限公司");
        oppotunity.put("job", "软件测试");
        application.put("oppotunity", oppotunity);

        AppHarness.login(server, UserActions.TEACHER_PHONE);
        ApplyTeacherActivity approve = Robolectric.buildActivity(ApplyTeacherActivity.class).setup().get();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 0 is the unaudited page. The pull-to-refresh view wraps the real ListView.
        ListView unaudited = ((PullToRefreshListView) approve.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.apply_pager + ":0").getView().findViewById(R.id.lv_refresh)).getRefreshableView();
        AppHarness.waitFor(() -> unaudited.getAdapter().getCount() == 1);
        // 已审核页的首次加载先回来：晚到的空结果会清掉审核后加入的一行
        View auditedPage = approve.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.apply_pager + ":1").getView();
        // The empty view turning visible is the sign that the audited page's first load has
        // returned.
        AppHarness.waitFor(() -> auditedPage.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        tapRow(unaudited, 0);
        ApplyTeacherDetailActivity detail = open(approve, ApplyTeacherDetailActivity.class);
        assertEquals("示例科技有限公司", ((TextView) detail.findViewById(R.id.apply_companyName_tv)).getText().toString());
        tap(detail.findViewById(R.id.audited_commit_btn));
        AppHarness.waitFor(detail::isFinishing);

        assertEquals(1, application.get("flowStatus"));
        // The unaudited list reloads to empty, and the audited tab then holds the approved row,
        // which is kept only because of the wait above.
        AppHarness.waitFor(() -> unaudited.getAdapter().getCount() == 0);
        tap(approve.findViewById(R.id.audited_tab));
        ListView audited = ((PullToRefreshListView) auditedPage.findViewById(R.id.lv_refresh)).getRefreshableView();
        assertEquals(1, audited.getAdapter().getCount());
    }
}
