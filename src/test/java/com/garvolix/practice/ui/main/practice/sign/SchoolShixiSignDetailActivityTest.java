/*
 * These Robolectric tests cover the student's sign-in screen, run against the in-process backend
 * rule. Each test starts from a fresh user, grants location permissions and logs in as the
 * student. It then opens the screen through the practice tab's sign-in entry and drives location
 * only through Robolectric's shadow LocationManager. The outcomes are checked in three places: the
 * screen's views, the month calendar screen, and rows in the backend store's "signs" table.
 */
package com.garvolix.practice.ui.main.practice.sign;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.TabScreens;
import com.garvolix.practice.widget.HintDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolShixiSignDetailActivityTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    /**
     * This shadow is used to enable providers, switch location off or push fixes that the opened
     * screen receives.
     */
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        TabScreens.freshUser();
        // Both location permissions are granted before anything opens, so the tests exercise
        // location results rather than a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) AppHarness.context().getSystemService(Context.LOCATION_SERVICE));
        AppHarness.login(server, UserActions.STUDENT_PHONE);
    }

    /** the sign screen, opened from the practice tab's 签到 entry */
    private SchoolShixiSignDetailActivity open() {
        // The entry click starts the screen, openNext builds the started activity, and settle lets
        // pending work run before the caller asserts.
        TabScreens.clickEntry(TabScreens.practiceTab(), "签到");
        SchoolShixiSignDetailActivity sign = AppHarness.openNext(SchoolShixiSignDetailActivity.class);
        AppHarness.settle();
        return sign;
    }

    @Test
    public void aStudentSignsWhereTheLocationManagerPlacesThemAndSeesItInTheMonthCalendar() {
        // The GPS provider is enabled before the screen opens, so it is available when the screen
        // starts.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SchoolShixiSignDetailActivity sign = open();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9834);
        here.setLongitude(116.3162);
        // The fix reaches the screen asynchronously and the address text fills in later, so the
        // test waits for non-empty text rather than reading it at once.
        locations.simulateLocation(here);
        AppHarness.waitFor(() -> ((TextView) sign.findViewById(R.id.location_tv)).getText().length() > 0);
        String address = ((TextView) sign.findViewById(R.id.location_tv)).getText().toString();
        assertTrue(address, address.length() > 0);

        // Signing happens only after an address is shown, because the stored signLocation and the
        // list row are both compared against that text.
        sign.findViewById(R.id.sign_iv).performClick();
        AppHarness.waitFor(() -> sign.getString(R.string.team_sign_tips_text).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) sign.findViewById(R.id.sign_day_tv)).getText().toString());
        ListView days = (ListView) sign.findViewById(R.id.sign_day_lv);
        assertTrue(TabScreens.rowTexts(days).contains(address));
        // The store row must carry the seeded student's name, the shown address and the latitude
        // as the string "39.9834", not as a number.
        List<Map<String, Object>> signs = server.store().table("signs");
        assertEquals(1, signs.size());
        assertEquals("张同学", signs.get(0).get("userName"));
        assertEquals(address, signs.get(0).get("signLocation"));
        assertEquals("39.9834", signs.get(0).get("latitude"));

        // The calendar opens on the current month, so its header must count the one sign just made
        // ("signed 1 day this month").
        sign.findViewById(R.id.sign_calendar_iv).performClick();
        SignDetailCalendarActivity calendar = AppHarness.openNext(SignDetailCalendarActivity.class);
        TextView count = (TextView) calendar.findViewById(R.id.sign_count_tv);
        AppHarness.waitFor(() -> count.getText().length() > 0);
        assertEquals("本月已签到 1 天", count.getText().toString());
        assertTrue(TabScreens.rowTexts((ListView) calendar.findViewById(R.id.sign_record_lv)).contains(address));

        // 上个月没有签到；下个月还没到
        calendar.findViewById(R.id.sign_pre_month_iv).performClick();
        // The previous month holds no signs, so the header changes to its empty text and the
        // record section is hidden.
        AppHarness.waitFor(() -> "本月还没有签到".equals(count.getText().toString()));
        assertEquals(View.GONE, calendar.findViewById(R.id.sign_record_ll).getVisibility());
        calendar.findViewById(R.id.sign_next_month_iv).performClick();
        AppHarness.waitFor(() -> "本月已签到 1 天".equals(count.getText().toString()));
        // After returning to the current month, a second forward tap is refused with a "not next
        // month yet" toast instead of paging.
        calendar.findViewById(R.id.sign_next_month_iv).performClick();
        assertEquals("还没到下月哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStudentPagesBackElevenMonthsInTheCalendar() {
        SchoolShixiSignDetailActivity sign = open();
        sign.findViewById(R.id.sign_calendar_iv).performClick();
        SignDetailCalendarActivity calendar = AppHarness.openNext(SignDetailCalendarActivity.class);
        TextView count = (TextView) calendar.findViewById(R.id.sign_count_tv);
        AppHarness.waitFor(() -> count.getText().length() > 0);

        // 往前翻11个月是去年的月份，不是下个月
        ShadowToast.reset();
        // The test settles after every tap, so each month's load completes before the next page is
        // requested.
        for (int i = 0; i < 11; i++) {
            calendar.findViewById(R.id.sign_pre_month_iv).performClick();
            AppHarness.settle();
        }
        // The expected header is derived from the device clock in the same way; Calendar.MONTH is
        // zero-based, hence the +1, e.g. from March, eleven months back is April of the previous
        // year.
        Calendar back = Calendar.getInstance();
        back.add(Calendar.MONTH, -11);
        assertEquals(back.get(Calendar.YEAR) + "年" + (back.get(Calendar.MONTH) + 1) + "月",
                ((TextView) calendar.findViewById(R.id.calendar_month_tv)).getText().toString());
        // Not one of the backward taps may be treated as paging into a future month.
        assertNotEquals("还没到下月哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutALocationTheSignIsRefusedAndARetryOffered() {
        // All location is switched off before opening, so the screen's first lookup fails.
        locations.setLocationEnabled(false);
        SchoolShixiSignDetailActivity sign = open();
        assertEquals(sign.getString(R.string.location_fail),
                ((TextView) sign.findViewById(R.id.location_text_tv)).getText().toString());
        // The retry offer is the HintDialog left showing after the failure.
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Tapping sign with no location must not reach the backend: the "signs" table stays empty.
        sign.findViewById(R.id.sign_iv).performClick();
        AppHarness.settle();
        assertTrue(server.store().table("signs").isEmpty());
    }
}
