package com.garvolix.practice.ui.main.practice;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import com.garvolix.backend.BackendServer;
import com.garvolix.practice.AppHarness;

import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the practice-area tests share: filling a form's rows through their editors, and a
 * student's post as the stand-in keeps it.
 */
public final class PracticeScreens {

    private PracticeScreens() {
    }

    /** fills the form's row through the editor that it opens, as the editor answers */
    public static void fill(Activity form, AbsListView rows, int row, Intent answer) {
        AppHarness.tapRow(rows, row);
        ShadowActivity.IntentForResult editor = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(editor.intent, editor.intent.getIntExtra("resultCode", 0), answer);
    }

    public static void fill(Activity form, AbsListView rows, int row, String value) {
        fill(form, rows, row, new Intent().putExtra("value", value));
    }

    /** a post of the student as the stand-in keeps it: unit, contact and post, or only the unit */
    public static Map<String, Object> post(BackendServer server, String phone, boolean complete) {
        Map<String, Object> student = AppHarness.user(server, phone);
        Map<String, Object> post = server.store().insert("postRecords", "uuid");
        post.put("studentUUID", student.get("userID"));
        post.put("studentName", student.get("userName"));
        post.put("organName", "示例科技有限公司");
        post.put("comefromFlag", 1);
        post.put("auditStatus", 0);
        if (complete) {
            post.put("linkmanName", "赵经理");
            post.put("postName", "软件测试");
            post.put("practiceBeginTime", "2024-03-01 00:00:00");
            post.put("practiceEndTime", "2024-09-01 00:00:00");
        }
        return post;
    }
}
