// Stand-in for io.flutter.plugins.GeneratedPluginRegistrant, which the Flutter tool generates to
// register the app's plugins: there are no plugins here.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {

    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
