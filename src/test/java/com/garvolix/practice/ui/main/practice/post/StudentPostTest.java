/*
 * Tests the student's own post flows, with a student logged in before each test. A post is created
 * from a school-recommended company found by search. The completion screen's sections are then
 * filled in turn: row 1 company, 3 contact, 5 post, 7 teacher, 9 salary. The flows also change a
 * post with a reason, which leaves the old post in history, and reject a lone minus sign as
 * salary. A company and its contact can also be entered by hand. Results are read from the
 * postRecords table, whose last record current() treats as the active post, and MyPostActivity is
 * paused and resumed to make it reload.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.edit.SelectProvinceActivity;
import com.garvolix.practice.ui.main.practice.PracticeScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.garvolix.practice.AppHarness.confirm;
import static com.garvolix.practice.AppHarness.dialog;
import static com.garvolix.practice.AppHarness.menu;
import static com.garvolix.practice.AppHarness.open;
import static com.garvolix.practice.AppHarness.pickDate;
import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.AppHarness.tapRow;
import static com.garvolix.practice.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudentPostTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    @Before
    public void setUp() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
    }

    /**
     * The latest record is the last in the table. An empty table makes get(-1) throw
     * IndexOutOfBoundsException, so call this only after a post exists.
     */
    private Map<String, Object> current() {
        List<Map<String, Object>> posts = server.store().table("postRecords");
        return posts.get(posts.size() - 1);
    }

    @Test
    public void aStudentFindsTheCompanyAndCompletesThePost() {
        ActivityController<MyPostActivity> myPostScreen = Robolectric.buildActivity(MyPostActivity.class).setup();
        MyPostActivity myPost = myPostScreen.get();
        // The empty view showing means the student has no post yet.
        AppHarness.waitFor(() -> myPost.findViewById(R.id.sv_empty).getVisibility() == View.VISIBLE);
        tap(myPost.findViewById(R.id.bt_add_post));

        MyPostTypeActivity type = open(myPost, MyPostTypeActivity.class);
        // The school-recommended path asks for a search word in a dialog, and confirming opens the
        // company search.
        tap(type.findViewById(R.id.post_school_btn));
        ((TextView) dialog().findViewById(R.id.input_et)).setText("示例");
        confirm();

        PostSearchCompanyActivity search = open(type, PostSearchCompanyActivity.class);
        ListView found = (ListView) search.findViewById(R.id.search_company_lv);
        AppHarness.waitFor(() -> found.getAdapter().getCount() == 1);
        tapRow(found, 0);
        // The detail screen is started for a result, so its recorded intent is taken and the
        // activity is built from it by hand.
        ShadowActivity.IntentForResult detailIntent = AppHarness.started(search, PostCompanyDetailActivity.class);
        PostCompanyDetailActivity detail = Robolectric.buildActivity(PostCompanyDetailActivity.class, detailIntent.intent).setup().get();
        assertEquals("示例科技有限公司", ((TextView) detail.findViewById(R.id.company_name_tv)).getText().toString());
        tap(detail.findViewById(R.id.company_add_post_tv));
        confirm();
        AppHarness.waitFor(detail::isFinishing);

        // 单位和联系人来自所选单位，接着填岗位、企业老师、薪资
        PostPerfectActivity perfect = open(detail, PostPerfectActivity.class);
        ListView sections = (ListView) perfect.findViewById(R.id.post_perfect_lv);
        tapRow(sections, 5);
        PostEditActivity post = open(perfect, PostEditActivity.class);
        type(post, R.id.post_name_et, "软件测试");
        tap(post.findViewById(R.id.marjor_yes_rb));
        pickDate(post.findViewById(R.id.post_startDate_ll), 0);
        pickDate(post.findViewById(R.id.post_endDate_ll), 1);
        menu(post, "保存");
        AppHarness.waitFor(post::isFinishing);

        tapRow(sections, 7);
        PostTeacherEditActivity teacher = open(perfect, PostTeacherEditActivity.class);
        type(teacher, R.id.teacher_name_et, "孙老师");
        menu(teacher, "保存");
        AppHarness.waitFor(teacher::isFinishing);

        tapRow(sections, 9);
        PostSalaryEditActivity salary = open(perfect, PostSalaryEditActivity.class);
        tap(salary.findViewById(R.id.live_yes_rb));
        type(salary, R.id.salary_monthfee_et, "3000");
        menu(salary, "保存");
        AppHarness.waitFor(salary::isFinishing);

        Map<String, Object> stored = current();
        assertEquals("示例科技有限公司", stored.get("organName"));
        // The contact's name is never typed; it comes with the chosen company.
        assertEquals("赵经理", stored.get("linkmanName"));
        assertEquals("软件测试", stored.get("postName"));
        assertEquals("孙老师", stored.get("instructorName"));
        assertEquals(3000, ((Number) stored.get("salary")).intValue());
        // 每部分保存后完善页显示填好的内容，不再是“添加”
        assertEquals(11, sections.getAdapter().getCount());
        // Row 9 is the salary section, and it shows the "是" picked with live_yes_rb.
        assertTrue(AppHarness.text(AppHarness.row(sections, 9), "是") != null);

        // 回到我的岗位：显示当前岗位
        myPostScreen.pause().resume();
        ListView rows = (ListView) myPost.findViewById(R.id.my_post_lv);
        AppHarness.waitFor(() -> rows.getAdapter().getCount() == 3);
        assertEquals("软件测试", ((TextView) AppHarness.row(rows, 1).findViewById(R.id.post_name_tv)).getText().toString());
    }

    @Test
    public void aStudentChangesThePostWithAReasonAndSeesTheHistory() {
        // The seeded post stays in first. After the change, it receives changeReason and a new
        // record becomes current().
        Map<String, Object> first = PracticeScreens.post(server, UserActions.STUDENT_PHONE, true);
        ActivityController<MyPostActivity> myPostScreen = Robolectric.buildActivity(MyPostActivity.class).setup();
        MyPostActivity myPost = myPostScreen.get();
        ListView rows = (ListView) myPost.findViewById(R.id.my_post_lv);
        AppHarness.waitFor(() -> rows.getAdapter().getCount() == 3);
        menu(myPost, "转岗");
        tap(dialog().findViewById(R.id.change_post_tv));

        PostChangeReasonActivity reason = open(myPost, PostChangeReasonActivity.class);
        type(reason, R.id.post_reason_et, "换到测试开发岗");
        pickDate(reason.findViewById(R.id.post_preDate_tv), 0);
        tap(reason.findViewById(R.id.post_change_btn));

        // 新岗位从原岗位结束那天开始，单位不变
        PostEditActivity post = open(reason, PostEditActivity.class);
        assertEquals(((TextView) reason.findViewById(R.id.post_preDate_tv)).getText().toString(),
                ((TextView) post.findViewById(R.id.post_startDate_tv)).getText().toString());
        type(post, R.id.post_name_et, "测试开发");
        tap(post.findViewById(R.id.marjor_yes_rb));
        pickDate(post.findViewById(R.id.post_endDate_ll), 1);
        menu(post, "保存");
        AppHarness.waitFor(post::isFinishing);
        // Saving the changed post leads on to the completion screen, like a new post does.
        open(post, PostPerfectActivity.class);
        assertEquals("换到测试开发岗", first.get("changeReason"));
        assertEquals("测试开发", current().get("postName"));
        // The new post keeps the first post's organName.
        assertEquals(first.get("organName"), current().get("organName"));

        myPostScreen.pause().resume();
        // The history entry appears only after the reload that follows the change. The history
        // then lists two posts, the first and the new one.
        AppHarness.waitFor(() -> AppHarness.text(myPost.getWindow().getDecorView(), "历史岗位") != null);
        AppHarness.tapText(myPost, "历史岗位");
        PostHistoryActivity history = open(myPost, PostHistoryActivity.class);
        ListView posts = (ListView) history.findViewById(R.id.post_history_lv);
        AppHarness.waitFor(() -> posts.getAdapter().getCount() == 2);
    }

    @Test
    public void aStudentSavesOnlyAMinusAsMonthlySalaryAndIsAskedAgain() {
        PracticeScreens.post(server, UserActions.STUDENT_PHONE, true);
        MyPostActivity myPost = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        ListView rows = (ListView) myPost.findViewById(R.id.my_post_lv);
        AppHarness.waitFor(() -> rows.getAdapter().getCount() == 3);
        tapRow(rows, 1);
        PostPerfectActivity perfect = open(myPost, PostPerfectActivity.class);
        // Row 9 of the completion list opens the salary editor.
        tapRow((ListView) perfect.findViewById(R.id.post_perfect_lv), 9);
        PostSalaryEditActivity salary = open(perfect, PostSalaryEditActivity.class);
        // 只输入负号时提示重填，页面不关闭
        type(salary, R.id.salary_monthfee_et, "-");
        menu(salary, "保存");
        AppHarness.waitForToast("实习月薪必须大于等于0");
        // The field is cleared after the toast, and the screen stays open for a new value.
        assertEquals("", ((TextView) salary.findViewById(R.id.salary_monthfee_et)).getText().toString());
        assertFalse(salary.isFinishing());
    }

    @Test
    public void aStudentEntersTheCompanyAndItsContact() {
        MyPostTypeActivity type = Robolectric.buildActivity(MyPostTypeActivity.class).setup().get();
        // The self-found path opens the completion screen with no company, which is why the
        // contact row is refused first.
        tap(type.findViewById(R.id.post_self_btn));
        confirm();
        PostPerfectActivity perfect = open(type, PostPerfectActivity.class);
        ListView sections = (ListView) perfect.findViewById(R.id.post_perfect_lv);
        // 没有单位时不能先填联系人
        tapRow(sections, 3);
        assertEquals("请先添加单位信息", ShadowToast.getTextOfLatestToast());

        tapRow(sections, 1);
        PostCompanyEditActivity company = open(perfect, PostCompanyEditActivity.class);
        type(company, R.id.name_et, "自找科技有限公司");
        tap(company.findViewById(R.id.organ_type_ll));
        // The company-type picker is started for a result, built from its recorded intent, and its
        // row 0 is tapped. Its result code and intent are then fed back to the company screen.
        ShadowActivity.IntentForResult pick = AppHarness.started(company, PostCompanyTypeListActivity.class);
        PostCompanyTypeListActivity types = Robolectric.buildActivity(PostCompanyTypeListActivity.class, pick.intent).setup().get();
        tapRow((ListView) types.findViewById(R.id.company_type_list_lv), 0);
        shadowOf(company).receiveResult(pick.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        type(company, R.id.organ_code_et, "91310000MA1K000002");
        tap(company.findViewById(R.id.location_ll));
        Intent place = new Intent().putExtra("Province", "上海市").putExtra("County", "徐汇区").putExtra("CountyCode", "310104");
        // The location picker's result is simulated with RESULT_CODE_LOCATION and Province, County
        // and CountyCode extras. It is stored as province and county joined by a hyphen.
        shadowOf(company).receiveResult(AppHarness.started(company, SelectProvinceActivity.class).intent,
                PostCompanyEditActivity.RESULT_CODE_LOCATION, place);
        type(company, R.id.address_et, "漕溪路1号");
        menu(company, "保存");
        AppHarness.waitFor(company::isFinishing);
        assertEquals("统一社会信用代码", current().get("organCodeTypeName"));
        assertEquals("上海市-徐汇区", current().get("organLocationName"));

        tapRow(sections, 3);
        PostContactEditActivity contact = open(perfect, PostContactEditActivity.class);
        type(contact, R.id.contact_name_et, "钱经理");
        type(contact, R.id.contact_phone_et, "13900000008");
        menu(contact, "保存");
        AppHarness.waitFor(contact::isFinishing);
        assertEquals("钱经理", current().get("linkmanName"));
        // Saving the contact leaves the company name saved before unchanged.
        assertEquals("自找科技有限公司", current().get("organName"));
    }
}
