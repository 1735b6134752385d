/*
 * Robolectric tests for the profile screen of a logged-in student. setUp logs the student in and
 * keeps the store's user record in me, and the tests poll that record until the server's writes
 * show. The name is changed through an EditActivity started for a result, the gender through a
 * picker dialog, and the avatar through a picked and clipped picture. Results between activities
 * are handed back by hand.
 */
package com.garvolix.practice.ui.main.me.profile;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.main.edit.EditActivity;
import com.garvolix.practice.ui.main.me.MeScreens;
import com.garvolix.practice.views.clip.ClipPictureActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeProfileTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    /**
     * The server's record of the logged-in student. Tests wait on its fields, so the server's
     * updates must appear in this same map.
     */
    private Map<String, Object> me;

    @Before
    public void setUp() {
        UserConfig.getInstance(AppHarness.context()).clear();
        AppHarness.login(server, UserActions.STUDENT_PHONE);
        me = server.store().find("users", "userPhone", UserActions.STUDENT_PHONE);
    }

    /**
     * The profile rows live in the fragment placed in fl_me_profile_content, not in the activity's
     * own layout.
     */
    private static ListView list(MeProfileActivity profile) {
        return MeScreens.list(profile.getSupportFragmentManager().findFragmentById(R.id.fl_me_profile_content));
    }

    @Test
    public void nameAndGenderAreEditedAndSaved() {
        MeProfileActivity profile = Robolectric.buildActivity(MeProfileActivity.class).setup().get();
        AppHarness.settle();
        ListView list = list(profile);
        // The order of the row titles as shown. The 学号 row is clicked below to check that it
        // cannot be edited.
        assertEquals("头像,姓名,性别,手机号,学校,院系专业,学号,家长姓名,家长电话", MeScreens.titles(list));

        MeScreens.clickRow(list, "姓名");
        // Clicking the 姓名 row starts the editor for a result, and this captures the intent it was
        // started with.
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit.intent).setup().get();
        assertEquals("张同学", ((EditText) editor.findViewById(R.id.et_content)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_content)).setText("张小明");
        AppHarness.tapText(editor, editor.getString(R.string.save_text));
        // Robolectric does not deliver the editor's result by itself, so its code and intent are
        // passed back to the profile here.
        shadowOf(profile).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AppHarness.waitFor(() -> "张小明".equals(me.get("userName")));

        MeScreens.clickRow(list, "性别");
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) picker.findViewById(R.id.lv_picker);
        // Position 1 of the picker is 女, as the next two checks confirm.
        choices.performItemClick(null, 1, 1);
        AppHarness.waitFor(() -> "女".equals(me.get("userGender")));
        // The new gender must be saved in the local config as well as on the server.
        assertEquals("女", UserConfig.getInstance(profile).getUserGender());

        // 学生的学号不能改
        MeScreens.clickRow(list, "学号");
        // A null result means clicking 学号 started no editor.
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
    }

    @Test
    public void aClippedPictureBecomesTheAvatar() throws Exception {
        // Puts a picture in the gallery before the screen starts, so that picking one returns a
        // file.
        MeScreens.galleryWithPicture();
        MeProfileActivity profile = Robolectric.buildActivity(MeProfileActivity.class).setup().get();
        AppHarness.settle();
        MeScreens.clickRow(list(profile), "头像");
        MeScreens.pickAndClip(profile, ClipPictureActivity.class);
        AppHarness.waitForToast(profile.getString(R.string.avatar_updated_successfully_text));
        String url = (String) me.get("userImgUrl");
        assertEquals(url, UserConfig.getInstance(profile).getUserImgUrl());
        // The stored avatar is named by the last path segment of the URL, e.g. "a.jpg" for
        // ".../img/a.jpg", and must hold bytes.
        assertTrue(server.store().file(url.substring(url.lastIndexOf('/') + 1)).length > 0);
    }
}
