// Stand-in for Flutter's io.flutter.embedding.engine.loader.FlutterLoader (the Flutter engine host
// can't be had here): reads the application's library location; there is no native engine to load.
package io.flutter.embedding.engine.loader;

import android.content.Context;

public class FlutterLoader {

    private FlutterApplicationInfo flutterApplicationInfo;

    public FlutterLoader() {
    }

    public void startInitialization(Context applicationContext) {
        flutterApplicationInfo = new FlutterApplicationInfo("libapp.so",
                applicationContext.getApplicationInfo().nativeLibraryDir);
    }

    public void ensureInitializationComplete(Context applicationContext, String[] args) {
    }
}
