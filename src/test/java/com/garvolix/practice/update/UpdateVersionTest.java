/*
 * Robolectric tests of the app's update check. The app starts an UpdateVersionService Intent, and
 * run executes it with a ServiceController as the system would. The tests then inspect the
 * UpdateDialog, toasts and started activities. setUp clears the user config, sets the last check
 * time to 0, resets the static isRunVersion flag, connects Wi-Fi and logs in, and the tests change
 * the first release row before the check. The cases covered are a manual check that downloads the
 * APK and opens an install Intent, a manual check with nothing new, the automatic check being
 * skipped later the same day, and a refused forced update ending the process.
 */
package com.garvolix.practice.update;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UpdateVersionConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.me.MeScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateVersionTest {

    @Rule
    public final AppHarness.Backend server = new AppHarness.Backend();
    /**
     * The first row of the versions table. Tests change its version and updateType before the
     * check runs.
     */
    private Map<String, Object> release;

    @Before
    public void setUp() {
        release = server.store().table("versions").get(0);
        UserConfig.getInstance(AppHarness.context()).clear();
        // With the last check time at 0, a test's first automatic check is not treated as already
        // done today.
        UpdateVersionConfig.getInstance(AppHarness.context()).setUpdateVersionTime(0);
        // A static field keeps its value from an earlier test in the same process, so it is reset
        // here.
        UpdateVersionService.isRunVersion = false;
        wifi();
        AppHarness.login(server, UserActions.STUDENT_PHONE);
    }

    /** Wi-Fi connected, mobile data not */
    private static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) AppHarness.context().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** runs the service the app started, as the system would */
    private static ServiceController<UpdateVersionService> run(Intent started) {
        // Fails unless the started Intent has the update service's action. The service is then
        // created and given one start command with flags 0 and startId 1.
        assertEquals("com.garvolix.practice.UpdateVersionService", started.getAction());
        ServiceController<UpdateVersionService> service = Robolectric.buildService(UpdateVersionService.class, started);
        service.create().startCommand(0, 1);
        return service;
    }

    private static Intent startedService() {
        // Takes the next started-service Intent off the application's queue, so each call returns
        // a later one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    private static Dialog updateDialog() {
        // Waits until the latest dialog is an UpdateDialog and is showing, then returns it.
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void checkFromTheMeTabOffersAndDownloadsTheNewVersion() throws Exception {
        TabBarActivity main = MeScreens.meTab();
        MeScreens.clickRow(MeScreens.list(MeScreens.meFragment(main)), "检查更新");
        run(startedService());
        Dialog dialog = updateDialog();
        assertEquals(release.get("updateDescribe"), ((TextView) dialog.findViewById(R.id.tv_hint_content)).getText().toString());
        // A normal update offers a cancel button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bt_cancel).getVisibility());

        new File(Environment.getExternalStorageDirectory(), "practice").mkdirs();
        dialog.findViewById(R.id.bt_confirm).performClick();
        // Waits for any started activity, then reads it. It must be a view Intent for an APK.
        AppHarness.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file named by the install Intent must match the stored release file byte for byte,
        // so a partial download fails the test.
        assertArrayEquals(server.store().file((String) release.get("file")),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void aManualCheckWithNothingNewSaysSo() {
        // With the release at version 1.0, the check must report that the app is already current
        // and store no update model.
        release.put("version", "1.0");
        TabBarActivity main = MeScreens.meTab();
        MeScreens.clickRow(MeScreens.list(MeScreens.meFragment(main)), "检查更新");
        run(startedService());
        AppHarness.waitForToast("当前已是最新版本");
        assertEquals(null, UpdateVersionConfig.getInstance(main).getUpdateVersionModel());
    }

    @Test
    public void theDailyCheckAsksOnceADayAndAfterANetworkChange() {
        TabBarActivity main = MeScreens.meTab();
        // The connectivity broadcast leads to the automatic check. idle runs it so the service
        // Intent is queued before startedService reads it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.idle();
        run(startedService());
        updateDialog().findViewById(R.id.bt_cancel).performClick();
        // Cancelling the dialog clears the running flag.
        assertFalse(UpdateVersionService.isRunVersion);

        // 同一天再次自动检查：不再请求
        ShadowDialog.reset();
        // A second run later the same day must stop itself without showing a dialog or closing the
        // main screen.
        ServiceController<UpdateVersionService> again = run(new Intent("com.garvolix.practice.UpdateVersionService"));
        AppHarness.settle();
        assertTrue(shadowOf(again.get()).isStoppedBySelf());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aRefusedForcedUpdateEndsTheApp() {
        // updateType "2" marks the update as forced, and the dialog then hides its cancel button.
        release.put("updateType", "2");
        TabBarActivity main = MeScreens.meTab();
        run(new Intent("com.garvolix.practice.UpdateVersionService"));
        Dialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.bt_cancel).getVisibility());

        // Swaps in a SecurityManager that allows everything except exit. There it records the
        // status and throws, so System.exit ends neither the JVM nor the test. The old manager is
        // restored in finally. exit starts at -1, so an exit that never happens fails the status
        // check.
        SecurityManager system = System.getSecurityManager();
        final int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            // Cancelling the forced dialog reaches System.exit. The SecurityException thrown there
            // is caught below as the expected ending.
            dialog.cancel();
            AppHarness.idle();
        } catch (RuntimeException e) {
            // System.exit：应用结束
        } finally {
            System.setSecurityManager(system);
        }
        assertEquals(0, exit[0]);
        assertTrue(main.isFinishing());
    }
}
