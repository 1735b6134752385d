// Stand-in for Flutter's io.flutter.embedding.android.FlutterActivity (the Flutter engine host can't
// be had here): on create it builds a FlutterEngine with the shell arguments and hands it to
// configureFlutterEngine; it shows no Flutter UI.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;

public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this, getFlutterShellArgs().toArray());
        configureFlutterEngine(flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterShellArgs getFlutterShellArgs() {
        return new FlutterShellArgs();
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
