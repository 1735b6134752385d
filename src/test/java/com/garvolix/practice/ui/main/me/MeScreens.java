package com.garvolix.practice.ui.main.me;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.views.clip.ImageSelectActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the me-tab tests share: the main screen on its me tab, its rows, a photo in the phone's
 * gallery, and picking and clipping it as the user does.
 */
public final class MeScreens {

    private MeScreens() {
    }

    /** the gallery as the phone's media store lists it: one picture on the SD card */
    public static class Gallery extends AppHarness.QueryProvider {
        static File picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED});
            cursor.addRow(new Object[]{picture.getPath(), picture.lastModified()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }
    }

    /** a mounted SD card with one 320x180 picture in the gallery */
    public static void galleryWithPicture() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        Gallery.picture = new File(dir, "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(Gallery.picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** the main screen, switched to its me tab */
    public static TabBarActivity meTab() {
        TabBarActivity main = Robolectric.buildActivity(TabBarActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        AppHarness.settle();
        return main;
    }

    public static MeFragment meFragment(FragmentActivity main) {
        return (MeFragment) main.getSupportFragmentManager().findFragmentByTag(MeFragment.class.getSimpleName());
    }

    /** the list of a list screen (the me tab, settings, the profile) */
    public static ListView list(android.support.v4.app.Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.lv_content);
    }

    /** the titles of the list's rows as the user reads them, in order */
    public static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = (TextView) row.findViewById(R.id.tv_title);
            if (title != null) {
                titles.append(titles.length() == 0 ? "" : ",").append(title.getText());
            }
        }
        return titles.toString();
    }

    /** taps the row whose title is this text */
    public static View clickRow(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView titleTV = (TextView) row.findViewById(R.id.tv_title);
            if (titleTV != null && title.equals(titleTV.getText().toString())) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                AppHarness.idle();
                return row;
            }
        }
        throw new AssertionError("no row " + title + " in " + titles(list));
    }

    /**
     * From the photo popup the host opened: the album, the gallery's picture, its clip screen
     * (of the class given), confirm; the clipped picture goes back to the host.
     */
    public static void pickAndClip(Activity host, Class<? extends Activity> clipScreen) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.bt_album).performClick();
        AppHarness.idle();
        ShadowActivity.IntentForResult album = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), album.intent.getComponent().getClassName());

        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, album.intent).setup().get();
        final GridView grid = (GridView) select.findViewById(R.id.gridView_select_image);
        AppHarness.waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        AppHarness.tapText(select, select.getString(R.string.confirm_text));
        ShadowActivity.IntentForResult clip = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(clipScreen.getName(), clip.intent.getComponent().getClassName());

        Activity clipper = Robolectric.buildActivity(clipScreen, clip.intent).setup().get();
        clipper.findViewById(R.id.bt_confirm).performClick();
        shadowOf(select).receiveResult(clip.intent, shadowOf(clipper).getResultCode(), null);
        shadowOf(host).receiveResult(album.intent, shadowOf(select).getResultCode(), null);
        AppHarness.idle();
    }
}
