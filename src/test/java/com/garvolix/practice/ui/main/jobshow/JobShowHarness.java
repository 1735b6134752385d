package com.garvolix.practice.ui.main.jobshow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garvolix.backend.BackendServer;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.db.jobshow.TagModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.activity.ActivityApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/**
 * What the job-show, find and report tests share: a post made through the app's own publish
 * command, and finding what the user sees on a laid-out screen.
 */
public final class JobShowHarness {

    private JobShowHarness() {
    }

    /** logs the user in and publishes a post with one tag as the publish screen does; returns its actID */
    public static String post(BackendServer server, String phone, String text, String tag) {
        AppHarness.login(server, phone);
        TagModel tagModel = new TagModel();
        tagModel.setTitle(tag);
        tagModel.setX(0.3f);
        tagModel.setY(0.4f);
        List<TagModel> tags = new ArrayList<TagModel>();
        tags.add(tagModel);
        final boolean[] done = new boolean[2];
        ActivityApiClient.getInstance().add(AppHarness.context(), "aW1hZ2U=", text, tags, "", 0, "", new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                done[0] = true;
                done[1] = isSuccess;
            }
        });
        AppHarness.waitFor(() -> done[0]);
        assertTrue("post by " + phone, done[1]);
        List<Map<String, Object>> acts = server.store().table("activities");
        return (String) acts.get(acts.size() - 1).get("actID");
    }

    /** lays the activity's window out at the screen's size */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** lays a window's view out at the screen's size */
    public static void layout(View decor) {
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
    }

    /** the shown view whose text is the given one, after laying the screen out; null if none */
    public static TextView text(Activity activity, String text) {
        layout(activity);
        return AppHarness.text(activity.getWindow().getDecorView(), text);
    }

    /** the shown view of the latest dialog whose text is the given one, after laying it out; null if none */
    public static TextView dialogText(String text) {
        View decor = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(decor);
        return AppHarness.text(decor, text);
    }
}
