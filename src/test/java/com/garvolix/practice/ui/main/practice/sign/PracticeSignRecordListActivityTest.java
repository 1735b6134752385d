/*
 * Tests the teacher's daily sign-in sheet for one team. setUp resets the user state, looks up the
 * team's id and has the student sign today through the API client. Then the teacher logs in, so
 * every test starts with one signed member out of three. The sheet shows signed and unsigned
 * counts and lists, opens a member's detail or sign history, and moves between days. It refuses
 * days past today, and a day can also be picked from a calendar screen whose result is fed back.
 */
package com.garvolix.practice.ui.main.practice.sign;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.ui.main.TabScreens;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.views.calendar.KCalendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticeSignRecordListActivityTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    /**
     * Set in setUp from the teams table, then used by both sign() and open().
     */
    private String teamID;

    @Before
    public void setUp() {
        TabScreens.freshUser();
        teamID = (String) server.store().find("teams", "teamName", "示例实习团队").get("teamID");
        // 张同学今天在公司签到
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        sign("北京市海淀区中关村大街1号");
        AppHarness.login(server, UserActions.TEACHER_PHONE);
    }

    private void sign(String address) {
        // The one-element array lets the callback lambda write the result. A failed sign leaves it
        // false, so the wait never succeeds.
        boolean[] signed = new boolean[1];
        TeamApiClient.getInstance().sign(AppHarness.context(), teamID, TimesUtils.getDateTimeStr(new Date()),
                "116.3162", "39.9834", address, (UIListener) (binding, ok) -> signed[0] = ok);
        AppHarness.waitFor(() -> signed[0]);
    }

    private PracticeSignRecordListActivity open() {
        Intent sheet = new Intent(AppHarness.context(), PracticeSignRecordListActivity.class).putExtra("teamID", teamID);
        PracticeSignRecordListActivity activity = Robolectric.buildActivity(PracticeSignRecordListActivity.class, sheet)
                .setup().get();
        // The sheet loads asynchronously, so the activity is returned only once its counts are
        // shown.
        waitForSheet(activity);
        return activity;
    }

    private static void waitForSheet(PracticeSignRecordListActivity activity) {
        // The unsigned header stays empty until the sheet's data has arrived, so its text serves
        // as the load signal.
        AppHarness.waitFor(() -> !((TextView) activity.findViewById(R.id.sign_false_tv)).getText().toString().isEmpty());
    }

    private static String text(PracticeSignRecordListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theTeacherSeesWhoSignedTodayAndWhoDidNotAndOpensEach() {
        PracticeSignRecordListActivity sheet = open();
        // One member has signed, and the other two make "未签到(2)". Yesterday's check shows all
        // three unsigned.
        assertEquals("已签到(1)", text(sheet, R.id.sign_true_tv));
        ListView signedList = (ListView) sheet.findViewById(R.id.sign_true_lv);
        // rowTexts gives each row's texts with "|" after each one. The signed row starts with the
        // name and the address, followed by a time that is not compared.
        assertTrue(TabScreens.rowTexts(signedList).startsWith("张同学|北京市海淀区中关村大街1号|"));
        assertEquals("未签到(2)", text(sheet, R.id.sign_false_tv));
        ListView unsigned = (ListView) sheet.findViewById(R.id.sign_false_lv);
        // The unsigned list is collapsed until its header is clicked.
        assertEquals(View.GONE, unsigned.getVisibility());
        sheet.findViewById(R.id.sign_false_tv).performClick();
        assertEquals(View.VISIBLE, unsigned.getVisibility());
        assertEquals("李老师|王同学|", TabScreens.rowTexts(unsigned));

        // Position 1 is the second unsigned row, the classmate, and it opens the people detail
        // with that user's id.
        unsigned.performItemClick(unsigned.getAdapter().getView(1, null, unsigned), 1, 1);
        String classmate = (String) server.store().find("users", "userPhone", UserActions.CLASSMATE_PHONE).get("userID");
        assertEquals(classmate, AppHarness.next(FindPeopleDetailActivity.class).getStringExtra("userID"));

        // 张同学的签到历史
        signedList.performItemClick(signedList.getAdapter().getView(0, null, signedList), 0, 0);
        PracticeSignDetailActivity history = AppHarness.openNext(PracticeSignDetailActivity.class);
        TextView count = (TextView) history.findViewById(R.id.sign_day_tv);
        // The history counts one signed day, which is the sign from setUp.
        AppHarness.waitFor(() -> "1".equals(count.getText().toString()));
        assertEquals("张同学", ((TextView) history.findViewById(R.id.sign_username_tv)).getText().toString());
        assertTrue(TabScreens.rowTexts((ListView) history.findViewById(R.id.sign_day_lv)).contains("北京市海淀区中关村大街1号"));
    }

    @Test
    public void aSecondSignTheSameDayReplacesTheFirst() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        // Signing again the same day keeps the counts at one and two, but the listed address
        // becomes the second one.
        sign("上海市浦东新区张江路100号");
        AppHarness.login(server, UserActions.TEACHER_PHONE);
        PracticeSignRecordListActivity sheet = open();
        assertEquals("已签到(1)", text(sheet, R.id.sign_true_tv));
        assertEquals("未签到(2)", text(sheet, R.id.sign_false_tv));
        assertTrue(TabScreens.rowTexts((ListView) sheet.findViewById(R.id.sign_true_lv)).startsWith("张同学|上海市浦东新区张江路100号|"));
    }

    @Test
    public void theSheetGoesByDayButNotPastToday() {
        PracticeSignRecordListActivity sheet = open();
        sheet.findViewById(R.id.sign_next_day_tv).performClick();
        // Moving past today is refused with a toast, and the date stays on today.
        assertEquals("还没到明天哦", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.sign_pre_day_tv).performClick();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday has no signs, so all three members are unsigned.
        AppHarness.waitFor(() -> text(sheet, R.id.sign_record_date_tv).equals(TimesUtils.getDateChineStr(yesterday.getTime()))
                && "已签到(0)".equals(text(sheet, R.id.sign_true_tv)));
        assertEquals("未签到(3)", text(sheet, R.id.sign_false_tv));

        // 从日历选本月1号
        sheet.findViewById(R.id.sign_record_date_tv).performClick();
        Intent pick = AppHarness.next(PracticeSignCalendarActivity.class);
        PracticeSignCalendarActivity calendar = Robolectric.buildActivity(PracticeSignCalendarActivity.class, pick).setup().get();
        KCalendar days = (KCalendar) calendar.findViewById(R.id.calendar);
        // Only the calendar's child at index 1, which holds the first week, is scanned for the day
        // labelled "1".
        ViewGroup firstWeek = (ViewGroup) days.getChildAt(1);
        for (int i = 0; i < firstWeek.getChildCount(); i++) {
            if ("1".equals(((TextView) firstWeek.getChildAt(i)).getText().toString())) {
                firstWeek.getChildAt(i).performClick();
            }
        }
        assertTrue(calendar.isFinishing());
        Intent picked = shadowOf(calendar).getResultIntent();
        // The expected date keeps the first eight characters of today's date string and appends
        // "01". This relies on a fixed-width year-month prefix.
        assertEquals(TimesUtils.getDateStr(new Date()).substring(0, 8) + "01", picked.getStringExtra("date"));
        // The calendar's result is handed back to the sheet by hand, using the recorded intent and
        // request code 1018.
        shadowOf(sheet).receiveResult(pick, 1018, picked);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DATE, 1);
        AppHarness.waitFor(() -> text(sheet, R.id.sign_record_date_tv).equals(TimesUtils.getDateChineStr(first.getTime())));
    }
}
