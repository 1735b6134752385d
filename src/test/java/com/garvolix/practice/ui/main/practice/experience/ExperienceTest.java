/*
 * Tests the work-experience screen, which is opened with an isEdit flag and a userID. In edit mode
 * a student adds an experience through the create form. They then change one field on the update
 * screen, which saves with no save tap, and delete the experience from its last row. The store and
 * the list are polled after each step. In view mode, another user's experience is listed and the
 * add area is gone.
 */
package com.garvolix.practice.ui.main.practice.experience;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.garvolix.practice.AppHarness.confirm;
import static com.garvolix.practice.AppHarness.open;
import static com.garvolix.practice.AppHarness.row;
import static com.garvolix.practice.AppHarness.tap;
import static com.garvolix.practice.AppHarness.tapRow;
import static com.garvolix.practice.AppHarness.tapText;
import static com.garvolix.practice.ui.main.practice.PracticeScreens.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExperienceTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();

    /** the experiences of the user, as the profile (editable) or a user's detail opens them */
    private static PracticeExperienceActivity experiences(Map<String, Object> user, boolean isEdit) {
        // userID is cast from the user map, so the map must be a users record from the backend's
        // store.
        Intent intent = new Intent(AppHarness.context(), PracticeExperienceActivity.class)
                .putExtra("isEdit", isEdit).putExtra("userID", (String) user.get("userID"));
        return Robolectric.buildActivity(PracticeExperienceActivity.class, intent).setup().get();
    }

    @Test
    public void aStudentAddsEditsAndDeletesAnExperience() {
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        PracticeExperienceActivity experiences = experiences(server.store().find("users", "userPhone", UserActions.STUDENT_PHONE), true);
        AppHarness.settle();
        tap(experiences.findViewById(R.id.add_experience_btn));

        PracticeExperienceCreateActivity create = open(experiences, PracticeExperienceCreateActivity.class);
        ListView form = (ListView) create.findViewById(R.id.lv_list);
        // Row 2 is left empty. Rows 4 and 5 take no typed value and are accepted with confirm.
        fill(create, form, 0, "示例科技有限公司");
        fill(create, form, 1, "张江路100号");
        fill(create, form, 3, "软件测试");
        tapRow(form, 4);
        confirm();
        tapRow(form, 5);
        confirm();
        // This screen's save action is found by its label text rather than through menu().
        tapText(create, "保存");
        AppHarness.waitFor(create::isFinishing);
        ListView rows = AppHarness.refreshList(experiences);
        // The refreshed list fills asynchronously, so its count is polled instead of asserted
        // once.
        AppHarness.waitFor(() -> rows.getAdapter().getCount() == 1);

        // 修改一项就保存
        tapRow(rows, 0);
        PracticeExperienceUpdateActivity update = open(experiences, PracticeExperienceUpdateActivity.class);
        ListView fields = (ListView) update.findViewById(R.id.lv_list);
        fill(update, fields, 3, "测试开发");
        // The experience just added is the only record, so index 0 is it.
        Map<String, Object> stored = server.store().table("experiences").get(0);
        // Nothing is tapped after the edit, so the store's positionName changing shows the update
        // screen saved by itself. The list row then shows company and position joined by a slash.
        AppHarness.waitFor(() -> "测试开发".equals(stored.get("positionName")));
        AppHarness.waitFor(() -> "示例科技有限公司/测试开发".equals(((TextView) row(rows, 0).findViewById(R.id.experience_position_tv)).getText().toString()));

        // The delete button sits in the update form's last row. After confirming, both the table
        // and the list must become empty.
        tap(row(fields, fields.getAdapter().getCount() - 1).findViewById(R.id.bt_delete_experience));
        confirm();
        AppHarness.waitFor(update::isFinishing);
        assertTrue(server.store().table("experiences").isEmpty());
        AppHarness.waitFor(() -> rows.getAdapter().getCount() == 0);
    }

    @Test
    public void anotherUsersExperiencesAreOnlyShown() {
        Map<String, Object> classmate = server.store().find("users", "userPhone", UserActions.CLASSMATE_PHONE);
        // The inserted map is the stored record, so setting userID makes the experience the
        // classmate's.
        Map<String, Object> experience = server.store().insert("experiences", "experienceID");
        experience.put("userID", classmate.get("userID"));
        experience.put("companyName", "示例科技有限公司");
        experience.put("positionName", "软件测试");
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        PracticeExperienceActivity experiences = experiences(classmate, false);
        ListView rows = AppHarness.refreshList(experiences);
        AppHarness.waitFor(() -> rows.getAdapter().getCount() == 1);
        // When isEdit is false, the list still loads but the add area is GONE.
        assertEquals(View.GONE, experiences.findViewById(R.id.add_experience_ll).getVisibility());
    }
}
