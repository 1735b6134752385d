package com.garvolix.practice.ui.main.practice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.backend.BackendServer;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.views.date.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the practice-area tests share: opening the screen another one started, typing, tapping a
 * view or a text as the user sees it, answering the dialog on top, and picking dates.
 */
public final class PracticeScreens {

    private PracticeScreens() {
    }

    /** the screen that the activity started last, which must be of this class, opened */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** the screen that the activity started for a result, which must be of this class */
    public static ShadowActivity.IntentForResult started(Activity from, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", started);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** taps the view, or the nearest view above it that takes taps (list rows, title bar items) */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHarness.idle();
    }

    /** taps the shown text under the root */
    public static void tapText(View root, String text) {
        TextView view = text(root, text);
        assertNotNull("no " + text, view);
        tap(view);
    }

    public static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** the shown view below the root whose text is this one, or null */
    public static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the list's (or grid's) row at this position as the adapter builds it */
    public static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** taps the list's row: an item click, or the row's own listener */
    public static void tapRow(AbsListView list, int position) {
        View row = row(list, position);
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        }
        AppHarness.idle();
    }

    /** fills the form's row through the editor that it opens, as the editor answers */
    public static void fill(Activity form, AbsListView rows, int row, Intent answer) {
        tapRow(rows, row);
        ShadowActivity.IntentForResult editor = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(editor.intent, editor.intent.getIntExtra("resultCode", 0), answer);
    }

    public static void fill(Activity form, AbsListView rows, int row, String value) {
        fill(form, rows, row, new Intent().putExtra("value", value));
    }

    /** the item of the screen's bottom menu */
    public static void menu(Activity activity, String text) {
        tapText(activity.findViewById(R.id.bottom_menu_ll), text);
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** confirms the dialog on top (a hint or a date) */
    public static void confirm() {
        dialog().findViewById(R.id.bt_confirm).performClick();
        AppHarness.idle();
    }

    /** a post of the student as the stand-in keeps it: unit, contact and post, or only the unit */
    public static Map<String, Object> post(BackendServer server, String phone, boolean complete) {
        Map<String, Object> student = server.store().find("users", "userPhone", phone);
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

    /** picks in the date dialog that this view opens the day shown, moved by whole years */
    public static void pickDate(View opener, int years) {
        tap(opener);
        WheelView year = (WheelView) dialog().findViewById(R.id.wheel_year);
        year.setCurrentItem(year.getCurrentItem() + years);
        confirm();
    }
}
