package com.garvolix.practice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garvolix.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"), not a test: starts the backend stand-in, points the app at it,
 * launches the manifest's launcher activity under Robolectric, lets the splash finish and saves the
 * screen it leads to as a PNG, printing its path.
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = AppHarness.startBackend();
        try {
            Intent launch = AppHarness.context().getPackageManager()
                    .getLaunchIntentForPackage(AppHarness.context().getPackageName());
            Activity splash = open(launch);
            // Once the splash is finishing, the application's next started intent is the screen to
            // capture.
            AppHarness.waitFor(splash::isFinishing);
            Activity shown = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            AppHarness.settle();

            View screen = shown.getWindow().getDecorView();
            // The qualifiers give a 360 by 640 dp screen at xhdpi, twice the baseline density, so
            // the bitmap comes to about 720 by 1280 pixels; native graphics mode makes draw
            // produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start/" + shown.getClass().getSimpleName() + ".png").getAbsoluteFile();
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen shown after the splash: " + png);
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name and is checked to be an Activity before
        // it is built through create, start and resume.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
